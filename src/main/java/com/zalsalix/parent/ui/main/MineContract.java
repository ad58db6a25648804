/*
 * Defines the contract for the mine screen: the view renders a UserMessage, and the presenter
 * binds a distributor organisation and uploads a file path.
 */
package com.zalsalix.parent.ui.main;

import com.zalsalix.parent.bean.UserMessage;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public interface MineContract {
    interface View extends BaseView {
        void initView(UserMessage userMessage);
    }

    interface Presenter extends BasePresenter<MineContract.View> {
        void bindDistributorOrg(String times, String memberNo);

        void upload(String path);
    }
}
