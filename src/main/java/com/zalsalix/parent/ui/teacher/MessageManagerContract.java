/*
 * Groups the view and presenter roles for the class-message screen; its view must be able to build
 * its tab layout.
 */
package com.zalsalix.parent.ui.teacher;

import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class MessageManagerContract {

    interface View extends BaseView {
        void setTabLayout();
    }

    interface Presenter extends BasePresenter {
    }

}
