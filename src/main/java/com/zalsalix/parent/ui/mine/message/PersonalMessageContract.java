/*
 * Declares the personal-message view, which receives a PersonalMessage to show and a joinAfter
 * callback, and a presenter role with no methods of its own.
 */
package com.zalsalix.parent.ui.mine.message;

import com.zalsalix.parent.bean.PersonalMessage;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class PersonalMessageContract {
    interface View extends BaseView {
        void setRecycler(PersonalMessage personalMessage);
        void joinAfter();
    }

    interface Presenter extends BasePresenter {
    }
}
