/*
 * Holds a list of invited users, each with an id, name, mobile number, an isOfficialTeacher value
 * and a joinStatus, all as Strings. It only stores and returns data, and the list is null until
 * setUserList is called.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class Invate {

    private List<UserListBean> userList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    /**
     * Static nested, so entries can be created without an Invate instance.
     */
    public static class UserListBean {
        private String beInviterId;
        private String beInviterName;
        private String beInviterMobile;
        /**
         * isOfficialTeacher and joinStatus are kept as raw Strings and are not checked against any
         * fixed set of values.
         */
        private String isOfficialTeacher;
        private String joinStatus;

        public String getBeInviterId() {
            return beInviterId;
        }

        public void setBeInviterId(String beInviterId) {
            this.beInviterId = beInviterId;
        }

        public String getBeInviterName() {
            return beInviterName;
        }

        public void setBeInviterName(String beInviterName) {
            this.beInviterName = beInviterName;
        }

        public String getBeInviterMobile() {
            return beInviterMobile;
        }

        public void setBeInviterMobile(String beInviterMobile) {
            this.beInviterMobile = beInviterMobile;
        }

        public String getIsOfficialTeacher() {
            return isOfficialTeacher;
        }

        public void setIsOfficialTeacher(String isOfficialTeacher) {
            this.isOfficialTeacher = isOfficialTeacher;
        }

        public String getJoinStatus() {
            return joinStatus;
        }

        public void setJoinStatus(String joinStatus) {
            this.joinStatus = joinStatus;
        }
    }
}
