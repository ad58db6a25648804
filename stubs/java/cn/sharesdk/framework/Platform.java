// Stand-in for ShareSDK (cn.sharesdk.framework.Platform), which the registry does not serve. The QQ / WeChat
// services are not rebuilt: signing in gives an account derived from the platform name and the device (the same
// each time on one device), and sign-in and share answer onComplete on the main thread, so that the app's code
// behind them runs. isClientValid tells whether the platform's own app is installed.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.mob.MobSDK;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /** the package of the platform's own app */
    protected abstract String getClientPackage();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return db.hasToken();
    }

    /**
     * removeCookie is ignored here; ShareSDK also clears the web sign-in cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** signs in when not yet signed in, then answers the account's user info */
    public void showUser(String account) {
        if (!isAuthValid()) {
            signIn();
        }
        HashMap<String, Object> info = new HashMap<>();
        info.put("openid", db.getUserId());
        info.put("nickname", db.getUserName());
        answer(ACTION_USER_INFOR, info);
    }

    public void share(ShareParams params) {
        Log.d("ShareSDK", getName() + " share " + params);
        // Always onComplete here; ShareSDK answers onError or onCancel when a share fails or is
        // cancelled.
        answer(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void signIn() {
        Context context = MobSDK.getContext();
        String device = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String userId = UUID.nameUUIDFromBytes((getName() + "/" + device).getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "").toUpperCase();
        db.signIn(userId, getName() + "用户" + userId.substring(0, 6), "", UUID.randomUUID().toString());
    }

    private void answer(final int action, final HashMap<String, Object> result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, result);
                }
            }
        });
    }

    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        @Override
        public String toString() {
            return params.toString();
        }
    }
}
