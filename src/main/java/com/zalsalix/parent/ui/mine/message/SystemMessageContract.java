/*
 * Defines both sides of the system-message screen: the view takes a first page, appended pages or
 * refreshed pages. The presenter fetches one page, and its boolean flag picks whether the reply
 * refreshes or appends.
 */
package com.zalsalix.parent.ui.mine.message;

import com.zalsalix.parent.bean.Message;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public class SystemMessageContract {
    interface View extends BaseView {
        void ShowError(String error);

        void setRecycle(Message message);

        void loadMoreViewRefresh(List<Message.ItemsBean> list);

        void onRefreshViewRefresh(List<Message.ItemsBean> list);
    }

    interface Presenter extends BasePresenter {

        void getData(int page, int pageSize, String type, boolean flag);

    }
}
