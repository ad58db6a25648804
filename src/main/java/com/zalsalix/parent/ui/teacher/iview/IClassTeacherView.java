/*
 * Callbacks the teacher class presenter drives: class list, errors, dialog, reload,
 * authorise-button reset, and the Context it needs.
 */
package com.zalsalix.parent.ui.teacher.iview;

import android.content.Context;

import com.zalsalix.parent.ui.teacher.bean.FindUserClasses;

/**
 * 老师课程界面接口
 */
public interface IClassTeacherView {

    void setClassesList(FindUserClasses employGoodsBan);

    void showError(String msg);

    Context getContext();

    void showDialog();

    void reload();

    void resetAuthorBtn(String status);
}
