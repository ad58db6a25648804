/*
 * Declares the screen and presenter roles: the view receives search results to list, and the
 * presenter runs class searches and join requests.
 */
package com.zalsalix.parent.ui.grade;

import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class SearchGradeContract {
    interface View extends BaseView {

        /**刷新列表*/
        void refreshList(Grade grade);

    }

    interface Presenter extends BasePresenter<View> {

        /**查询班级*/
        void findGrade(String key,String classId);

        /**向服务器提交添加班级*/
        void addGrade(String classId);
    }
}
