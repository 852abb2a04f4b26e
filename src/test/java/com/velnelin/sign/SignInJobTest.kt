package com.velnelin.sign

import android.os.Looper
import android.view.View
import com.app.main.RewardModeStart
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignInJobTest {
    private val server = AppHost.startServer()

    @After fun stop() = server.stop()

    @Test
    fun signsInOnceADay() {
        val home = RewardModeStart.start(server)
        RewardModeStart.tab(home, "签到")
        val page = home.supportFragmentManager.fragments.filterIsInstance<SignInDialog>().single()
        assertTrue(AppHost.waitFor { page.pageHelper.data.size == 7 })
        page.requireView().findViewById<View>(R.id.rewards_sign_button).performClick()
        assertTrue(AppHost.waitFor { AppHost.dialogs().lastOrNull() is BalanceDialog })
        val result = AppHost.dialogs().last()
        assertEquals(listOf("签到成功", "余额0.30元", "已满0.30元，可提现", "知道了"), AppHost.texts(result.window!!.decorView))
        assertEquals(100, server.state(RewardModeStart.did())!!.coins)
        result.findViewById<View>(R.id.rewards_sign_result_button).performClick()
        assertTrue(AppHost.waitFor { page.isSignedToday })
        assertEquals("已连续签到1天", AppHost.texts(page.requireView())[1])

        // Signed today: a message, and no second reward (taps a second apart: the button drops double taps).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.requireView().findViewById<View>(R.id.rewards_sign_button).performClick()
        AppHost.idle()
        assertEquals("今日已签到，请明日再来！", ShadowToast.getTextOfLatestToast())
        // A page that missed today's sign-in still gets no second reward: the server refuses it.
        page.isSignedToday = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.requireView().findViewById<View>(R.id.rewards_sign_button).performClick()
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "今日已签到" })
        assertEquals(100, server.state(RewardModeStart.did())!!.coins)
        assertEquals(1, server.state(RewardModeStart.did())!!.checkInDays)
        // No reply (on a page that missed today's sign-in): the claim-failure toast.
        server.down = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.isSignedToday = false
        page.requireView().findViewById<View>(R.id.rewards_sign_button).performClick()
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "福利领取失败，请稍后重试！" })
    }
}
