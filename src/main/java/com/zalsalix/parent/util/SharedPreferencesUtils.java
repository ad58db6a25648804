/*
 * Wraps a second private preferences file that holds string values. init opens the file for a
 * context; the instance then reads with an empty-string default and writes asynchronously.
 */
package com.zalsalix.parent.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferencesUtils.init(context).getString(key) / putString(key, value)
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "zalsalix_share";

    private final SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils init(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public String getString(String key) {
        // A missing key reads as the empty string.
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
