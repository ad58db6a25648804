/*
 * Lists a student's tasks. Each Serializable item ties a task id to a material, curr and role,
 * with their names and content, plus finish, delete and approve states.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;
import java.util.List;

public class StudentTask {
    private List<StuTaskListBean> stuTaskList;

    public List<StuTaskListBean> getStuTaskList() {
        return stuTaskList;
    }

    /**
     * Serializable, so a whole task can be put into an Intent extra or a Bundle.
     */
    public static class StuTaskListBean implements Serializable {
        private String taskId;
        private String materialId;
        private String materialName;
        private String currId;
        private String currName;
        private String currContent;
        private String roleId;
        private String taskContent;
        /**
         * isFinish and approveStatus are strings, while isDelete below is an int.
         */
        private String isFinish;
        /**
         * Because it is a primitive, isDelete defaults to 0 when never set, unlike the string
         * fields, which default to null.
         */
        private int isDelete;
        private String approveStatus;

        public String getTaskId() {
            return taskId;
        }

        public String getMaterialId() {
            return materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getCurrId() {
            return currId;
        }

        public String getCurrName() {
            return currName;
        }

        public String getCurrContent() {
            return currContent;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getTaskContent() {
            return taskContent;
        }

        public String getIsFinish() {
            return isFinish;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public String getApproveStatus() {
            return approveStatus;
        }
    }
}
