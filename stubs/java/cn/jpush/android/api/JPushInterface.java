// Stand-in for JPush (cn.jpush.android.api.JPushInterface), which the registry does not serve. The push service is
// not rebuilt: init logs the start of the push client as the SDK does, and setAlias logs the alias it binds and
// answers its callback on the main thread with code 0 (success) and the alias, as JPush does once the alias is bound.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class JPushInterface {

    private static final String TAG = "JPush";
    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName() + (debugMode ? " (debug)" : "") + " (stand-in: no push service)");
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        Log.i(TAG, "alias " + alias + " bound for " + context.getPackageName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Never fails here; real JPush reports nonzero codes on failure.
                callback.gotResult(0, alias, null);
            }
        });
    }
}
