/*
 * Wraps a list of ItemsBean, each one class with its id, name, a teacherString and a userStatus,
 * all read-only.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;
import java.util.List;

public class Grade {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * ItemsBean is Serializable but Grade is not, so single items can be serialized apart from the
     * wrapper.
     */
    public static class ItemsBean implements Serializable {
        private String classId;
        private String className;
        private String teacherString;
        private String userStatus;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getTeacherString() {
            return teacherString;
        }

        public String getUserStatus() {
            return userStatus;
        }
    }
}
