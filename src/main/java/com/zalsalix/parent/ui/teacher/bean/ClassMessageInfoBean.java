/*
 * Holds one page of class messages: a total page count plus a list of entries, each describing one
 * joinner's application with contact, type, content and status fields kept as strings. Both levels
 * are Serializable and have plain getters and setters that do no checking.
 */
package com.zalsalix.parent.ui.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class ClassMessageInfoBean implements Serializable {
    /**
     * Total number of pages for this listing; zero until set.
     */
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ClassMessageBean> getClassMessageList() {
        return classMessageList;
    }

    public void setClassMessageList(List<ClassMessageBean> classMessageList) {
        this.classMessageList = classMessageList;
    }

    /**
     * Stays null until setClassMessageList is called.
     */
    private List<ClassMessageBean> classMessageList;

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing
     * ClassMessageInfoBean and must be built as outer.new ClassMessageBean(). Java serialization
     * writes that outer object along with it, which works because the outer class is Serializable
     * too.
     */
    public class ClassMessageBean implements Serializable{
        private String joinnerId;
        private String joinnerName;
        private String joinnerHeadImg;
        private String joinnerTel;
        private String joinnerType;
        private String content;
        /**
         * State and time are plain strings; nothing here parses or validates them, so their format
         * is whatever the setter receives.
         */
        private String applyState;
        private String applyTime;

        public String getJoinnerId() {
            return joinnerId;
        }

        public void setJoinnerId(String joinnerId) {
            this.joinnerId = joinnerId;
        }

        public String getJoinnerName() {
            return joinnerName;
        }

        public void setJoinnerName(String joinnerName) {
            this.joinnerName = joinnerName;
        }

        public String getJoinnerHeadImg() {
            return joinnerHeadImg;
        }

        public void setJoinnerHeadImg(String joinnerHeadImg) {
            this.joinnerHeadImg = joinnerHeadImg;
        }

        public String getJoinnerTel() {
            return joinnerTel;
        }

        public void setJoinnerTel(String joinnerTel) {
            this.joinnerTel = joinnerTel;
        }

        public String getJoinnerType() {
            return joinnerType;
        }

        public void setJoinnerType(String joinnerType) {
            this.joinnerType = joinnerType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getApplyState() {
            return applyState;
        }

        public void setApplyState(String applyState) {
            this.applyState = applyState;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }
    }
}
