package com.app.main.cleanup

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.RedPacketResultDialog
import app.ui.dialog.RedPacketSignDialog
import com.dramenia.washd.TaskViewModel
import app.api.client.Signer
import app.util.PrefsHelper
import com.app.main.RewardModeStart
import com.quadazo.eeew.cleanup.RewardCallback
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CashGoldJobTest {
    private val server = AppHost.startServer()

    @After fun stop() = server.stop()

    @Test
    fun adPaysCoinsAndTheDoubleOnTheSameOrder() {
        val home = RewardModeStart.start(server)
        RewardModeStart.tab(home, "现金豆")
        val page = home.supportFragmentManager.fragments.filterIsInstance<CashGoldFragment>().single()
        page.requireView().findViewById<View>(R.id.rewards_cash_gold_button).performClick()
        assertTrue(AppHost.waitFor { page.rewardDialog?.dialog?.isShowing == true })
        val coins = page.rewardDialog!!.requireView()
        assertEquals("300现金豆", coins.findViewById<TextView>(R.id.tv_award_coin).text)
        assertEquals("300≈", coins.findViewById<TextView>(R.id.tv_coin).text)
        assertEquals(300, server.state(RewardModeStart.did())!!.coins)
        // The claim is signed over its ecpm and order number.
        val claim = server.lastParams("getRewardedV2.json")!!
        assertEquals("148", claim["redPacketType"])
        assertEquals(Signer.sign(claim["ecpm"] + claim["orderNo"]), claim["sign"])

        // Doubling: another ad, type 55 against the first order, signed over that order too.
        coins.findViewById<View>(R.id.lottery_image).performClick()
        assertTrue(AppHost.waitFor { coins.findViewById<View>(R.id.lottery_image).visibility == View.INVISIBLE })
        val double = server.lastParams("getRewardedV2.json")!!
        assertEquals(claim["orderNo"], double["orgOrderNo"])
        assertEquals(Signer.sign(double["ecpm"] + double["orderNo"] + claim["orderNo"]), double["sign"])
        assertEquals(450, server.state(RewardModeStart.did())!!.coins)
        assertEquals("450≈", coins.findViewById<TextView>(R.id.tv_coin).text)
        assertEquals("300现金豆", coins.findViewById<TextView>(R.id.tv_award_coin).text)
    }

    @Test
    fun aFailedClaimEndsTheLoadingAndSaysSo() {
        val home = RewardModeStart.start(server)
        RewardModeStart.tab(home, "现金豆")
        val page = home.supportFragmentManager.fragments.filterIsInstance<CashGoldFragment>().single()
        // The coin ad's claim, the benefit's, and the plain reward callback's, each without a reply, then refused.
        val claims = listOf<() -> Unit>(
            { page.requireView().findViewById<View>(R.id.rewards_cash_gold_button).performClick() },
            { page.requireView().findViewById<View>(R.id.rewards_cash_gold_benefit).performClick() },
            { page.progressDialog.show(); RewardCallback(page).onComplete(0, "0") })
        for ((down, toast) in listOf(true to "福利领取失败，请稍后重试！", false to "登录已过期，请重新登录")) {
            server.down = down
            if (!down) PrefsHelper.put("token", "expired")
            for (claim in claims) {
                ShadowToast.reset()
                claim()
                assertTrue(AppHost.waitFor { !page.progressDialog.isShowing && ShadowToast.getTextOfLatestToast() == toast })
            }
        }
    }

    @Test
    fun benefitOfferPaysThenItsAdCreditsCoins() {
        val home = RewardModeStart.start(server)
        RewardModeStart.tab(home, "现金豆")
        val page = home.supportFragmentManager.fragments.filterIsInstance<CashGoldFragment>().single()
        page.requireView().findViewById<View>(R.id.rewards_cash_gold_benefit).performClick()
        assertTrue(AppHost.waitFor { page.benefitDialog?.isShowing == true })
        val offer = page.benefitDialog!!
        assertEquals("47", server.lastParams("getRewardedV2.json")!!["redPacketType"])
        assertEquals("0.30元", offer.findViewById<TextView>(R.id.rewards_reward_amount).text)
        assertEquals(30L, server.state(RewardModeStart.did())!!.cashCents)
        // Its button plays the next ad (148): the coins grow and the dialog shows the new balance.
        offer.findViewById<View>(R.id.rewards_reward_button).performClick()
        assertTrue(AppHost.waitFor { offer.findViewById<TextView>(R.id.rewards_reward_balance).text.contains("现金豆300") })
        assertEquals("148", server.lastParams("getRewardedV2.json")!!["redPacketType"])
        assertEquals(300, server.state(RewardModeStart.did())!!.coins)
        assertEquals("看视频领取(1/3)", offer.findViewById<TextView>(R.id.rewards_reward_button).text)
    }

    @Test
    fun aCompletedTaskIsClaimedOnceFromTheList() {
        val home = RewardModeStart.start(server)
        RewardModeStart.tab(home, "现金豆")
        val page = home.supportFragmentManager.fragments.filterIsInstance<CashGoldFragment>().single()
        page.requireView().findViewById<View>(R.id.rewards_hundred_entry).performClick()
        val event = Robolectric.buildActivity(HundredRedPacketActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = event.findViewById<RecyclerView>(R.id.hundred_tasks)
        // The list sits below the days: scrolled to the third task as a person would.
        fun button() = list.apply { scrollToPosition(2) }.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<TextView>(R.id.ohrugb_ktql_enqlap)
        fun claims() = server.requests().count { it.endsWith("earn/active/award.json") }
        assertTrue(AppHost.waitFor { button()?.visibility == View.GONE })
        // The event's sign-in completes the daily sign-in task (third); the list reloads and its button claims it.
        assertTrue(AppHost.waitFor { AppHost.dialogs().any { it is RedPacketSignDialog } })
        AppHost.dialogs().last().findViewById<View>(R.id.vkrrc_tufmc_pxoruib).performClick()
        assertTrue(AppHost.waitFor { button()?.text == "领取" })
        assertEquals(100, server.state(RewardModeStart.did())!!.coins)
        button()!!.performClick()
        // Paid: the result dialog shows the award (300 in 1/10000 yuan) and the list marks it claimed.
        assertTrue(AppHost.waitFor { button()?.text == "获得0.03元" })
        assertEquals("0.03", (AppHost.dialogs().last() as RedPacketResultDialog).findViewById<TextView>(R.id.ytwfvsg_ootsx).text.toString())
        assertEquals(400, server.state(RewardModeStart.did())!!.coins)
        // Claimed: its button claims nothing more, and a second claim is refused by the server.
        button()!!.performClick()
        AppHost.idle()
        assertEquals(1, claims())
        event.getViewModel<TaskViewModel>().getTaskAward(mutableMapOf("taskId" to 3))
        assertTrue(AppHost.waitFor { claims() == 2 })
        assertEquals(400, server.state(RewardModeStart.did())!!.coins)
        assertEquals("获得0.03元", button()!!.text)
    }
}
