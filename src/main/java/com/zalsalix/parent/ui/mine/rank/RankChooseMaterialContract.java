/*
 * Declares the material chooser's view, which shows a QueryMaterial, and its presenter, whose
 * getData loads that QueryMaterial.
 */
package com.zalsalix.parent.ui.mine.rank;

import com.zalsalix.parent.bean.QueryMaterial;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class RankChooseMaterialContract {
    interface View extends BaseView {
        void showMaterial(QueryMaterial queryMaterial);
    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}
