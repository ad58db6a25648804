/*
 * Pairs the class-message screen's interfaces: the view takes a GradeMessage via setAdapter, and
 * the presenter adds nothing to BasePresenter.
 */
package com.zalsalix.parent.ui.grade.student;

import com.zalsalix.parent.bean.GradeMessage;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class GradeMessageContract {
    interface View extends BaseView{

        void setAdapter(GradeMessage message);
    }

    interface Presenter extends BasePresenter{
       
    }
}
