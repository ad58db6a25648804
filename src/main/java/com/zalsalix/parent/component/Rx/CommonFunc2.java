/*
 * Like CommonFunc, but yields the response's return info text instead of its content, and throws
 * BussniessException with that same text when the code is not "0000".
 */
package com.zalsalix.parent.component.Rx;

import com.zalsalix.parent.bean.NoEncryptResponse;

import rx.functions.Func1;

/**
 * 非加密返回数据处理，返回提示信息
 */

public class CommonFunc2 implements Func1<NoEncryptResponse, String> {

    @Override
    public String call(NoEncryptResponse response) {
        if (!"0000".equals(response.getReturnNo())) {
            throw new BussniessException(response.getReturnInfo());
        }
        return response.getReturnInfo();
    }
}
