/*
 * Serializable pair of a student id and an optional name; the one-argument constructor leaves the
 * name null, and getStudentName then returns null.
 */
package com.zalsalix.parent.ui.teacher.bean;

import java.io.Serializable;

public class StuListBean implements Serializable {
    private String stuId;
    private String stuName;

    public StuListBean(String stuId) {
        this.stuId = stuId;
    }

    public StuListBean(String stuId, String stuName) {
        this.stuId = stuId;
        this.stuName = stuName;
    }

    public String getStudentName() {
        return stuName;
    }
}
