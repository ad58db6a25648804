/*
 * Implements the first phone-change contract by calling UserApi and passing results to the view.
 * The view given to the constructor must also be a Context, because it is cast and handed to each
 * CommonSubscriber. changePhone reports success on any emitted response. checkUserInfo checks the
 * return code first. sentCheckCode and the lifecycle methods have empty bodies.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;

public class ChangePhonePresenter1 implements ChangePhoneContract1.Present {
    private ChangePhoneContract1.View mView;
    private Context context;
    private UserApi userApi;

    public ChangePhonePresenter1(ChangePhoneContract1.View view){
        mView = view;
        // The cast throws ClassCastException if the view is not a Context.
        context = (Context)view;
        userApi = UserApi.getUserApi();
    }
    @Override
    public void sentCheckCode(String phone, int type) {

    }

    @Override
    public void changePhone(String phone, String code) {
        userApi.modifyMobileFirstStep(phone,code)  //更换手机号第一步
                .subscribe(new CommonSubscriber(new CommonOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        // No return code is checked here; any emitted response counts as success.
                        mView.changeSuccess();
                    }
                },context,true));
    }

    @Override
    public void checkUserInfo(String name, String sfz, String barth) {
        userApi.modifyMobileFirstStepV2(barth)  //更换手机号第一步
                .subscribe(new CommonSubscriber(new CommonOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                       NoEncryptResponse response = (NoEncryptResponse) data;
                        // "0000" is treated as success. Any other code shows returnInfo, and the
                        // ""+ prefix turns a null message into "null".
                        if("0000".equals(response.getReturnNo())){
                            mView.changeSuccess();
                        }else{
                            mView.showMsg(""+response.getReturnInfo());
                        }

                    }
                },context,true));
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(@Nullable ChangePhoneContract1.View view) {

    }

    @Override
    public void detachView() {

    }
}
