package com.game.redrain

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.rain.core.RedPacketSprite
import app.util.PrefsHelper
import com.app.main.MarkerActivity
import com.app.main.RewardModeStart
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RedRainJobTest {

    private val server = AppHost.startServer()
    private val looper = shadowOf(Looper.getMainLooper())

    @After fun stop() = server.stop()

    /**
     * Frames run only as the looper clock moves (the Choreographer is paused), and until the frame
     * after a layout change runs, its sync barrier holds back every posted task (the ad's steps,
     * the reply). So each wait moves the clock as well as the wall clock the packets fall by.
     */
    private fun waitFor(done: () -> Boolean) = AppHost.waitFor { looper.idleFor(Duration.ofMillis(100)); done() }

    /** From reward mode's red rain tab to the rain's screen, opened and raining. */
    private fun openRain(home: MarkerActivity): RedRainActivity {
        RewardModeStart.tab(home, "红包雨")
        fun buttons(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown && it.text == "红包雨" })
        buttons(home.findViewById(R.id.main_container)).single().performClick()
        val rain = Robolectric.buildActivity(RedRainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val layout = rain.findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae)
        ShadowChoreographer.setPaused(true)
        layout.openButton.performClick()
        assertTrue(waitFor { layout.countdownPanel.visibility == View.GONE })
        return rain
    }

    /** Taps, where it is drawn, the first packet [which] picks once it is fully on screen. */
    private fun tapWhenShown(rain: RedRainActivity, which: (RedPacketSprite) -> Boolean): Boolean {
        val layout = rain.findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae)
        val view = layout.redPacketView
        val loc = IntArray(2)
        while (layout.countdownText.visibility == View.VISIBLE) {
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(20))
            val p = view.packets.firstOrNull { which(it) && it.y > 150 && it.y + it.height < view.height } ?: continue
            val before = view.packets.size
            view.getLocationInWindow(loc)
            val t = SystemClock.uptimeMillis()
            for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                MotionEvent.obtain(t, t, action, loc[0] + p.x + p.width / 2f, loc[1] + p.y + p.height / 2f, 0)
                    .also { rain.dispatchTouchEvent(it) }.recycle()
            }
            assertEquals(before - 1, view.packets.size)   // the packet under the finger (topmost where two overlap)
            return true
        }
        return false
    }

    @Test
    fun tappedPacketsBecomeBeansAndTheRoundEndsInTheRewardAndAHigherBalance() {
        val home = RewardModeStart.start(server)
        val coins = server.state(RewardModeStart.did())!!.coins
        val rain = openRain(home)
        val layout = rain.findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae)
        repeat(3) { assertTrue(tapWhenShown(rain) { true }) }
        assertTrue(waitFor { layout.coinText.text.toString() == "30现金豆" })

        // The end: the reward ad, the round's reward request (type 148), its dialog, more coins.
        assertTrue(waitFor { server.lastParams("getRewardedV2.json")?.get("redPacketType") == "148" })
        assertTrue(layout.redPacketView.packets.isEmpty())
        assertTrue(waitFor { rain.supportFragmentManager.fragments.any { it is RedRainRewardDialog } })
        assertTrue(server.state(RewardModeStart.did())!!.coins > coins)
    }

    @Test
    fun failedClaimsSaySoAndARefusedClaimLetsANewRoundStart() {
        val home = RewardModeStart.start(server)
        val rain = openRain(home)
        val layout = rain.findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae)
        assertTrue(tapWhenShown(rain) { true })
        fun dialog() = rain.supportFragmentManager.fragments.filterIsInstance<RedRainRewardDialog>().singleOrNull()
        assertTrue(waitFor { dialog() != null })
        val claim = dialog()!!.requireView().findViewById<View>(R.id.hdncpw_okqqhod)
        val failed = "福利领取失败，请稍后重试！"
        // No reply: the claim-failure toast; the dialog stays for another try.
        server.down = true
        claim.performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == failed })
        assertTrue(dialog() != null)
        // Refused (5001, an expired login): the dialog closes as left, so the next round can start.
        server.down = false
        val token = PrefsHelper.getString("token")
        PrefsHelper.put("token", "expired")
        looper.idleFor(Duration.ofSeconds(1))   // the button drops taps 500 ms apart
        claim.performClick()
        assertTrue(waitFor { dialog() == null && layout.countdownPanel.visibility == View.VISIBLE })
        assertEquals("0现金豆", layout.coinText.text.toString())
        // The next round's reward request gets no reply: the same toast, and the screen stays.
        PrefsHelper.put("token", token)
        ShadowToast.reset()
        layout.openButton.performClick()
        assertTrue(waitFor { layout.countdownPanel.visibility == View.GONE })
        server.down = true
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == failed })
        assertFalse(rain.isFinishing)
    }
}
