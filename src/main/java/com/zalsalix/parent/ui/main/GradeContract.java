/*
 * Contract pairing the grade view, which renders a Grade, with its presenter.
 */
package com.zalsalix.parent.ui.main;

import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public interface GradeContract{
    interface View extends BaseView{
        void initView(Grade grade);
    }

    interface Presenter extends BasePresenter<View>{

    }
}
