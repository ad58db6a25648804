/*
 * Static accessors for one private preferences file named by FILE_NAME. Every call reopens the
 * file by name, and writes are applied asynchronously. The path getters return strings stored at
 * login, and the task voice path falls back to a folder under the voice path.
 */
package com.zalsalix.parent.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * 应用的 SharedPreferences（键见 Constants）
 */
public class SPUtils {

    private static final String FILE_NAME = "zalsalix_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /**
     * 退出登录时清空
     */
    public static void clear(Context context) {
        // Removes every key in this file, including the user type and the stored paths.
        sp(context).edit().clear().apply();
    }

    /**
     * 用户类型：Constants.USERTYPE_TEACHER "3"，Constants.USERTYPE_STUDENT "4"（登录时存入）
     */
    public static String getUserType(Context context) {
        return getString(context, Constants.KEY_USERTYPE, "");
    }

    /**
     * 课程下载目录（相对路径 /Civaonline/downloads/用户编号/，登录时存入）
     */
    public static String getDOWNLOAD_PATH(Context context) {
        return getString(context, Constants.DOWNLOAD_PATH, "");
    }

    /**
     * 课堂录音目录（相对路径 /Civaonline/voice/用户编号/，登录时存入）
     */
    public static String getVoice_PATH(Context context) {
        return getString(context, Constants.VOICEPATH, "");
    }

    /**
     * 任务录音目录；未单独存过时放在课堂录音目录下的 task/
     */
    public static String getTaskVoicePATH(Context context) {
        // The fallback is built from the voice path: a voice path of "/x/voice/7/" gives
        // "/x/voice/7/task/".
        return getString(context, Constants.VOICEPATH_TASK, getVoice_PATH(context) + "task" + File.separator);
    }
}
