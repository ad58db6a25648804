/*
 * Declares the view and presenter roles for the notice list: the presenter fetches a page of
 * messages by status and hands the items to the view's setRecyclerView.
 */
package com.zalsalix.parent.ui.mine.message;

import com.zalsalix.parent.bean.Message;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public class NoticeContract {
    interface View extends BaseView {
        void setRecyclerView(List<Message.ItemsBean> mList);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(int pageNO, int pageSize, String status);
    }
}
