/*
 * Fetches a class's challenge records through ClassApi and hands them to the view. The view given
 * to the constructor is held for the presenter's whole life. attachView, detachView and start do
 * nothing, so no other setup or teardown is needed before findChallengeRecord is called.
 */
package com.zalsalix.parent.ui.grade.student;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.ChallengeRecord;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseView;

/**
 * 挑战记录
 */

public class ChallengeRecordPresenter implements ChallengeRecordContract.Presenter {
    private ChallengeRecordContract.View mView;
    private ClassApi classApi;
    public ChallengeRecordPresenter(ChallengeRecordContract.View mView) {
        this.mView = mView;
        classApi = new ClassApi();
    }

    @Override
    public void attachView(@Nullable BaseView view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }

    @Override
    public void findChallengeRecord(String classId, int pageNum, int pageSize) {
        // The view is cast to Context for the subscriber, so it must be an Activity or another
        // Context or a ClassCastException occurs.
        classApi.findChallengedRecord(classId,pageNum,pageSize).subscribe(new CommonSubscriber2<NoEncryptResponse<ChallengeRecord>>(((Context) mView)) {
            @Override
            public void onNextDo(NoEncryptResponse<ChallengeRecord> challengeRecordNoEncryptResponse) {
                // Return code "0000" marks success and passes the content to setAdapter. Any other
                // code shows returnInfo as a message, and a null response shows a null message.
                if (challengeRecordNoEncryptResponse != null && challengeRecordNoEncryptResponse.getReturnNo().equals("0000")) {
                    mView.setAdapter(challengeRecordNoEncryptResponse.getContent());
                } else {
                    mView.showMsg(challengeRecordNoEncryptResponse != null ? challengeRecordNoEncryptResponse.getReturnInfo() : null);
                }
            }
        });
    }
}
