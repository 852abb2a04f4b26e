package com.app.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.AdNumberDialog
import app.ui.dialog.InsufficientBalanceDialog
import app.ui.dialog.WithdrawSuccessDialog
import app.ui.dialog.WithdrawSuccessDialog2
import com.app.main.MarkerActivity
import com.app.main.RewardModeStart
import com.sc.battery.ysdcws.R
import com.sc.battery.ysdcws.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.ui.adapter.AmountAdapter
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WithdrawalJobTest {
    private val server = AppHost.startServer()

    private var page: WxCashFragment? = null

    /** Robolectric keeps each test's activity alive: its page must not answer the next test's WeChat reply. */
    @After fun stop() { page?.let { org.greenrobot.eventbus.EventBus.getDefault().unregister(it) }; server.stop() }

    private fun cashTab(cents: Long): Pair<MarkerActivity, WxCashFragment> {
        val home = RewardModeStart.start(server)
        server.credit(RewardModeStart.did(), 0, cents)
        RewardModeStart.tab(home, "提现")
        val page = home.supportFragmentManager.fragments.filterIsInstance<WxCashFragment>().single().also { this.page = it }
        page.loadBalance()
        assertTrue(AppHost.waitFor { page.requireView().findViewById<TextView>(R.id.withdrawals_cash).text.isNotEmpty() })
        return home to page
    }

    private fun cents() = server.state(RewardModeStart.did())!!.cashCents

    /** Taps an amount of the list (0 = 0.3, 1 = 1 needing 3 videos, 2 = 5) and a withdraw button. */
    private fun withdraw(page: WxCashFragment, amountIndex: Int, button: Int) {
        page.requireView().findViewById<RecyclerView>(R.id.withdrawals_amounts).findViewHolderForAdapterPosition(amountIndex)!!.itemView.performClick()
        page.requireView().findViewById<View>(button).performClick()
        AppHost.idle()
    }

    @Test
    fun withdrawsToAlipayFromTheStart() {
        val (_, page) = cashTab(100)
        withdraw(page, 0, R.id.withdrawals_zfb)
        val bind = AppHost.dialogs().last() as ResultDialog
        bind.findViewById<View>(R.id.tugyjd_haiqh).performClick()
        assertTrue(AppHost.waitFor { AppHost.dialogs().any { it is WithdrawSuccessDialog } })
        assertEquals(70L, cents())
        assertTrue(server.state(RewardModeStart.did())!!.zfbAccount != null)
        // The withdrawal's device payload carries the user agent.
        assertTrue(server.lastParams("doCash.json")!!["blackBox"]!!.contains("\"user_agent\""))
        val done = AppHost.dialogs().last() as WithdrawSuccessDialog
        assertEquals(listOf("0", "3"), listOf(R.id.tvblrot_bhwkufp, R.id.pzxr_uzqcr).map { done.findViewById<TextView>(it).text.toString() })
        done.dismiss()
        assertTrue(AppHost.waitFor { page.requireView().findViewById<TextView>(R.id.withdrawals_cash).text == "0.70" })
    }

    @Test
    fun bindsAlipayOnTheAccountTabFromTheStart() {
        app.settings.GameState.instance = null // as a new process has it
        val home = RewardModeStart.start(server)
        RewardModeStart.tab(home, "绑定账户")
        val page = home.supportFragmentManager.fragments.filterIsInstance<BindAccountFragment>().single().requireView()
        page.findViewById<android.widget.EditText>(R.id.slgl_vzgjcr_glfw).setText("wang.fang@mail.cn")
        page.findViewById<android.widget.EditText>(R.id.keej_ecyhogx_logo).setText("王芳")
        page.findViewById<View>(R.id.withdrawals_bind_ok).performClick()
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "绑定成功" })
        assertEquals("wang.fang@mail.cn", server.state(RewardModeStart.did())!!.zfbAccount)
    }

    @Test
    fun balanceAndBindingDecideEachWithdrawal() {
        val (home, page) = cashTab(30)
        // Above the balance: the page refuses before any request; so does the server when asked.
        withdraw(page, 1, R.id.withdrawals_zfb)
        assertTrue(AppHost.dialogs().last() is InsufficientBalanceDialog)
        assertFalse(server.requests().any { it.contains("doCash") })
        ResultDialog(home, 9, 1.0).apply { show(); findViewById<View>(R.id.tugyjd_haiqh).performClick() }
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "余额不足" })
        assertEquals(30L, cents())

        // Bound by that try, the next withdrawal within the balance is paid without binding again.
        page.loadBalance()
        assertTrue(AppHost.waitFor { app.settings.GameState.getInstance().pushData.isBindZfb })
        withdraw(page, 0, R.id.withdrawals_zfb)
        assertTrue(AppHost.waitFor { AppHost.dialogs().last() is WithdrawSuccessDialog })
        assertEquals(0L, cents())
        assertEquals(1, server.requests().count { it.contains("bindZfb") })
    }

    @Test
    fun aRefusalWithNoMessageStillClosesTheProgress() {
        val (home, _) = cashTab(100)
        server.replies["withdrawal/doCash.json"] = mapOf("code" to 4000, "message" to "")
        ResultDialog(home, 9, 0.3).apply { show(); findViewById<View>(R.id.tugyjd_haiqh).performClick() }
        assertTrue(AppHost.waitFor { server.requests().any { it.contains("doCash") } })
        assertTrue(AppHost.waitFor { home.supportFragmentManager.fragments.none { it is com.widget.progress.ProgressDialogFragment } })
    }

    @Test
    fun wechatCashOutAsksWechatToAuthoriseFirst() {
        val (home, page) = cashTab(100)
        withdraw(page, 0, R.id.withdrawals_wx)
        assertTrue(AppHost.waitFor { server.requests().any { it.contains("doCash") } })
        assertEquals(100L, cents())

        // WeChat's reply, as Android delivers it to the entry activity.
        val resp = SendAuth.Resp().apply { code = "auth-1"; state = "wx_cash" }
        val content = "weixin://sendresp"
        val intent = Intent(home, WXEntryActivity::class.java).putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, intent).create().get()
        assertTrue(entry.isFinishing)
        assertTrue(AppHost.waitFor { AppHost.dialogs().any { it is WithdrawSuccessDialog2 } })
        assertEquals(70L, cents())
        assertEquals("wx-auth-1", server.state(RewardModeStart.did())!!.wxOpenId)
        // Closed, the page shows the balance the server has.
        AppHost.dialogs().filterIsInstance<WithdrawSuccessDialog2>().single().findViewById<View>(R.id.hezss_jvig).performClick()
        assertTrue(AppHost.waitFor { page.requireView().findViewById<TextView>(R.id.withdrawals_cash).text == "0.70" })
    }

    @Test
    fun anAmountShortOfItsVideosShowsTheirProgressFirst() {
        val (_, page) = cashTab(100)
        withdraw(page, 1, R.id.withdrawals_zfb)
        // One amount selected at a time: the tapped one.
        assertEquals(listOf(false, true, false), (page.requireView().findViewById<RecyclerView>(R.id.withdrawals_amounts).adapter as AmountAdapter).data.map { it.isselect })
        assertEquals(1.0, page.selected, 0.0)
        val gate = AppHost.dialogs().filterIsInstance<AdNumberDialog>().single()
        fun progress() = listOf(gate.findViewById<TextView>(R.id.jhezt_tfmdgqd_blle).text.toString(), gate.findViewById<TextView>(R.id.dwbtc_ggct_zrvpcl).text.toString(),
            gate.findViewById<ProgressBar>(R.id.bitmtfe_fzxx_eraekb).progress.toString())
        assertEquals(listOf("0", "/3", "0"), progress())
        // Each video its button plays counts one; the third closes it.
        for (watched in listOf("1" to "33", "2" to "66")) {
            gate.findViewById<View>(R.id.tugyjd_haiqh).performClick()
            assertTrue(AppHost.waitFor { progress() == listOf(watched.first, "/3", watched.second) })
        }
        gate.findViewById<View>(R.id.tugyjd_haiqh).performClick()
        assertTrue(AppHost.waitFor { !gate.isShowing })
        // Watched, the amount goes on to the withdrawal: an unbound Alipay is bound first.
        page.requireView().findViewById<View>(R.id.withdrawals_zfb).performClick()
        AppHost.idle()
        assertTrue(AppHost.dialogs().last() is ResultDialog)
        assertFalse(server.requests().any { it.contains("doCash") })
        // Paid, its videos are used up: the next such amount asks for three again.
        AppHost.dialogs().last().findViewById<View>(R.id.tugyjd_haiqh).performClick()
        assertTrue(AppHost.waitFor { AppHost.dialogs().any { it is WithdrawSuccessDialog } })
        AppHost.dialogs().last().dismiss()
        server.credit(RewardModeStart.did(), 0, 100)
        page.loadBalance()
        assertTrue(AppHost.waitFor { page.requireView().findViewById<TextView>(R.id.withdrawals_cash).text == "1.00" })
        withdraw(page, 1, R.id.withdrawals_zfb)
        assertEquals("0", AppHost.dialogs().filterIsInstance<AdNumberDialog>().single().findViewById<TextView>(R.id.jhezt_tfmdgqd_blle).text.toString())
    }
}
