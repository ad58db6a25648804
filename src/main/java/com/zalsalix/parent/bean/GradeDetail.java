/*
 * Holds a userStatus string and a list of StudentListBean entries that each carry only a
 * studentName; nothing can be changed through setters.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class GradeDetail {
    private String userStatus;
    private List<StudentListBean> studentList;

    public String getUserStatus() {
        return userStatus;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    public static class StudentListBean {
        private String studentName;

        public String getStudentName() {
            return studentName;
        }
    }
}
