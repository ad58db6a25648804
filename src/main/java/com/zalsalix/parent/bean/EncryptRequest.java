/*
 * Holds one param string fixed at construction, with no getters or setters.
 */
package com.zalsalix.parent.bean;

// 加密请求体: param = EncryptUtils.addSecureToStr(明文请求 JSON)
public class EncryptRequest {
    private String param;

    public EncryptRequest(String param) {
        this.param = param;
    }
}
