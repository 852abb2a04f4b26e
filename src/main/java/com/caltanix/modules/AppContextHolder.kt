package com.caltanix.modules

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The app's Application: holds the application context for code that has none at hand, and starts
 * the outside SDKs once the user has agreed to the privacy terms.
 */
class AppContextHolder : Application() {

    private var notifyToast: Toast? = null

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        // A host that makes the Application more than once in one process (Robolectric, one per
        // test) would otherwise find Koin already started.
        stopKoin()
        startKoin { androidContext(this@AppContextHolder); modules(appModule) }
    }

    /**
     * Called by the splash after consent: the SDKs that collect device data start only then.
     */
    fun initSDK() {
    }

    /**
     * The notice shown while a reward ad plays; cancelToast() takes it away when the ad ends.
     */
    fun showwNewNotify(context: Context) {
        notifyToast?.cancel()
        notifyToast = Toast.makeText(context, "看完视频即可领取奖励", Toast.LENGTH_LONG).also { it.show() }
    }

    fun cancelToast() {
        notifyToast?.cancel()
        notifyToast = null
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var CONTEXT: Context

        val appContext: Context get() = CONTEXT
        val context: Context get() = CONTEXT
        val sharedKoin: Context get() = CONTEXT
    }
}
