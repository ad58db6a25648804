/*
 * Fetches pages of messages through UserApi and hands each result to the view. start loads the
 * first page for setRecycle, and getData serves later refreshes and load-mores.
 */
package com.zalsalix.parent.ui.mine.message;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Message;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseView;

public class SystemMessagePresenter implements SystemMessageContract.Presenter {
    private Context context;
    private UserApi userApi;
    private SystemMessageContract.View mView;

    public SystemMessagePresenter(SystemMessageContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        userApi = UserApi.getUserApi();
    }

    @Override
    public void attachView(@Nullable BaseView view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void getData(int page, int pageSize, String type, final boolean flag) {
        // The subscriber is built with the context; flag true sends the page's items to
        // onRefreshViewRefresh and false sends them to loadMoreViewRefresh.
        userApi.findMessagePage(page, pageSize, type).subscribe(new CommonSubscriber2<Message>(context) {
            @Override
            public void onNextDo(Message message) {
                if (flag)
                    mView.onRefreshViewRefresh(message.getItems());
                else
                    mView.loadMoreViewRefresh(message.getItems());
            }
        });
    }

    @Override
    public void start() {
        // Requests page 1 with 10 items of type "0", the same page size the fragment uses for
        // later pages. A non-null result is passed whole to setRecycle so the view can read the
        // total page count.
        userApi.findMessagePage(1, 10, "0").subscribe(new CommonSubscriber(new CommonOnNextListener<Message>() {
            @Override
            public void onNext(Message message) {
                if (null != message)
                    mView.setRecycle(message);
            }
        }, context, true));
    }

}
