/*
 * Holds one page of a student list: a total page count and GradeMember entries, parsed from JSON
 * by objectFromData with Gson. totalPage is 0 and stuList null when their keys are absent.
 */
package com.zalsalix.parent.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 获取学生列表
 */
public class StuManage {

    private int totalPage;
    private List<GradeMember> stuList;

    public static StuManage objectFromData(String str) {

        return new Gson().fromJson(str, StuManage.class);
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<GradeMember> getStuList() {
        return stuList;
    }

    public void setStuList(List<GradeMember> stuList) {
        this.stuList = stuList;
    }
}
