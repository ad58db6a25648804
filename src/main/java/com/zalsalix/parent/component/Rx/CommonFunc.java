/*
 * Unwraps an unencrypted response: a return code other than "0000" becomes a BussniessException
 * carrying the server's return info, and otherwise the content is returned.
 */
package com.zalsalix.parent.component.Rx;

import com.zalsalix.parent.bean.NoEncryptResponse;

import rx.functions.Func1;

/** 非加密Object对象Json返回数据处理
 */

public class CommonFunc<T> implements Func1<NoEncryptResponse<T>, T> {
    @Override
    public T call(NoEncryptResponse<T> response) {
        if (!"0000".equals(response.getReturnNo()) ){
            throw new BussniessException(response.getReturnInfo());
        }
        return  response.getContent();
    }
}
