/*
 * Keeps the context, the invitation view and a ClassApi instance made in the constructor;
 * attachView, detachView and start have empty bodies.
 */
package com.zalsalix.parent.ui.teacher.fragment;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.ui.base.BaseView;

public class MyInvitationPresenter implements MyInvitationContract.Presenter {
    private Context context;
    private MyInvitationContract.View view;
    private ClassApi classApi;
    /**
     * The view is fixed here; attachView does not replace it.
     */
    public MyInvitationPresenter(Context context,MyInvitationContract.View view){
        this.context = context;
        this.view = view;
        this.classApi=new ClassApi();
    }
    @Override
    public void attachView(@Nullable BaseView baseView) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
