/*
 * Full reply envelope for a server time request: return code, info and secure marker at the top
 * level, and a ContentBean holding the time with message counts and an sdkType. It is not generic,
 * and its getContent only returns the field, with no checks on returnNo.
 */
package com.zalsalix.parent.bean;

public class SysTime {


    /**
     * content : {"sysDateTime":1465520191689}
     * returnInfo : 成功
     * returnNo : 0000
     * secure : false
     */

    private ContentBean content;
    private String returnInfo;
    private String returnNo;
    /**
     * A String, so the sample's false arrives as text, and a check must compare with "false" or
     * "true" rather than test a boolean.
     */
    private String secure;

    public String getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public String getSecure() {
        return secure;
    }

    public void setSecure(String secure) {
        this.secure = secure;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * sysDateTime : 1465520191689
         */

        private String classMessagesCount;
        private String existNewMessages;
        private String sdkType;
        /**
         * A value like the sample's 1465520191689 is beyond int range, so convert it with
         * Long.parseLong.
         */
        private String sysDateTime;

        public String getSdkType() {
            return sdkType;
        }

        public void setSdkType(String sdkType) {
            this.sdkType = sdkType;
        }

        public String getClassMessagesCount() {
            return classMessagesCount;
        }

        public void setClassMessagesCount(String classMessagesCount) {
            this.classMessagesCount = classMessagesCount;
        }

        public String getExistNewMessages() {
            return existNewMessages;
        }

        public void setExistNewMessages(String existNewMessages) {
            this.existNewMessages = existNewMessages;
        }

        public String getSysDateTime() {
            return sysDateTime;
        }

        public void setSysDateTime(String sysDateTime) {
            this.sysDateTime = sysDateTime;
        }

        /**
         * getTime and setTime are aliases for sysDateTime: both read and write the same field, so
         * a value set through either is seen by the other, and Gson still maps only the
         * "sysDateTime" key.
         */
        public String getTime() {
            return sysDateTime;
        }

        public void setTime(String sysDateTime) {
            this.sysDateTime = sysDateTime;
        }
    }
}
