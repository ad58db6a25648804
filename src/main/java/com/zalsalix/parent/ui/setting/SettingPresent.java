/*
 * Performs the settings screen's network work. logout reports the session length in seconds to
 * UserApi and empties the login table when the server accepts it. switchUserType flips the stored
 * user type between "4" and "3" on the server. On success it saves the new value, restarts
 * MainActivity with a switch action and finishes the view. Replies arrive through Rx subscribers,
 * and failures reach the view through showMsg.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginDao;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.ui.welcome.SplashActivity;
import com.zalsalix.parent.util.SPUtils;

public class SettingPresent implements SettingContract.Presenter {
    private SettingContract.View mView;
    private UserApi userApi;
    private Context context;
    private final LoginDao loginDao;

    /**
     * The view must also be a Context, or the cast throws ClassCastException; the login DAO comes
     * from the shared GreenDao session.
     */
    public SettingPresent(SettingContract.View v) {
        this.mView = v;
        this.userApi = UserApi.getUserApi();
        this.context = (Context) mView;
        loginDao = GreenDaoManager.getInstance().getSession().getLoginDao();
    }

    @Override
    public void attachView(@Nullable SettingContract.View view) {

    }

    @Override
    public void logout() {
        // Session length is measured in SystemClock.uptimeMillis, and a missing start time
        // defaults to now, giving 0.
        long nowTime = SystemClock.uptimeMillis();
        SharedPreferences sp = context.getSharedPreferences(SplashActivity.TIME_KEY, 0);
        long beginTime = sp.getLong(SplashActivity.TIME_KEY_NAME, nowTime);

        // Integer division truncates to whole seconds; for example, a start of 10000 and now of
        // 75500 gives 65.
        long allTime = (nowTime - beginTime) / 1000;
        String useTimeInfo = String.valueOf(allTime);
        // The stored start is reset to the current uptime before the request, so the next
        // measurement begins here.
        sp.edit().putLong(SplashActivity.TIME_KEY_NAME, SystemClock.uptimeMillis()).apply();

        // A returnNo of "0000" leads to cleanDBData; any other code shows returnInfo. The false
        // argument is passed on to CommonSubscriber.
        userApi.logout(useTimeInfo).subscribe(new CommonSubscriber((CommonOnNextListener<NoEncryptResponse>) response -> {
            if (response.getReturnNo().equals("0000")) {
                cleanDBData();
            } else {
                mView.showMsg(response.getReturnInfo());
            }
        }, context, false));
    }

    @Override
    public void cleanDBData() {
        // Removes every row in the login table.
        loginDao.deleteAll();

    }

    @Override
    public void switchUserType() {
        // A missing key reads as "4", so the first switch requests "3"; any stored value other
        // than "4" requests "4".
        if (SPUtils.getString(context, "key_userType", "4").equals("4")) {
            userApi.userIdentityChange("3").subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
                @Override
                public void onNextDo(NoEncryptResponse responseBean) {
                    // The new type is saved only after the server returns "0000"; otherwise the
                    // stored type stays as it was.
                    if (responseBean.getReturnNo().equals("0000")) {
                        SPUtils.saveString(context, "key_userType", "3");
                        mView.showMsg("切换成功");
                        Intent intent = new Intent(context, MainActivity.class);
                        // MainActivity is started with this action string so it can tell an
                        // identity switch apart from a normal launch.
                        intent.setAction("com.action.switch.usertype");
                        context.startActivity(intent);
                        mView.finish();
                    } else {
                        mView.showMsg("" + responseBean.getReturnInfo());
                    }
                }
            });
        } else {
            userApi.userIdentityChange("4").subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
                @Override
                public void onNextDo(NoEncryptResponse responseBean) {
                    if (responseBean.getReturnNo().equals("0000")) {
                        SPUtils.saveString(context, "key_userType", "4");
                        mView.showMsg("切换成功");
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setAction("com.action.switch.usertype");
                        context.startActivity(intent);
                        mView.finish();
                    } else {
                        mView.showMsg("" + responseBean.getReturnInfo());
                    }
                }
            });
        }
    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
