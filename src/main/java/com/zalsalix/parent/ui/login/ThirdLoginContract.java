/*
 * Pairs the binding screen's view and presenter: the presenter requests a code by type, and the
 * view receives it through setCheckCode.
 */
package com.zalsalix.parent.ui.login;

import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class ThirdLoginContract {
    public interface View extends BaseView{
        void bingedSuccess();
        void setCheckCode(String checkCode);
    }

    public interface Present extends BasePresenter<View>{
        void sentCheckCode(String account,int type);
    }
}
