/*
 * Contract between the list screen and its presenter: getHotReadingList asks for one page, and the
 * view receives it through reloadList or loadMoreList.
 */
package com.zalsalix.parent.ui.spokenshow;

import com.zalsalix.parent.bean.HotReading;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class HotReadingContract {


    interface Presenter extends BasePresenter<View> {
        void getHotReadingList(String currId, int pageNo, int pageSize, int reqType);
    }

    interface View extends BaseView {
        void reloadList(HotReading bean);
        void loadMoreList(HotReading bean);
    }
}
