/*
 * Generic response envelope holding a return number, a return message, a secure String and a
 * content payload of type T, so one class can carry any payload type. content is null until
 * setContent is called.
 */
package com.zalsalix.parent.bean;

public class EncryptResponse<T> {
    private String returnInfo;

    private String returnNo;

    private T content;

    private String secure;


    public String getReturnInfo() {
        return this.returnInfo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public String getReturnNo() {
        return this.returnNo;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public String getSecure() {
        return this.secure;
    }

    public void setSecure(String secure) {
        this.secure = secure;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
