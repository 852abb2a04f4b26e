package com.account.module.login.ui

import android.view.View
import android.widget.EditText
import app.ads.AdHelper
import app.util.PrefsHelper
import com.app.main.RewardModeStart
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = AppHost.startServer()

    @After fun stop() = server.stop()

    @Test
    fun smsLoginSetsIsLogin() {
        val home = RewardModeStart.start(server)
        assertFalse(AdHelper.ensureLoggedIn(home))
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val phone = "13800138000"
        login.findViewById<EditText>(R.id.withdrawals_login_phone).setText(phone)
        login.findViewById<View>(R.id.withdrawals_login_send).performClick()
        assertTrue(AppHost.waitFor { server.smsCode(phone) != null })

        // A wrong code: the server's message, still logged out.
        login.findViewById<EditText>(R.id.withdrawals_login_code).setText("x")
        login.findViewById<View>(R.id.withdrawals_login_ok).performClick()
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        assertFalse(PrefsHelper.getBoolean("is_login"))

        login.findViewById<EditText>(R.id.withdrawals_login_code).setText(server.smsCode(phone))
        login.findViewById<View>(R.id.withdrawals_login_ok).performClick()
        assertTrue(AppHost.waitFor { login.isFinishing })
        assertTrue(AdHelper.ensureLoggedIn(home))
    }
}
