/*
 * Presenter that loads the user's class grade data. The constructor calls start at once, so the
 * request for page 1 with size 100 begins as soon as the presenter exists. Whatever onNext
 * receives is passed straight to the view's initView.
 */
package com.zalsalix.parent.ui.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.zalsalix.parent.api.grade.GradeApi;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;

public class GradePresent implements GradeContract.Presenter
{
    private GradeContract.View mView;
    private Context context;
    private UserApi userApi;
    private GradeApi gradeApi;

    public GradePresent(GradeContract.View view, FragmentActivity context)
    {
        mView = view;
        this.context = context;
        gradeApi = new GradeApi();
        userApi = UserApi.getUserApi();
        // start already runs here, so any later call to start sends a second request.
        start();
    }

    @Override
    public void start()
    {
        gradeApi.findAddedClassInfo(1,100).subscribe(new CommonSubscriber(new CommonOnNextListener<Grade>()
        {
            @Override
            public void onNext(Grade grade)
            {
                mView.initView(grade);
            }
        },context,true));
    }

    /**
     * The view comes from the constructor, so attach and detach do nothing.
     */
    @Override
    public void attachView(@Nullable GradeContract.View view)
    {
    }

    @Override
    public void detachView()
    {

    }
}
