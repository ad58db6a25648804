package com.zalsalix.parent

import android.app.Application
import android.content.Context
import com.downloader.PRDownloader
import com.zalsalix.parent.bean.Login
import com.zalsalix.parent.component.greendao.GreenDaoManager
import com.zalsalix.parent.util.YourOwnSenderfactory
import org.acra.ACRA
import org.acra.annotation.ReportsCrashes

/**
 * Kotlin because the callers need a static `String getUserId()`, and javac refuses to declare one in a
 * Context subclass (android-all's Context has a hidden `int getUserId()`); kotlinc emits the static method.
 */
@ReportsCrashes(reportSenderFactoryClasses = [YourOwnSenderfactory::class])
class MyApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // ACRA starts here, before onCreate, so crashes during onCreate are also reported.
        ACRA.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        // getContext() throws UninitializedPropertyAccessException until this line has run.
        context = applicationContext
        // The value is discarded; the call is made only for the side effect of building the
        // session.
        GreenDaoManager.getInstance().session
        PRDownloader.initialize(this)
        ApplicationInitIntentService.start(this)
    }

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context

        /** 当前登录的用户（LoginPresenter 存入的 Login），未登录时为 null */
        @JvmStatic
        fun getUserInfo(): Login? =
            GreenDaoManager.getInstance().session.loginDao.queryBuilder().build().list().firstOrNull()

        /** 当前登录用户的编号，未登录时为 "" */
        @JvmStatic
        fun getUserId(): String = getUserInfo()?.userId ?: ""
    }
}
