/*
 * Sends the app's running time since a stored uptime mark to the server as whole seconds, then
 * moves the mark to now.
 */
package com.zalsalix.parent.util

import android.content.Context
import android.os.SystemClock
import com.zalsalix.parent.MyApplication
import com.zalsalix.parent.api.user.UserApi
import com.zalsalix.parent.bean.RecordTime
import com.zalsalix.parent.component.Rx.CommonSubscriber2
import com.zalsalix.parent.ui.welcome.SplashActivity

object CommonRequestUtils {

    fun recordUserOnlineTime(context: Context) {
        val currTimeMillis = SystemClock.uptimeMillis()

        val sharedPreferences = context.getSharedPreferences(SplashActivity.TIME_KEY, 0)
        val lastTimeMillis = sharedPreferences.getLong(SplashActivity.TIME_KEY_NAME, 0)

        // With no stored mark (default 0), nothing is sent or written.
        if (lastTimeMillis > 0) {
            val diffMillis = currTimeMillis - lastTimeMillis
            // Integer division truncates: marks of 10000 and 75500 ms give 65 seconds, sent as
            // "65".
            val seconds = diffMillis / 1000

            val s = seconds.toString()

            // The mark is reset before the zero check, so even a skipped report restarts the
            // interval.
            sharedPreferences.edit().putLong(SplashActivity.TIME_KEY_NAME, SystemClock.uptimeMillis()).apply()

            // Sub-second gaps are dropped here, and so are negative ones, which occur after uptime
            // restarts at boot.
            if (seconds <= 0) return

            UserApi.getUserApi().recordUserOnlineTime(s)
                    .subscribe(object : CommonSubscriber2<RecordTime>(MyApplication.getContext()) {
                        override fun onNextDo(recordTime: RecordTime) {
                            L.d("recordTime = [" + recordTime.returnInfo + " ------------> " + s + "]")
                        }

                    })
        }
    }
}
