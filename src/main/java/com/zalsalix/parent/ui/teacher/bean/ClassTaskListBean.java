/*
 * Holds one page of a class's task list together with the total page count. Only getters exist, so
 * values arrive by reflection; a missing totalPage reads as 0 and a missing list reads as null, so
 * callers should check the list before iterating it.
 */
package com.zalsalix.parent.ui.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class ClassTaskListBean {
    private int totalPage;
    private List<TaskListBean> taskList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    /**
     * Only this item type is Serializable, so a single task can go through Java serialization
     * while the page wrapper cannot.
     */
    public static class TaskListBean implements Serializable {
        private String taskId;
        private String materialId;
        private String materialName;
        private String currId;
        private String currName;
        private String taskContent;
        /**
         * Score, count of unfinished students and remaining time are all strings, so callers must
         * parse them before doing any arithmetic.
         */
        private String averageScore;
        private String unFinishStuNum;
        private String leftTime;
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

        public String getTaskContent() {
            return taskContent;
        }

        public String getAverageScore() {
            return averageScore;
        }

        public String getUnFinishStuNum() {
            return unFinishStuNum;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public String getApproveStatus() {
            return approveStatus;
        }
    }
}
