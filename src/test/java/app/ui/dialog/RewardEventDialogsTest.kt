package app.ui.dialog

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.app.main.RewardModeStart
import com.app.main.cleanup.CashGoldFragment
import com.quadazo.eeew.cleanup.RedrawCommon
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The arithmetic the 100-yuan and shake events show: the gap to 100 yuan and the shakes left. */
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
    fun bothEventsWalkFromTheCashGoldTabToTheirEndDialogs() {
        val server = AppHost.startServer()
        try {
            val home = RewardModeStart.start(server)
            RewardModeStart.tab(home, "现金豆")
            val page = home.supportFragmentManager.fragments.filterIsInstance<CashGoldFragment>().single().requireView()
            fun <T> top(type: Class<T>) = AppHost.dialogs().last().also { assertTrue(type.isInstance(it)) }
            fun cents() = server.state(RewardModeStart.did())!!.cashCents
            // 100 yuan: the sign-in shows the server's day-1 amount (0.30) and the gap; watching credits it and ends the event.
            fun signIn() {
                page.findViewById<View>(R.id.rewards_hundred_entry).performClick()
                assertTrue(AppHost.waitFor { AppHost.dialogs().any { it is RedPacketSignDialog } })
                val sign = top(RedPacketSignDialog::class.java)
                assertEquals("仅差99.70元", sign.findViewById<TextView>(R.id.cixriw_wjbhz).text.toString())
                sign.findViewById<View>(R.id.vkrrc_tufmc_pxoruib).performClick()
            }
            signIn()
            assertTrue(AppHost.waitFor { AppHost.dialogs().lastOrNull() is RedPacketOverDialog })
            assertEquals(30L, cents())
            top(RedPacketOverDialog::class.java).findViewById<View>(R.id.ilaiqsh_wzym_pntblz).performClick()
            // Once a day: the second watch is refused with the server's word.
            signIn()
            assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "今日已签到" })
            assertEquals(30L, cents())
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
            // It is paid once: shaking it again is refused with the server's word.
            shake()
            assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "首次奖励已领取" })
            assertEquals(60L, cents())
        } finally { server.stop() }
    }
}
