/*
 * Turns ClassApi responses into calls on the spoken-show view. Both list methods pick
 * showRefreshList or showLoadMoreList from isRefresh (0 for refresh, any other value for
 * load-more) and pass null when no page can be shown; thumbsUp reports success with the row
 * position. The Context is only handed on to the subscribers.
 */
package com.zalsalix.parent.ui.main;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.SpokenShowWorks;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class SpokenShowPresenter implements SpokenShowContract.Present {

    private Context context;
    private SpokenShowContract.View mView;
    private ClassApi classApi;

    public SpokenShowPresenter(SpokenShowContract.View view, Context context) {
        this.mView = view;
        this.context = context;

        // A new ClassApi is made per presenter, and the fragment makes one presenter each time its
        // view is created.
        classApi = new ClassApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(@Nullable SpokenShowContract.View View) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void getClassWorks(String classNo, final int pageNo, int pageSize, final int isRefresh) {
        classApi.listClassCurrSound(classNo, pageNo, pageSize).subscribe(new CommonSubscriber<>(new CommonOnNextListener<NoEncryptResponse>() {
            @Override
            public void onNext(NoEncryptResponse noEncryptResponse) {
                // Return number "0012" and any number other than "0000" both reach the view as
                // null; "0000" also needs non-null content, which is cast to SpokenShowWorks
                // because this response is not typed.
                if(noEncryptResponse.getReturnNo().equals("0012")) {
                    if (isRefresh == 0) {
                        mView.showRefreshList(null);
                    } else {
                        mView.showLoadMoreList(null);
                    }
                }else if(noEncryptResponse.getReturnNo().equals("0000")&&noEncryptResponse.getContent() != null) {
                    if (isRefresh == 0) {
                        mView.showRefreshList((SpokenShowWorks) noEncryptResponse.getContent());
                    } else {
                        mView.showLoadMoreList((SpokenShowWorks) noEncryptResponse.getContent());
                    }
                } else {
                    if (isRefresh == 0) {
                        mView.showRefreshList(null);
                    } else {
                        mView.showLoadMoreList(null);
                    }
                }

            }
        }, context));
    }

    @Override
    public void getSchoolWorks(String schoolId, final int pageNo, int pageSize, final int isRefresh) {
        // This path uses CommonSubscriber2 with a typed response, so no cast is needed.
        classApi.listSchoolCurrSound(schoolId,pageNo,pageSize).subscribe(new CommonSubscriber2<NoEncryptResponse<SpokenShowWorks>>(context) {
            @Override
            public void onNextDo(NoEncryptResponse<SpokenShowWorks> response) {
                if(response.getReturnNo().equals("0012")) {
                    if (isRefresh == 0) {
                        mView.showRefreshList(null);
                    } else {
                        mView.showLoadMoreList(null);
                    }
                }else if(response.getContent() != null) {
                    if (isRefresh == 0) {
                        mView.showRefreshList(response.getContent());
                    } else {
                        mView.showLoadMoreList(response.getContent());
                    }
                }

            }
        });
    }

    @Override
    public void thumbsUp(String soundId,int type,final int position) {
        classApi.voteCurrSound(soundId,type).subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
            @Override
            public void onNextDo(NoEncryptResponse response) {
                // The response body is not inspected; any value delivered to onNextDo is treated
                // as a successful vote.
                mView.thumbsUpSuccess(position);
            }
        });
    }


}
