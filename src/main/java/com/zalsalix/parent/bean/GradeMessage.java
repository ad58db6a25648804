/*
 * Wraps a list of messages, each with read-only content, createTime and teacherName, plus a
 * writable expand flag.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class GradeMessage {
    private List<MessageListBean> messageList;

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public static class MessageListBean {
        private String content;
        private String createTime;
        private String teacherName;
        /**
         * expand starts false and is the only field with a setter, so it is the one value that can
         * change after the item is built.
         */
        private boolean expand;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
