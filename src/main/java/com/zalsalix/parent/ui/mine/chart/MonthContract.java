/*
 * Contract between the month chart presenter and its view: getData asks for data from a start date
 * with a page size and the animatorable flag.
 */
package com.zalsalix.parent.ui.mine.chart;

import com.zalsalix.parent.bean.ChartBean;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public interface MonthContract {

    interface Presenter extends BasePresenter<View> {
        void getData(String beginDate, int pageSize, boolean animatorable);
    }

    interface View extends BaseView {

        /**
         * MonthFragment reads the array as units, times and average scores in slots 0, 1 and 2,
         * and uses last as the page to open.
         */
        void initView(List<ChartBean>[] learningUnits, int last);

    }
}
