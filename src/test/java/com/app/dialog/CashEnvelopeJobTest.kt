package com.app.dialog

import android.view.View
import app.util.PrefsHelper
import com.app.main.RewardModeStart
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CashEnvelopeJobTest {
    private val server = AppHost.startServer()

    @After fun stop() = server.stop()

    @Test
    fun envelopeOpensOnceADayAfterTheAd() {
        val home = RewardModeStart.start(server)
        val envelope = home.supportFragmentManager.fragments.filterIsInstance<CashEnvelopeFragment>().single()
        envelope.requireView().findViewById<View>(R.id.dwnyx_npjcqnl_otddbz).performClick()
        assertTrue(AppHost.waitFor { envelope.cashRedEnvelopeRewardDialog?.dialog?.isShowing == true })
        val reward = envelope.cashRedEnvelopeRewardDialog!!
        assertEquals(listOf("现金红包", "0.10元", "领取"), AppHost.texts(reward.requireView()))
        assertEquals(10L, server.state(RewardModeStart.did())!!.cashCents)
        assertTrue(PrefsHelper.getLong("isFirstCashEnvelopOpenTime") > 0)

        // The same day a second open is refused before any ad or request.
        reward.requireView().findViewById<View>(R.id.rewards_envelope_confirm).performClick()
        val requests = server.requests().size
        envelope.requireView().findViewById<View>(R.id.dwnyx_npjcqnl_otddbz).performClick()
        AppHost.idle()
        assertEquals("今日红包已领取，明天再来吧", ShadowToast.getTextOfLatestToast())
        assertEquals(requests, server.requests().size)
        assertEquals(10L, server.state(RewardModeStart.did())!!.cashCents)
    }
}
