package app.ui.dialog

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.app.main.RewardModeStart
import com.app.main.cleanup.CashGoldFragment
import com.app.main.cleanup.HundredRedPacketActivity
import com.app.redpacket.HundredRedPacketSign
import com.dramenia.washd.TaskViewModel
import com.quadazo.eeew.cleanup.RedrawCommon
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The arithmetic the 100-yuan and shake events show: the gap to 100 yuan and the shakes left; both events walked from the cash-gold tab. */
@RunWith(RobolectricTestRunner::class)
class RewardEventDialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun hundredYuanGapIsWhatIsLeftTo100() {
        val ad = RedPacketAdDialog(activity).apply { show() }
        ad.showRewardResult(0.3, 87.5)
        assertEquals(listOf("恭喜获得0.30元", "87.50", "仅差12.50元"),
            listOf(R.id.tkdckm_zvohp, R.id.ncxzcwb_asbwkog, R.id.epzi_dpxphu).map { ad.findViewById<TextView>(it).text.toString() })
        val sign = RedPacketSignDialog(activity).apply { show() }
        sign.showRewardInfo(0.3, 37.5)
        assertEquals("恭喜获得0.3元", sign.findViewById<TextView>(R.id.dnhfayw_cbdzuxf).text.toString())
        assertEquals("仅差62.50元", sign.findViewById<TextView>(R.id.cixriw_wjbhz).text.toString())
    }

    @Test
    fun shakeProgressCountsShakesDoneOfTheGamesTotal() {
        val shake = ShakeRedPacketDialog(activity, object : RedrawCommon.RedrawCommonListener { override fun onDismiss() {} }).apply { show() }
        fun shown() = listOf(shake.findViewById<TextView>(R.id.ewvhi_heicnq_ztyuz).text.toString(),
            shake.findViewById<TextView>(R.id.xdljnb_zkiydbw).text.toString(),
            shake.findViewById<ProgressBar>(R.id.dqtwr_ebtpr_wbglkb).let { "${it.progress}/${it.max}" })
        shake.updateRewardView(1, 2)
        assertEquals(listOf("再摇1次，福利现金立即到账", "1/2", "1/2"), shown())
        shake.updateRewardView(1, 3)
        assertEquals(listOf("再摇1次，福利现金立即到账", "2/3", "2/3"), shown())
        shake.updateRewardView(0, 4)
        assertEquals(listOf("今日奖励任务已完成，明日再来吧～", "3/3", "3/3"), shown())
        AppHost.idle()
    }

    @Test
    fun hundredTotalIsTheCheckedDaysAndOnlyTodaysUnsignedDaySigns() {
        val server = AppHost.startServer()
        try {
            val event = Robolectric.buildActivity(HundredRedPacketActivity::class.java).setup().get()
            fun day(yuan: Int, checked: Int, now: Int) = HundredRedPacketSign("", yuan.toDouble(), yuan * 10000, checked, now, yuan.toDouble())
            @Suppress("UNCHECKED_CAST") val days = event.getViewModel<TaskViewModel>().checkInLiveData as MutableLiveData<List<HundredRedPacketSign>>
            days.value = listOf(day(60, 1, 0), day(30, 0, 1), day(10, 0, 0))
            AppHost.idle()
            assertEquals(listOf("60.00", "仅差40.00元"), listOf(R.id.hundred_total, R.id.hundred_gap).map { event.findViewById<TextView>(it).text.toString() })
            val list = event.findViewById<RecyclerView>(R.id.hundred_days)
            val buttons = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.bxcdb_tuaxrc) }
            assertEquals(listOf("第1天", "签到", "第3天"), buttons.map { it.text.toString() })
            assertEquals(listOf(false, true, false), buttons.map { it.hasOnClickListeners() })
            // Reaching 100 offers the withdrawal; rejecting closes it.
            days.value = listOf(day(60, 1, 0), day(40, 1, 1))
            AppHost.idle()
            val offer = AppHost.dialogs().filterIsInstance<RedPacketWithdrawalDialog>().last()
            offer.findViewById<View>(R.id.sjmvl_difbanm).performClick()
            assertFalse(offer.isShowing)
        } finally { server.stop() }
    }

    @Test
    fun bothEventsWalkFromTheCashGoldTabToTheirEndDialogs() {
        val server = AppHost.startServer()
        try {
            val home = RewardModeStart.start(server)
            RewardModeStart.tab(home, "现金豆")
            val page = home.supportFragmentManager.fragments.filterIsInstance<CashGoldFragment>().single().requireView()
            fun <T> top(type: Class<T>) = AppHost.dialogs().last().also { assertTrue(type.isInstance(it)) }
            fun cents() = server.state(RewardModeStart.did())!!.cashCents
            // 100 yuan: its screen opens at the sign-in (the server's day-1 amount, 0.30, and the gap); closed, today's button signs in.
            page.findViewById<View>(R.id.rewards_hundred_entry).performClick()
            val event = Robolectric.buildActivity(HundredRedPacketActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            assertTrue(AppHost.waitFor { AppHost.dialogs().any { it is RedPacketSignDialog } })
            top(RedPacketSignDialog::class.java).apply { assertEquals("仅差99.70元", findViewById<TextView>(R.id.cixriw_wjbhz).text.toString()) }
                .findViewById<View>(R.id.kkeeyt_dwqp_hnywiq).performClick()
            event.findViewById<RecyclerView>(R.id.hundred_days).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.bxcdb_tuaxrc).performClick()
            // Paid: the ad dialog shows it with the total; its video hands the amount over.
            assertTrue(AppHost.waitFor { AppHost.dialogs().lastOrNull() is RedPacketAdDialog })
            assertEquals(30L, cents())
            val ad = top(RedPacketAdDialog::class.java)
            assertEquals(listOf("恭喜获得0.30元", "0.30", "仅差99.70元"), listOf(R.id.tkdckm_zvohp, R.id.ncxzcwb_asbwkog, R.id.epzi_dpxphu).map { ad.findViewById<TextView>(it).text.toString() })
            assertEquals("仅差99.70元", event.findViewById<TextView>(R.id.hundred_gap).text.toString())
            ad.findViewById<View>(R.id.tciscvg_dnrcyyn_hlhul).performClick()
            assertTrue(AppHost.waitFor { AppHost.dialogs().lastOrNull() is RedPacketGiveDialog })
            top(RedPacketGiveDialog::class.java).apply { assertEquals("0.30", findViewById<TextView>(R.id.yfjpbph_afly).text.toString()) }
                .findViewById<View>(R.id.rtwcc_zitsb).performClick()
            // Back asks first: staying keeps the screen, leaving finishes it.
            event.onBackPressed()
            top(RedPacketLeaveDialog::class.java).apply { assertEquals("再获得99.70元就可以提现了", findViewById<TextView>(R.id.aogh_zwobt_giqbtr).text.toString()) }
                .findViewById<View>(R.id.qrmw_jfleipy).performClick()
            assertFalse(event.isFinishing)
            event.onBackPressed()
            top(RedPacketLeaveDialog::class.java).findViewById<View>(R.id.zvujeth_apftvrk).performClick()
            assertTrue(event.isFinishing)
            // Opened again the same day: signed already, the event is over until tomorrow.
            page.findViewById<View>(R.id.rewards_hundred_entry).performClick()
            Robolectric.buildActivity(HundredRedPacketActivity::class.java, shadowOf(home).nextStartedActivity).setup()
            assertTrue(AppHost.waitFor { AppHost.dialogs().lastOrNull() is RedPacketOverDialog })
            // Shake: the invite, two shakes counting up; the last pays the welfare cash (0.30), then today's finish.
            fun shake() {
                page.findViewById<View>(R.id.rewards_shake_entry).performClick()
                top(ShakePhoneWelfareDialog::class.java).findViewById<View>(R.id.khank_nlkzxw_lvagg).performClick()
                for (done in listOf("0/2", "1/2")) top(ShakeRedPacketDialog::class.java).apply {
                    assertEquals(done, findViewById<TextView>(R.id.xdljnb_zkiydbw).text.toString())
                }.findViewById<View>(R.id.onvy_fxftngi).performClick()
            }
            shake()
            assertTrue(AppHost.waitFor { AppHost.dialogs().lastOrNull() is ShakeRedPacketFinishDialog })
            assertEquals(60L, cents())
            top(ShakeRedPacketFinishDialog::class.java).dismiss()
            // It is paid once: shaking it again, the server refuses and the event-over dialog shows.
            shake()
            assertTrue(AppHost.waitFor { AppHost.dialogs().lastOrNull() is ShakeEventOverDialog })
            assertEquals(60L, cents())
        } finally { server.stop() }
    }
}
