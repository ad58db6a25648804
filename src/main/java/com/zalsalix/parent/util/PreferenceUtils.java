/*
 * Reads and writes long values in the app's default shared preferences; writes are applied
 * asynchronously.
 */
package com.zalsalix.parent.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 中的设置项
 */
public class PreferenceUtils {

    public static long getPrefLong(Context context, String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
    }

    public static void setSettingLong(Context context, String key, Long value) {
        // value is unboxed here, so a null Long throws.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
