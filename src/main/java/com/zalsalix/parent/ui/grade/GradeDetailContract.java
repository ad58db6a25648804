/*
 * Pairs the class detail screen with its presenter, which pushes loaded detail and join success to
 * the view and handles its join requests.
 */
package com.zalsalix.parent.ui.grade;

import com.zalsalix.parent.bean.GradeDetail;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class GradeDetailContract {
    interface View extends BaseView{
        void initView(GradeDetail grade);
        void addSucess();
    }
    interface Presenter extends BasePresenter<View>{
        void addGrade();
    }
}
