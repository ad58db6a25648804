// Stand-in for MobSDK (com.mob.MobSDK), which the registry does not serve: keeps the application context that the
// ShareSDK stand-in (cn.sharesdk.*) works with.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
