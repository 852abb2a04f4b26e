package com.sc.battery.ysdcws.ui.splash

import android.view.View
import app.ui.dialog.NoNetworkDialog
import com.androidx.utils.PlateMmkvUtils
import com.androidx.utils.PlateStringUtils
import com.app.main.MainActivity
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashGateTest {

    private fun agree(): android.app.Activity {
        val splash = AppHost.launch().get()
        AppHost.dialogs().last().findViewById<View>(R.id.snay_qqlp_sbufmt).performClick()
        AppHost.idle()
        return splash
    }

    @Test
    fun serverDownShowsTheErrorDialogAndRetryGoesHomeOnceItIsBack() {
        val server = AppHost.startServer()
        server.down = true
        val splash = agree()
        assertTrue(AppHost.waitFor { AppHost.dialogs().any { it is NoNetworkDialog && it.isShowing } })
        val error = AppHost.dialogs().last { it is NoNetworkDialog } as NoNetworkDialog
        assertEquals("服务异常，请稍后重试！", error.message)
        assertFalse(splash.isFinishing)

        server.down = false
        error.findViewById<View>(R.id.fromzs_ordrt_csdfqf).performClick()
        assertTrue(AppHost.waitFor { splash.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        server.stop()
    }

    @Test
    fun aBlacklistedDeviceStaysOnTheSplash() {
        val server = AppHost.startServer()
        // The device-blacklist check (the SDK stand-in's verdict) says black.
        System.setProperty("plate.deviceBlack", "true")
        val splash = agree()
        // The token arrives, but the black-device verdict holds the gate shut.
        assertTrue(AppHost.waitFor { server.requests().any { it.contains("getToken") } })
        AppHost.waitFor(3) { false }
        assertFalse(splash.isFinishing)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        assertTrue(PlateMmkvUtils.getBoolean(PlateStringUtils.getString(R.string.ymjcaf_sksqeuy)))
        // The user is told, with the failure dialog and its retry, rather than left on a still splash.
        assertEquals("服务异常，请稍后重试！", (AppHost.dialogs().last() as NoNetworkDialog).message)
        server.stop()
    }
}
