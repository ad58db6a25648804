/*
 * Reads the active network from the connectivity service to tell whether any network is connected
 * and whether the active one is mobile data.
 */
package com.zalsalix.parent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 是否有可用网络 */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 当前是否在用移动网络（下载前提示流量） */
    public static boolean is3G(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checks only the network type, not whether it is connected; no active network gives
        // false.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
