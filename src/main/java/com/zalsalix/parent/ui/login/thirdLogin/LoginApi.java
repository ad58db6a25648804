/*
 * Runs one ShareSDK sign-in. login() takes the platform named by setPlatform, clears its saved
 * authorization when removeAccount is true, attaches a listener and asks for the user. Success
 * goes to the OnLoginListener; errors and cancels become short toasts. Both paths are posted to
 * the main thread through the shared Handler. setPlatform and setOnLoginListener must be called
 * before login.
 */
package com.zalsalix.parent.ui.login.thirdLogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 第三方登录（QQ / 微信）：向 ShareSDK 平台请求授权并取用户信息，成功后在主线程回调 OnLoginListener.onLogin。
 * removeAccount 为 true（账号绑定）时先清除平台上次的授权，让用户重新选择账号
 */
public class LoginApi {

    private final boolean removeAccount;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread the callback
     * came from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String platformName;
    private OnLoginListener onLoginListener;

    public LoginApi(boolean removeAccount) {
        this.removeAccount = removeAccount;
    }

    public void setPlatform(String platformName) {
        this.platformName = platformName;
    }

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    public void login(Context context) {
        // The listener captures only the application context, so it holds no reference to the
        // calling Activity.
        final Context appContext = context.getApplicationContext();
        Platform platform = ShareSDK.getPlatform(platformName);
        if (removeAccount) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A listener must be set before login; action and res are not passed on.
                        onLoginListener.onLogin(platform);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                showToast(appContext, "授权失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                showToast(appContext, "授权已取消");
            }
        });
        // showUser(null) requests the current user's info, authorizing first if needed; the
        // outcome arrives in one of the three callbacks above.
        platform.showUser(null);
    }

    private void showToast(final Context context, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
