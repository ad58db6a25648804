/*
 * Fetches a page of notices from UserApi and passes the items to the view given in the
 * constructor. attachView does nothing, so the view is only set at construction; detachView nulls
 * it, and the callback checks for null, so results after detach are discarded. Only onNextDo is
 * overridden here.
 */
package com.zalsalix.parent.ui.mine.message;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Message;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class NoticePresenter implements NoticeContract.Presenter {

    private NoticeContract.View mView;
    private UserApi userApi;
    private Context context;

    public NoticePresenter(NoticeContract.View mView,Context context) {
        this.mView = mView;
        this.context = context;
        userApi = UserApi.getUserApi();

    }

    @Override
    public void getData(int pageNO, int pageSize, String status) {
        userApi.findMessagePage(pageNO,pageSize,status).subscribe(new CommonSubscriber2<Message>(context) {
            @Override
            public void onNextDo(Message response) {
                if (mView != null) {
                    mView.setRecyclerView(response.getItems());
                }
            }
        });
    }

    @Override
    public void attachView(@Nullable NoticeContract.View view) {

    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        mView = null;
    }
}
