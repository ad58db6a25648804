/*
 * Sends class searches and join requests through GradeApi and hands the results to the view. The
 * last name key searched is stored so that a successful join can rerun that search and refresh
 * each row's status. The view is fixed at construction, and the attach, detach and start hooks do
 * nothing.
 */
package com.zalsalix.parent.ui.grade;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.grade.GradeApi;
import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;

public class SearchGradePresenter implements SearchGradeContract.Presenter {

    private SearchGradeContract.View mView;
    private GradeApi gradeApi;
    private Context context;
    private String key;

    public SearchGradePresenter(SearchGradeContract.View mView) {
        this.mView = mView;
        // The view must also be a Context, as the activity is. Any other implementation would fail
        // this cast.
        this.context = (Context) mView;
        gradeApi = new GradeApi();
    }

    @Override
    public void attachView(@Nullable SearchGradeContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }

    @Override
    public void findGrade(String className, String classId) {
        // The key is recorded before the request is sent so that addGrade can repeat this search
        // later.
        this.key = className;
        gradeApi.findClassInfo(className, 1, 100, classId).subscribe(new CommonSubscriber<Grade>(new CommonOnNextListener<Grade>() {
            @Override
            public void onNext(Grade grade) {
                mView.refreshList(grade);
            }
        }, context, false));
    }

    @Override
    public void addGrade(String classId) {
        gradeApi.addClass(classId).subscribe(new CommonSubscriber<NoEncryptResponse>(new CommonOnNextListener<NoEncryptResponse>() {
            @Override
            public void onNext(NoEncryptResponse noEncryptResponse) {
                // On "0000" the user sees the applied message and the last search is rerun with an
                // empty id. If the last search was an id lookup, key is empty, so the rerun sends
                // both arguments empty. Any other code shows the server's returnInfo instead.
                if ("0000".equals(noEncryptResponse.getReturnNo())) {
                    mView.showMsg("已申请");
                    findGrade(key, "");
                } else {
                    mView.showMsg(noEncryptResponse.getReturnInfo());
                }
            }
        }, context, true));
    }
}
