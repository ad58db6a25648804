/*
 * Declares the two sides of the area chooser: the view shows the province, school and class option
 * lists, and the presenter's getData loads them.
 */
package com.zalsalix.parent.ui.mine.rank;

import com.zalsalix.parent.bean.QueryCondition;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.ArrayList;

public class RankChooseAreaContract {
    interface View extends BaseView {
        void showProvince(ArrayList<QueryCondition> queryConditions);
        void showSchool(ArrayList<QueryCondition> queryConditions);
        void showClass(ArrayList<QueryCondition> queryConditions);

    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}
