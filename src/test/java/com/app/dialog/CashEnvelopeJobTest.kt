package com.app.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.util.PrefsHelper
import com.app.main.RewardModeStart
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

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

    @Test
    fun aFailedClaimSaysSo() {
        val envelope = envelope()
        server.down = true
        envelope.requireView().findViewById<View>(R.id.dwnyx_npjcqnl_otddbz).performClick()
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.contains("503") == true })
    }

    @Test
    fun aFailedReopenClaimLeavesItsDialogWithoutACrash() {
        val dialog = RewardDialog(RewardModeStart.start(server), 4, null, null).apply { show() }
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            server.down = true
            dialog.findViewById<View>(R.id.rewards_reward_button).performClick()
            assertTrue(AppHost.waitFor { server.requests().any { it.contains("getRewardedV2") } })
            assertFalse(AppHost.waitFor(3) { crashes.isNotEmpty() })
            assertTrue(dialog.isShowing)
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
    }

    @Test
    fun autoOpenCountsDownOnlyWhileTheEnvelopeTabShows() {
        val home = RewardModeStart.start(server)
        val envelope = home.supportFragmentManager.fragments.filterIsInstance<CashEnvelopeFragment>().single()
        RewardModeStart.tab(home, "现金豆")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(AppHost.waitFor(2) { server.lastParams("getRewardedV2.json")?.get("redPacketType") == "147" })
        RewardModeStart.tab(home, "现金红包")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(AppHost.waitFor { envelope.cashRedEnvelopeRewardDialog?.dialog?.isShowing == true })
    }

    private fun envelope() = RewardModeStart.start(server).supportFragmentManager.fragments.filterIsInstance<CashEnvelopeFragment>().single()
    private inline fun <reified T : androidx.fragment.app.DialogFragment> CashEnvelopeFragment.shown(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.dialog?.isShowing == true }

    @Test
    fun homeRedPacketPaysAfterTheAdAndShowsClaimed() {
        val envelope = envelope()
        envelope.requireView().findViewById<View>(R.id.rewards_envelope_packet).performClick()
        AppHost.idle()
        envelope.shown<HomeRedPacketDialog>()!!.requireView().findViewById<View>(R.id.rewards_simple_button).performClick()
        assertTrue(AppHost.waitFor { envelope.shown<RewardFragment>() != null })
        assertEquals("151", server.lastParams("getRewardedV2.json")!!["redPacketType"])
        assertEquals(100, server.state(RewardModeStart.did())!!.coins)
        assertEquals(null, envelope.shown<HomeRedPacketDialog>())
    }

    @Test
    fun envelopeDoublesBehindAdsThenIsCollected() {
        val envelope = envelope()
        envelope.requireView().findViewById<View>(R.id.dwnyx_npjcqnl_otddbz).performClick()
        assertTrue(AppHost.waitFor { envelope.cashRedEnvelopeRewardDialog?.dialog?.isShowing == true })
        val claim = server.lastParams("getRewardedV2.json")!!
        envelope.cashRedEnvelopeRewardDialog!!.requireView().findViewById<View>(R.id.rewards_envelope_confirm).performClick()
        AppHost.idle()
        // 看视频翻倍: the ad, then 46 on the claim's order pays its 0.10 again.
        val packet = envelope.shown<RedPacketDialog>()!!
        assertEquals(listOf("现金红包", "0.10元", "看视频翻倍", "去提现"), AppHost.texts(packet.requireView()))
        packet.requireView().findViewById<View>(R.id.rewards_simple_button).performClick()
        assertTrue(AppHost.waitFor { envelope.shown<RedPacketRewardDialog>() != null })
        val double = server.lastParams("getRewardedV2.json")!!
        assertEquals(listOf("46", claim["orderNo"]), listOf(double["redPacketType"], double["orgOrderNo"]))
        assertEquals(20L, server.state(RewardModeStart.did())!!.cashCents)
        val reward = envelope.shown<RedPacketRewardDialog>()!!
        assertEquals(listOf("恭喜获得", "0.10元", "知道了"), AppHost.texts(reward.requireView()))
        // 知道了 opens the doubled order's red packet: doubled again (45) behind an ad, then collected.
        reward.requireView().findViewById<View>(R.id.rewards_simple_button).performClick()
        AppHost.idle()
        val last = AppHost.dialogs().last() as com.ui.dialog.RedPacketDialog
        assertEquals("0.10", last.findViewById<TextView>(R.id.tv_award_cash).text.toString())
        last.findViewById<View>(R.id.tv_open).performClick()
        assertTrue(AppHost.waitFor { last.flag })
        assertEquals(listOf("45", double["orderNo"]), server.lastParams("getRewardedV2.json")!!.let { listOf(it["redPacketType"], it["orgOrderNo"]) })
        assertEquals(30L, server.state(RewardModeStart.did())!!.cashCents)
        assertEquals("0.20", last.findViewById<TextView>(R.id.tv_award_cash).text.toString())
        val requests = server.requests().size
        // A second later (the button ignores taps 500 ms apart) the doubled packet is collected.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        last.findViewById<View>(R.id.tv_open).performClick()
        AppHost.idle()
        assertFalse(last.isShowing)
        assertEquals(requests, server.requests().size)
    }

    @Test
    fun envelopeWithdrawPaysTheVideoThenAsksToBindAlipay() {
        val envelope = envelope()
        envelope.requireView().findViewById<View>(R.id.dwnyx_npjcqnl_otddbz).performClick()
        assertTrue(AppHost.waitFor { envelope.cashRedEnvelopeRewardDialog?.dialog?.isShowing == true })
        envelope.cashRedEnvelopeRewardDialog!!.requireView().findViewById<View>(R.id.rewards_envelope_confirm).performClick()
        AppHost.idle()
        envelope.shown<RedPacketDialog>()!!.requireView().findViewById<View>(R.id.rewards_simple_second).performClick()
        assertTrue(AppHost.waitFor { AppHost.dialogs().lastOrNull() is ResultDialog })
        assertEquals("148", server.lastParams("getRewardedV2.json")!!["redPacketType"])
        assertEquals(300, server.state(RewardModeStart.did())!!.coins)
        assertEquals(null, envelope.shown<RedPacketDialog>())
    }

    @Test
    fun aDoublingWithoutAReplyClosesThePacketAndSaysSo() {
        val home = RewardModeStart.start(server)
        val packet = com.ui.dialog.RedPacketDialog(home, 46, "order", "0.10").apply { show() }
        server.down = true
        packet.findViewById<View>(R.id.tv_open).performClick()
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "福利领取失败，请稍后重试！" })
        assertFalse(packet.isShowing)
    }
}
