/*
 * Pairs the view and presenter interfaces for referrer binding: the presenter's bind sends a code,
 * and the view answers with success, organisation info or navigation to the recommender screen.
 */
package com.zalsalix.parent.ui.setting;

import com.zalsalix.parent.bean.Org;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class BindReferrerContract {
    public interface View extends BaseView {
        void showOrgInfo(Org org);
        void bindSuccess();

        void finish();

        void  targetBindRecommender(Org org);

    }

    public interface Present extends BasePresenter<View> {
        void bind(String code);


    }
}
