/*
 * Pairs the feedback screen with its presenter: the view submits and receives the success
 * callback, and the presenter performs the upload.
 */
package com.zalsalix.parent.ui.setting;

import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class HelpAndFeedbackContract {

    public interface View extends BaseView{
        void apply();
        void uploadSuccess();
    }

    public interface Present extends BasePresenter<View>{
        void upload(String title,String content,String imgURL);
    }
}
