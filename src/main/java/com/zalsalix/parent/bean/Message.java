/*
 * One page of messages: a totalPage count plus a list of ItemsBean with title, content, date,
 * status, an int category and a writable expand flag.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class Message {
    /**
     * totalPage is an int, so it is 0 when never set.
     */
    private int totalPage;
    private List<ItemsBean> items;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String commonTitle;
        private String content;
        private String createDate;
        private String status;
        /**
         * category is an int while status is a String, so the two are compared in different ways.
         */
        private int category;
        /**
         * Starts false and is the only field with a setter.
         */
        private boolean expand;

        public String getCommonTitle() {
            return commonTitle;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getStatus() {
            return status;
        }

        public int getCategory() {
            return category;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
