/*
 * Holds one page of a teacher list: a total page count and GradeMember entries, parsed from JSON
 * by objectFromData with Gson. It has the same shape as StuManage but reads its list from a
 * teacherList key.
 */
package com.zalsalix.parent.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 *获取老师详情
 */
public class TeacherManage {

    private int totalPage;
    private List<GradeMember> teacherList;

    public static TeacherManage objectFromData(String str) {

        return new Gson().fromJson(str, TeacherManage.class);
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<GradeMember> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<GradeMember> teacherList) {
        this.teacherList = teacherList;
    }
}
