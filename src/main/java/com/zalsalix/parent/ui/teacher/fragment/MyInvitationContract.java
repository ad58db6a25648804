/*
 * Declares the invitation screen's pair: the view receives an InvitedMessage to list, and the
 * presenter adds nothing to BasePresenter.
 */
package com.zalsalix.parent.ui.teacher.fragment;

import com.zalsalix.parent.bean.InvitedMessage;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class MyInvitationContract {
    interface View extends BaseView{
        void setRecycler(InvitedMessage invitedMessage);
    }
    interface Presenter extends BasePresenter {

    }
}
