/*
 * Loads the common-question list for a given index through UserApi and passes it straight to the
 * view's setList. The view is cast to Context once in the constructor, so it must be a Context.
 * The lifecycle methods are empty.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.CommonQuestion;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

import java.util.ArrayList;

public class HelpPresenter implements HelpContract.Present {
    private HelpContract.View mView;
    private UserApi userApi;
    private Context context;

    public HelpPresenter(HelpContract.View mView) {
        this.mView = mView;
        context = (Context) mView;
        userApi = UserApi.getUserApi();
    }


    @Override
    public void start() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void attachView(@Nullable HelpContract.View view) {

    }

    @Override
    public void getData(String questionIndex) {
        userApi.comQuesIndex(questionIndex).subscribe(new CommonSubscriber2<ArrayList<CommonQuestion>>(context) {
            @Override
            public void onNextDo(ArrayList<CommonQuestion> list) {
                mView.setList(list);
            }
        });
    }
}
