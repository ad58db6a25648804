/*
 * Turns an encrypted response into its decrypted JSON string, throwing BussniessException with the
 * response's return info when the return code is not "0000".
 */
package com.zalsalix.parent.component.Rx;

import com.zalsalix.parent.api.EncryptUtils;
import com.zalsalix.parent.bean.EncryptResponse;

import rx.functions.Func1;

/** 加密返回数据处理
 */

public class DecryptFunc2 implements Func1<EncryptResponse, String> {

    @Override
    public String call(EncryptResponse response) {
        // Content is decrypted only when the return code is "0000".
        if (!"0000".equals(response.getReturnNo())) {
            throw new BussniessException(response.getReturnInfo());
        }
        // Stays empty if decryption fails, so callers get "" rather than an exception.
        String json = new String();
        try {
            json = EncryptUtils.decryptObject(String.valueOf(response.getContent()));
            System.out.println();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
