package com.app.main

import android.view.View
import app.util.DeviceInfo
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the app as a new user in reward mode (with ads) and returns the home it reaches. */
object RewardModeStart {
    fun start(server: server.StandInServer): MarkerActivity {
        for (flag in listOf("isTotalOnoff", "isExistMarker2", "isInsideOnoff")) System.setProperty("plate.$flag", "true")
        val splash = AppHost.launch().get()
        AppHost.dialogs().last().findViewById<View>(R.id.snay_qqlp_sbufmt).performClick()
        assertTrue(AppHost.waitFor { splash.isFinishing })
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MarkerActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(MarkerActivity::class.java, next).setup().get()
        AppHost.idle()
        return home
    }

    /** Taps the tab with this title. */
    fun tab(home: MarkerActivity, title: String) {
        val bar = home.findViewById<android.view.ViewGroup>(R.id.main_tabs)
        (0 until bar.childCount).map { bar.getChildAt(it) as android.widget.TextView }.single { it.text == title }.performClick()
        AppHost.idle()
    }

    fun did() = DeviceInfo.getUniqueDeviceId().lowercase()
}
