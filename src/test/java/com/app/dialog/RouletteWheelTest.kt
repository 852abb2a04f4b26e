package com.app.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

@RunWith(RobolectricTestRunner::class)
class RouletteWheelTest {
    private val server = AppHost.startServer()

    @After fun stop() = server.stop()

    @Test
    fun secondEnvelopeInvitesToTheAnswerAndGivingUpSpinsTheWheel() {
        val home = RewardModeStart.start(server)
        val envelope = home.supportFragmentManager.fragments.filterIsInstance<CashEnvelopeFragment>().single()
        val open = envelope.requireView().findViewById<View>(R.id.dwnyx_npjcqnl_otddbz)
        open.performClick()
        assertTrue(AppHost.waitFor { envelope.cashRedEnvelopeRewardDialog?.dialog?.isShowing == true })
        envelope.cashRedEnvelopeRewardDialog!!.requireView().findViewById<View>(R.id.rewards_envelope_confirm).performClick()
        // The next day's claim is the day's second paid one: the invitation to answer.
        PrefsHelper.put("isFirstCashEnvelopOpenTime", 0L)
        open.performClick()
        assertTrue(AppHost.waitFor { envelope.answerQuestionsRedDialog?.dialog?.isShowing == true })
        envelope.answerQuestionsRedDialog!!.requireView().findViewById<View>(R.id.rewards_envelope_confirm).performClick()

        // The answer: an idiom with its blank slot and two words; the right word fills the slot.
        fun answer() = envelope.childFragmentManager.fragments.filterIsInstance<AnswerDialog>().singleOrNull()
        assertTrue(AppHost.waitFor { answer()?.adapter?.data?.size == 4 })
        val dialog = answer()!!
        val idiom = dialog.adapter.data.joinToString("") { it.data!! }
        val right = dialog.adapter.data.single { it.isAnswer }.data!!
        val choices = listOf(R.id.tv_choice_left, R.id.tv_choice_right).map { dialog.requireView().findViewById<TextView>(it) }
        assertTrue(right in choices.map { it.text.toString() })
        // The wrong word fills the slot in the error look; the right one replaces it.
        val wrong = choices.single { it.text != right }.text.toString()
        choices.single { it.text == wrong }.performClick()
        AppHost.idle()
        assertEquals(dialog.adapter.data.joinToString("") { if (it.isAnswer) wrong else it.data!! },
            AppHost.texts(dialog.requireView().findViewById<RecyclerView>(R.id.rv_idiom)).joinToString(""))
        choices.single { it.text == right }.performClick()
        AppHost.idle()
        assertEquals(idiom, AppHost.texts(dialog.requireView().findViewById<RecyclerView>(R.id.rv_idiom)).joinToString(""))

        // Giving up plays the ad, then the wheel shows and the answer closes.
        dialog.requireView().findViewById<View>(R.id.tv_give_up).performClick()
        assertTrue(AppHost.waitFor { AppHost.dialogs().any { it is RouletteWheelDialog } && answer() == null })
        assertEquals(1, PrefsHelper.getInt("openRedNumber"))
        val wheel = AppHost.dialogs().filterIsInstance<RouletteWheelDialog>().single()
        val coins = server.state(RewardModeStart.did())!!.coins
        wheel.findViewById<View>(R.id.tv_spin).performClick()
        assertTrue(AppHost.waitFor { wheel.findViewById<TextView>(R.id.tv_result).text.isNotEmpty() })
        assertEquals("150现金豆", wheel.findViewById<TextView>(R.id.tv_result).text.toString())
        assertEquals(coins + 150, server.state(RewardModeStart.did())!!.coins)
        assertEquals(View.GONE, wheel.findViewById<View>(R.id.tv_spin).visibility)

        // Closing asks first: cancel keeps the wheel, confirm closes it.
        fun giveUp(): GiveUpDialog {
            wheel.findViewById<View>(R.id.iv_close).performClick()
            AppHost.idle()
            return home.supportFragmentManager.fragments.filterIsInstance<GiveUpDialog>().single()
        }
        giveUp().requireView().findViewById<View>(R.id.tv_cancel).performClick()
        AppHost.idle()
        assertTrue(wheel.isShowing)
        giveUp().requireView().findViewById<View>(R.id.tv_confirm).performClick()
        AppHost.idle()
        assertFalse(wheel.isShowing)
        assertTrue(home.supportFragmentManager.fragments.none { it is GiveUpDialog })
    }
}
