/*
 * Reports whether the app holds the record-audio runtime permission by comparing the support
 * library's permission check result with the granted constant.
 */
package com.zalsalix.parent.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CheckAudioPermission {

    /** 是否有录音权限 */
    public static boolean isHasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
