/*
 * Declares the rank screen's view, which receives a rank list or an error message, and a presenter
 * that queries energy or score rankings by school id, class id, week index and leservId.
 */
package com.zalsalix.parent.ui.mine.rank;

import com.zalsalix.parent.bean.Rank;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.ArrayList;

public class RankContract {

    interface View extends BaseView {
        void refreshData(ArrayList<Rank> ranks);
        void ShowError(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void QueryEnergy(String schlId,String clssId, String weekIndex,String leservId);
        void QueryScore(String schlId,String clssId, String weekIndex,String leservId);
    }
}
