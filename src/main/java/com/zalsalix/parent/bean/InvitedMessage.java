/*
 * Carries a list of people invited to join a class. Each entry holds a name, mobile number, head
 * image, invite date, join status and an official-teacher type, all as Strings. Entries are plain
 * mutable beans, and nothing here parses the date or maps the status codes.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class InvitedMessage {


    private List<InvitedListBean> invitedList;

    public List<InvitedListBean> getInvitedList() {
        return invitedList;
    }

    public void setInvitedList(List<InvitedListBean> invitedList) {
        this.invitedList = invitedList;
    }

    public static class InvitedListBean {
        /**
         * beInviterName : 被邀请人名字
         * beInviterMobile : 被邀请人电话
         * beInviterHead : 被邀请人头像
         * beInvitedDate : 被邀请时间
         * beInviterStatus : 加入班级状态 0 已加入，1待审核，2不通过
         */

        private String beInviterName;
        private String beInviterMobile;
        private String beInviterHead;
        /**
         * beInvitedDate is kept as text, so its format is whatever the setter was given.
         */
        private String beInvitedDate;
        /**
         * Status codes stay as Strings, so a check such as "0".equals(getBeInviterStatus()) is
         * needed rather than an int comparison.
         */
        private String beInviterStatus;

        /**
         * These accessors sit above the field they use, which is declared further down; Java
         * allows this.
         */
        public String getBeInviterType() {
            return beInviterType;
        }

        public void setBeInviterType(String beInviterType) {
            this.beInviterType = beInviterType;
        }

        private String beInviterType;//被邀请人是否是官方老师 1是官方，0不是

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

        public String getBeInviterHead() {
            return beInviterHead;
        }

        public void setBeInviterHead(String beInviterHead) {
            this.beInviterHead = beInviterHead;
        }

        public String getBeInvitedDate() {
            return beInvitedDate;
        }

        public void setBeInvitedDate(String beInvitedDate) {
            this.beInvitedDate = beInvitedDate;
        }

        public String getBeInviterStatus() {
            return beInviterStatus;
        }

        public void setBeInviterStatus(String beInviterStatus) {
            this.beInviterStatus = beInviterStatus;
        }
    }
}
