package com.quadazo.eeew.cleanup

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.settings.GameStore
import app.ui.dialog.TimeOutDialog
import app.ui.dialog.WrongAnswerDialog
import com.app.dialog.ChallengeDialog
import com.app.redpacket.IdiomQuestion
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LiteracyChallengeTest {

    /** Starts the app, agrees, and opens the challenge once its 21 questions have arrived. */
    private fun open(signIn: Boolean = true): LiteracyChallengeActivity {
        if (signIn) {
            val server = AppHost.startServer()
            AppHost.launch()
            AppHost.dialogs().last().findViewById<View>(R.id.snay_qqlp_sbufmt).performClick()
            assertTrue(AppHost.waitFor { app.util.PrefsHelper.getString("token").isNotEmpty() })  // the token is stored
        }
        val act = Robolectric.buildActivity(LiteracyChallengeActivity::class.java).setup().get()
        assertTrue(AppHost.waitFor { questions(act)?.size == 21 })
        return act
    }

    @Suppress("UNCHECKED_CAST")
    private fun questions(act: LiteracyChallengeActivity) = LiteracyChallengeActivity::class.java
        .getDeclaredField("questionList").apply { isAccessible = true }.get(act) as List<IdiomQuestion>?

    private fun answer(act: LiteracyChallengeActivity, right: Boolean) {
        val q = questions(act)!![LiteracyChallengeActivity.getChallengeIndex(act)]
        val left = act.findViewById<Button>(R.id.ywtnl_vtxrilh)
        (if ((left.text == q.answer) == right) left else act.findViewById(R.id.lhtzbn_mkrnsy_loxrjv)).performClick()
        AppHost.idle()
    }

    private fun text(act: LiteracyChallengeActivity, id: Int) = act.findViewById<TextView>(id).text.toString()

    @Test
    fun aWrongAnswerPausesTheClockAndContinuingSkipsItThen120SecondsEndTheRound() {
        val act = open()
        val timer = LiteracyChallengeActivity.getTimer(act)
        act.findViewById<View>(R.id.qqbw_qmyuqs).performClick()
        assertTrue(timer.isRunning)
        answer(act, right = true)
        assertEquals("1 /21", text(act, R.id.eiesr_wfnfuly_qxgcg))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        answer(act, right = false)
        assertFalse(timer.isRunning)
        val wrong = AppHost.dialogs().last() as WrongAnswerDialog
        wrong.findViewById<View>(R.id.vlbgpr_uaxqtx_xqgrmq).performClick()
        AppHost.idle()
        assertEquals("2 /21", text(act, R.id.eiesr_wfnfuly_qxgcg))
        assertTrue(timer.isRunning)

        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS)
        val out = AppHost.dialogs().last() as TimeOutDialog
        assertTrue(AppHost.texts(out.window!!.decorView).any { it.startsWith("你答对了2道题") })
        assertEquals("0 /21", text(act, R.id.eiesr_wfnfuly_qxgcg))
        assertEquals("今日还剩4 次挑战机会", text(act, R.id.yfzxz_tnhv_rufrj))
    }

    @Test
    fun the21stRightAnswerCompletesTheChallenge() {
        val act = open()
        act.findViewById<View>(R.id.qqbw_qmyuqs).performClick()
        LiteracyChallengeActivity.setChallengeIndex(act, 20)
        LiteracyChallengeActivity.refreshOptions(act)
        answer(act, right = true)
        assertTrue(AppHost.dialogs().last() is ChallengeDialog)
        assertEquals("0 /21", text(act, R.id.eiesr_wfnfuly_qxgcg))
        assertFalse(LiteracyChallengeActivity.getTimer(act).isRunning)
    }

    @Test
    fun fiveChallengesADayThenTheStartIsRefusedUntilTheNextDay() {
        GameStore.setCurrentByNow(System.currentTimeMillis())
        GameStore.setChallengeTimes(4)
        val act = open()
        assertEquals("今日还剩1 次挑战机会", text(act, R.id.yfzxz_tnhv_rufrj))
        act.findViewById<View>(R.id.qqbw_qmyuqs).performClick()
        act.findViewById<View>(R.id.hfuvknq_enelao).performClick() // reset ends the fifth
        assertEquals(View.GONE, act.findViewById<View>(R.id.yfzxz_tnhv_rufrj).visibility)
        assertFalse(act.findViewById<View>(R.id.qqbw_qmyuqs).isEnabled)

        GameStore.setCurrentByNow(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
        val tomorrow = open(signIn = false)
        assertEquals("今日还剩5 次挑战机会", text(tomorrow, R.id.yfzxz_tnhv_rufrj))
        assertTrue(tomorrow.findViewById<View>(R.id.qqbw_qmyuqs).isEnabled)
    }

    @Test
    fun aResetRightAfterARightAnswerKeepsTheStartScreen() {
        val act = open()
        val options = listOf(R.id.ywtnl_vtxrilh, R.id.lhtzbn_mkrnsy_loxrjv).map { act.findViewById<Button>(it) }
        // An ordinary round (its next question waits 2 seconds) and the fifth (its slogan plays first).
        for (index in listOf(0, 4)) {
            act.findViewById<View>(R.id.qqbw_qmyuqs).performClick()
            LiteracyChallengeActivity.setChallengeIndex(act, index)
            LiteracyChallengeActivity.refreshOptions(act)
            options.single { it.text == questions(act)!![index].answer }.performClick()
            act.findViewById<View>(R.id.hfuvknq_enelao).performClick()
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            assertTrue(options.all { it.visibility == View.GONE })
            assertEquals(View.VISIBLE, act.findViewById<View>(R.id.xlpzjgk_pcer_grty).visibility)
        }
    }
}
