package com.zalsalix.parent.ui.login;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;

public class ThirdLoginPresenter implements ThirdLoginContract.Present {
    private Context context;
    private ThirdLoginContract.View mView;
    private UserApi userApi;

    public ThirdLoginPresenter(ThirdLoginContract.View mView) {
        this.mView = mView;
        context = (Context) mView;
        userApi = UserApi.getUserApi();
    }

    @Override
    public void sentCheckCode(String account,int type) {
    }

    @Override
    public void start() {
    }

    @Override
    public void attachView(@Nullable ThirdLoginContract.View view) {
    }

    @Override
    public void detachView() {
    }
}
