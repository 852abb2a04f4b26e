package com.quadazo.eeew.idiomgame

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui.dialog.IdiomLastPrizeDialog
import app.ui.dialog.IdiomsTitleDialog
import app.ui.dialog.MotionRedResultTwoDialog
import app.ui.dialog.RedPacketQuitDialog
import app.ui.dialog.RewardDialog
import app.ui.dialog.WrongAnswerDialog
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsHelper
import com.app.dialog.AnswerRulesDialog
import com.app.main.MainActivity
import com.app.main.RewardModeStart
import com.quadazo.eeew.cleanup.LiteracyChallengeActivity
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IdiomGameTest {

    private val server = AppHost.startServer()

    private fun <T : Activity> next(from: Activity, type: Class<T>) =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get().also { AppHost.idle() }

    /** Starts the app (consent given before) and opens the idiom tab. */
    private fun idiomTab(): MainActivity = AppHost.homeTab("成语")

    private fun click(main: MainActivity, id: Int) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        main.findViewById<View>(id).performClick()
        AppHost.idle()
    }

    private fun startGame() = idiomTab().let { click(it, R.id.tv_game_start); next(it, IdiomGameActivity::class.java) }

    /** Picks the word on the game's answer buttons. */
    private fun answer(game: IdiomGameActivity, word: String) {
        listOf(R.id.btn_answer_left, R.id.btn_answer_right).map { game.findViewById<Button>(it) }.first { it.text == word }.performClick()
        AppHost.idle()
    }

    /** The right answer's type-3 reward dialog: its ad pays, and the result dialog shows. */
    private fun watchTheRewardAd(): MotionRedResultTwoDialog {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        (AppHost.dialogs().last() as com.app.dialog.RewardDialog).findViewById<View>(R.id.rewards_reward_button).performClick()
        assertTrue(AppHost.waitFor { AppHost.dialogs().lastOrNull() is MotionRedResultTwoDialog })
        return AppHost.dialogs().last() as MotionRedResultTwoDialog
    }

    private fun bodyPower(main: MainActivity) = main.findViewById<TextView>(R.id.tv_body_power).text.toString()

    @Test
    fun fromTheIdiomTabStartTheGameSeeRulesAndPrizesThenOpenTheChallenge() {
        val main = idiomTab()
        assertEquals("体力：100", bodyPower(main))
        click(main, R.id.tv_game_start)
        val game = next(main, IdiomGameActivity::class.java)
        assertEquals("体力：95", bodyPower(main))
        assertTrue(AppHost.waitFor { game.findViewById<TextView>(R.id.tv_score).text == "积分：0" })

        click(main, R.id.tv_game_rules)
        assertTrue(AppHost.dialogs().last() is AnswerRulesDialog)
        AppHost.dialogs().last().dismiss()
        click(main, R.id.tv_last_prize)
        assertTrue(AppHost.dialogs().last() is IdiomLastPrizeDialog)
        assertTrue(AppHost.waitFor { server.requests().any { it.contains("getRankList") } })
        AppHost.dialogs().last().dismiss()

        click(main, R.id.tv_literacy)
        next(main, LiteracyChallengeActivity::class.java)
        assertTrue(AppHost.waitFor { server.requests().any { it.contains("idiom/treasure") } })
        server.stop()
    }

    @Test
    fun eachStartCostsFiveBodyPowerAndAtZeroOnlyARewardAdRefillsTen() {
        PrefsHelper.putInt("BodyPower", 5)
        val main = idiomTab()
        click(main, R.id.tv_game_start)
        assertEquals("体力：0", bodyPower(main))
        next(main, IdiomGameActivity::class.java)
        // At zero with no reward ad to watch, the start is refused.
        click(main, R.id.tv_game_start)
        assertEquals("体力：0", bodyPower(main))
        assertNull(shadowOf(main).nextStartedActivity)
        // In reward mode the ad plays; its reward adds ten and the game starts at no cost.
        System.setProperty("plate.isTotalOnoff", "true")
        System.setProperty("plate.isExistMarker2", "true")
        click(main, R.id.tv_game_start)
        assertTrue(AppHost.waitFor { bodyPower(main) == "体力：10" })
        next(main, IdiomGameActivity::class.java)
        System.clearProperty("plate.isTotalOnoff")
        System.clearProperty("plate.isExistMarker2")
        server.stop()
    }

    @Test
    fun closingTheGameAsksFirstWithTheLevelsLeftToTheNextRank() {
        val game = startGame()
        assertTrue(AppHost.waitFor { game.findViewById<TextView>(R.id.tv_score).text == "积分：0" })
        game.findViewById<View>(R.id.iv_close).performClick()
        AppHost.idle()
        var dialog = AppHost.dialogs().last() as RedPacketQuitDialog
        // The stand-in's next rank starts at 30 points, so 30 levels are left from 0.
        val texts = AppHost.texts(dialog.window!!.decorView)
        assertTrue(texts.contains("还差30关就能升官啦！"))
        assertTrue(texts.contains("确认退出答题吗？"))
        // Going on only closes the dialog; quitting closes the game.
        dialog.findViewById<View>(R.id.zcbqtvp_discib_mcwnby).performClick()
        assertFalse(dialog.isShowing || game.isFinishing)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        game.findViewById<View>(R.id.iv_close).performClick()
        AppHost.idle()
        dialog = AppHost.dialogs().last() as RedPacketQuitDialog
        dialog.findViewById<View>(R.id.zumj_qbkxjvl_zcdlt).performClick()
        assertTrue(game.isFinishing)
        server.stop()
    }

    @Test
    fun aRightAnswerScoresItsRewardAdPaysType28AndTheFirstPointBringsATitle() {
        val game = startGame()
        System.setProperty("plate.isTotalOnoff", "true")
        System.setProperty("plate.isExistMarker2", "true")
        assertTrue(AppHost.waitFor { game.mViewModel.idiomList.value != null })
        answer(game, game.mViewModel.idiomList.value!![0].answer)
        assertEquals(1, PrefsHelper.getInt("Idioms_score"))
        val result = watchTheRewardAd()
        assertEquals(28, result.rewardData!!.redPacketType)
        assertEquals(100, server.state(RewardModeStart.did())!!.coins)
        // The stand-in counts the paid right answer; the score line and the quit dialog's count follow its rank reply.
        assertTrue(AppHost.waitFor { game.findViewById<TextView>(R.id.tv_score).text == "积分：1" })
        game.findViewById<View>(R.id.iv_close).performClick()
        AppHost.idle()
        val quit = AppHost.dialogs().last() as RedPacketQuitDialog
        assertTrue(AppHost.texts(quit.window!!.decorView).contains("还差29题目就可以拿到红包"))
        quit.dismiss()
        // Score 1 is the first milestone: closing the result brings the title, not the end of the game.
        result.findViewById<View>(R.id.qdylj_jjtnfgg_gwsw).performClick()
        val title = AppHost.dialogs().last() as IdiomsTitleDialog
        assertEquals("秀才", title.findViewById<TextView>(R.id.tv_title).text.toString())
        assertFalse(game.isFinishing)
        // In reward mode the title's confirm plays an ad and pays the rank's red packet (32 at score 1).
        title.findViewById<View>(R.id.lottie_confirm).performClick()
        assertTrue(AppHost.waitFor { game.supportFragmentManager.findFragmentByTag("RTEKSKJHSKE") != null })
        assertEquals(200, server.state(RewardModeStart.did())!!.coins)
        assertFalse(title.isShowing)
        // Shown again in the same game, the title pays and closes as the first did.
        val again = IdiomsTitleDialog(game).apply { show() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        again.findViewById<View>(R.id.lottie_confirm).performClick()
        assertTrue(AppHost.waitFor { !again.isShowing })
        assertEquals(300, server.state(RewardModeStart.did())!!.coins)
        System.clearProperty("plate.isTotalOnoff")
        System.clearProperty("plate.isExistMarker2")
        server.stop()
    }

    @Test
    fun aWrongAnswerShowsTheIdiomThenTheNextQuestionAndARewardOffMilestoneEndsTheGame() {
        PrefsHelper.putInt("Idioms_score", 1)
        val game = startGame()
        assertTrue(AppHost.waitFor { game.mViewModel.idiomList.value != null })
        val questions = game.mViewModel.idiomList.value!!
        answer(game, questions[0].error)
        assertEquals(1, PrefsHelper.getInt("Idioms_score"))
        (AppHost.dialogs().last() as WrongAnswerDialog).findViewById<View>(R.id.vlbgpr_uaxqtx_xqgrmq).performClick()
        val blank = questions[1].idiom!!.mapIndexed { i, w -> if (i == questions[1].position - 1) "_" else w }.joinToString("")
        assertEquals(blank, game.findViewById<TextView>(R.id.tv_idiom).text.toString())
        answer(game, questions[1].answer)
        assertEquals(2, PrefsHelper.getInt("Idioms_score"))
        watchTheRewardAd().findViewById<View>(R.id.qdylj_jjtnfgg_gwsw).performClick()
        assertTrue(game.isFinishing)
        server.stop()
    }

    @Test
    fun aRowOfTheLevelRewardListPaysItsRedPacket() {
        val game = startGame()
        assertTrue(AppHost.waitFor { game.findViewById<TextView>(R.id.tv_score).text == "积分：0" })
        game.findViewById<View>(R.id.tv_reward_list).performClick()
        AppHost.idle()
        val list = (AppHost.dialogs().last() as RewardDialog).findViewById<RecyclerView>(R.id.yertlpn_jwyatv)
        assertEquals(5, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_reward_claim).performClick()
        assertTrue(AppHost.waitFor { game.supportFragmentManager.findFragmentByTag("RTEKSKJHSKE") != null })
        assertEquals(100, server.state(RewardModeStart.did())!!.coins)
        // Closed, the list leaves nothing watching the game's rewards.
        AppHost.dialogs().first { it is RewardDialog }.dismiss()
        assertFalse(game.mViewModel.rewardResult().hasObservers())
        server.stop()
    }
}
