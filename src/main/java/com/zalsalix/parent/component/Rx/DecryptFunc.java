/*
 * Turns an encrypted response into an object of the given class. It rejects codes other than
 * "0000" with BussniessException, decrypts the content with EncryptUtils, and parses the resulting
 * JSON with Gson.
 */
package com.zalsalix.parent.component.Rx;

import com.zalsalix.parent.api.EncryptUtils;
import com.zalsalix.parent.bean.EncryptResponse;
import com.google.gson.Gson;

import rx.functions.Func1;

/** 加密Object对象Json返回数据处理
 */

public class DecryptFunc<T> implements Func1<EncryptResponse, T> {

    /**
     * Needed because T is erased at runtime, and Gson must be given the target type explicitly.
     */
    private Class<T> clazz;

    public DecryptFunc(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T call(EncryptResponse response) {
        Gson gson = new Gson();
        if (!"0000".equals(response.getReturnNo())) {
            throw new BussniessException(response.getReturnInfo());
        }
        String json = new String();
        try {
            // String.valueOf turns null content into the text "null" before decryption.
            json = EncryptUtils.decryptObject(String.valueOf(response.getContent()));
            System.out.println();
        } catch (Exception e) {
            // Decryption failures are rethrown unchecked to fit the Func1 signature, and the
            // subscribers then treat them as generic runtime errors.
            throw new RuntimeException(e);
        }
        return gson.fromJson(json, clazz);
    }
}
