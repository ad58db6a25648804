/*
 * Holds one upload token string; toString wraps it in single quotes, so a null token prints as
 * 'null'.
 */
package com.zalsalix.parent.bean;

public class UpLoadTokenBean {

    private String upLoadToken;

    public String getUpLoadToken() {
        return upLoadToken;
    }

    public void setUpLoadToken(String upLoadToken) {
        this.upLoadToken = upLoadToken;
    }

    @Override
    public String toString() {
        return "UpLoadTokenBean{" +
                "upLoadToken=" + "'"+upLoadToken+"'" +
                '}';
    }
}
