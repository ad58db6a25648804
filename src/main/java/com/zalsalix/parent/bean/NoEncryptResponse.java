/*
 * Generic envelope for a server reply whose content is typed by T, alongside a return code, an
 * info text and a secure marker. Reading the content is also where one reply code is acted on:
 * getContent checks returnNo before returning and, for "0031", clears the stored login data and
 * opens the login screen with returnInfo as its tips.
 */
package com.zalsalix.parent.bean;

import android.content.Intent;
import android.util.Log;

import com.zalsalix.parent.AppManager;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.ui.login.LoginActivity;
import com.zalsalix.parent.util.SPUtils;

public class NoEncryptResponse<T> {
    private T content;
    private String returnInfo;
    private String returnNo;
    private String secure;

    public T getContent() {
        // Runs on every call, so reading content twice from such a reply repeats the cleanup and
        // relaunch; returnNo must be set before this call, and content is still returned
        // afterwards.
        if (returnNo.equals("0031")) {
            Log.i("NoEncryptResponse", "getContent: 0031 0031 0031 -------------------------------------------强制退出");
            // 清除缓存的登录信息
            AppManager.getAppManager().finishAllActivity();
            SPUtils.clear(MyApplication.getContext());
            GreenDaoManager.getInstance().getSession().getLoginDao().deleteAll();
            Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
            intent.putExtra("flag", "0031");
            intent.putExtra("tips", returnInfo);
            // Needed because the activity is started from the application context, not from an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getContext().startActivity(intent);
        }
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public String getSecure() {
        return secure;
    }

    public void setSecure(String secure) {
        this.secure = secure;
    }
}
