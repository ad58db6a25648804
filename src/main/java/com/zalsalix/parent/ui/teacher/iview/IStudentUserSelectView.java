/*
 * Receives a page of student entries plus the isMore flag and total page count from
 * StudentUserSelectPrecenter.
 */
package com.zalsalix.parent.ui.teacher.iview;

import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;

import java.util.List;

/**
 * 教师端查看所有学生接口
 */
public interface IStudentUserSelectView {
    void setUserItem(List<StuManagerListBean.StudentManagerBean> teacherBeen, boolean isMore, int count);
}
