/*
 * Holds a list of invitations. Each invitation gives the inviter's name, phone, avatar, class
 * name, join status and invite date, all as strings. The class has only getters, so nothing here
 * fills the fields, and any field that was never set reads as null.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class PersonalMessage {
    /**
     * Null, not an empty list, when never assigned, so check it before iterating.
     */
    private List<BeInvitedListBean> beInvitedList;

    public List<BeInvitedListBean> getBeInvitedList() {
        return beInvitedList;
    }

    public static class BeInvitedListBean {
        private String joinStatus;
        private String inviterHead;
        private String inviterName;
        private String inviterMobile;
        private String className;
        private String invitedDate;

        public String getJoinStatus() {
            return joinStatus;
        }

        public String getInviterHead() {
            return inviterHead;
        }

        public String getInviterName() {
            return inviterName;
        }

        public String getInviterMobile() {
            return inviterMobile;
        }

        public String getClassName() {
            return className;
        }

        public String getInvitedDate() {
            return invitedDate;
        }
    }
}
