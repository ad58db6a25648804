/*
 * Initializes crash reporting with hotfix patching, push messaging and analytics on an
 * IntentService worker thread, keeping that work off the main thread. Each start call queues one
 * intent. onHandleIntent then runs the three setups in order (Bugly, then JPush, then Umeng), all
 * using the application context.
 */
package com.zalsalix.parent

import android.app.IntentService
import android.content.Context
import android.content.Intent

import cn.jpush.android.api.JPushInterface

import com.meituan.android.walle.WalleChannelReader
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.umeng.analytics.MobclickAgent

class ApplicationInitIntentService : IntentService("Init-Applicaiton") {

    override fun onHandleIntent(intent: Intent?) {
        initBugly()
        initJPush()
        initUM()
    }

    /**
     * Bugly
     */
    private fun initBugly() {
        //开启热更新
        Beta.enableHotfix = true
        //自动下载补丁
        Beta.canAutoDownloadPatch = true
        //自动合成补丁
        Beta.canAutoPatch = true
        // 是否提示用户重启
        Beta.canNotifyUserRestart = true
        Bugly.setIsDevelopmentDevice(application, false)

        // The final false turns off Bugly's debug logging, and the Beta patch flags set above are
        // already in place when this call runs.
        Bugly.init(application, "YOUR_BUGLY_APP_ID", false)
    }


    /**
     * Umeng
     */
    private fun initUM(){
        MobclickAgent.setDebugMode(false)
        //读取不到渠道号时使用 m0
        val channel = WalleChannelReader.getChannel(application) ?: "m0"
        // E_UM_NORMAL selects the normal analytics scenario, and the app key is read from the
        // umeng_appkey string resource.
        MobclickAgent.startWithConfigure(MobclickAgent.UMAnalyticsConfig(application,application.getString(R.string.umeng_appkey), channel, MobclickAgent.EScenarioType.E_UM_NORMAL))
    }

    /**
     *初始化极光推送
     */
    private fun initJPush(){
        JPushInterface.setDebugMode(false)
        JPushInterface.init(application)
    }

    companion object {

        /**
         * Each call queues a fresh intent, so all three SDKs are set up again once per call.
         */
        fun start(context: Context) {
            context.startService(Intent(context, ApplicationInitIntentService::class.java))
        }
    }



}
