/*
 * Declares the view and presenter roles for the class-details screen. The view receives loaded
 * class data through setAdapter.
 */
package com.zalsalix.parent.ui.grade.student;

import com.zalsalix.parent.bean.GradeInfo;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class GradeInfoContract {
    interface View extends BaseView {
        void setAdapter(GradeInfo gradeInfo);
    }

    interface Presenter extends BasePresenter {
    }
}
