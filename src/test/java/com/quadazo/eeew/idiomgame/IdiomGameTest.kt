package com.quadazo.eeew.idiomgame

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.settings.AgreementPrefs
import app.ui.dialog.IdiomLastPrizeDialog
import app.util.PrefsHelper
import com.app.dialog.AnswerRulesDialog
import com.app.main.MainActivity
import com.quadazo.eeew.cleanup.LiteracyChallengeActivity
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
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
    private fun idiomTab(): MainActivity {
        AgreementPrefs.setAgreementStatus(true)
        val splash = AppHost.launch().get()
        assertTrue(AppHost.waitFor { splash.isFinishing })
        val main = next(splash, MainActivity::class.java)
        val tabs = main.findViewById<LinearLayout>(R.id.main_tabs)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == "成语" }.performClick()
        AppHost.idle()
        return main
    }

    private fun click(main: MainActivity, id: Int) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        main.findViewById<View>(id).performClick()
        AppHost.idle()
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
}
