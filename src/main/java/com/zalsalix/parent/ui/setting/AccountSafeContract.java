/*
 * Pairs the account screen view, which can repaint its third-party icons, with a presenter that
 * submits a third-party account change.
 */
package com.zalsalix.parent.ui.setting;

import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class AccountSafeContract {
    interface View extends BaseView {
        void initThridImg();
    }

    interface Presenter extends BasePresenter<View> {
        /**第三方变更*/
        void thirdLoginUpdate(String openId,String nickName,String openType);
    }
}
