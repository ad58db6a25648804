/*
 * Declares the contract between SettingActivity and SettingPresent, so the presenter drives the
 * screen only through these view methods.
 */
package com.zalsalix.parent.ui.setting;

import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

/**
 * <p> SettingPresent和SettingActivity的接口 </p>
 */

public class SettingContract {

    interface View extends BaseView {
        void ShowError(String msg);
        void logoutSuccess();
        void finish();
    }

    interface Presenter extends BasePresenter<View> {
        void logout();

        void cleanDBData();

        void switchUserType();//登陆不同的身份

    }
}
