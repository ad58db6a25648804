/*
 * Static helpers for device and app info, role background drawables and a mapping from scores to
 * stars.
 */
package com.zalsalix.parent.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.NewRatingBar;

/**
 * 设备信息、角色底色、评分星级
 */
public class BaseUtils {

    /** 角色头像/角色名的底色，按角色序号 0-5 */
    private static final int[] ROLE_BGS = {R.drawable.role_bg_0, R.drawable.role_bg_1, R.drawable.role_bg_2,
            R.drawable.role_bg_3, R.drawable.role_bg_4, R.drawable.role_bg_5};

    public static int setRoleBg(int index) {
        // index must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
        return ROLE_BGS[index];
    }

    /**
     * 按分数点亮星星：90 分以上三颗，60 分以上两颗，有分一颗（与单词评分的绿/黄/红一致）
     */
    public static void setStartCountSelected(String score, NewRatingBar ratingBar) {
        float value;
        try {
            value = Float.parseFloat(score);
        } catch (NumberFormatException e) {
            // Text that is not a number counts as no score and lights no stars.
            value = 0;
        }
        int count;
        // Examples: 90 gives 3, 75 gives 2, 12.5 gives 1, and 0 or a negative gives 0; NaN fails
        // every comparison and also gives 0.
        if (value >= 90) {
            count = 3;
        } else if (value >= 60) {
            count = 2;
        } else if (value > 0) {
            count = 1;
        } else {
            count = 0;
        }
        ratingBar.setCountNum(count);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package cannot be looked up.
            return "";
        }
    }

    /** 系统版本号 */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 手机型号 */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** 手机厂商 */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static boolean isMIUI() {
        // Checks only Build.MANUFACTURER against the literal, ignoring case.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
