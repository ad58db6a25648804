/*
 * Groups the presenter and view interfaces for task creation; the view must set up its title, show
 * a preview and show a message dialog.
 */
package com.zalsalix.parent.ui.teacher;

import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class CreateClassTaskContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView {
        public void initTitle();
        public void preview();
        public void showDialog(String message);

    }
}
