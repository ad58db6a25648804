/*
 * One page of per-student results for a task plus the total page count, filled only from outside
 * since there are no setters. Each ClassMessageListBean row gives a student's name, avatar, finish
 * flag, score and finish time, all as strings; totalPage defaults to 0 and the list to null when
 * absent.
 */
package com.zalsalix.parent.ui.teacher.bean;

import java.util.List;

public class TaskDetailBean {
    private int totalPage;
    private List<ClassMessageListBean> stuTaskList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ClassMessageListBean> getStuTaskList() {
        return stuTaskList;
    }

    public static class ClassMessageListBean {
        private String stuName;
        private String headImg;
        private String isFinish;
        private String taskScore;
        private String finishTime;

        public String getStuName() {
            return stuName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getIsFinish() {
            return isFinish;
        }

        public String getTaskScore() {
            return taskScore;
        }

        public String getFinishTime() {
            return finishTime;
        }
    }
}
