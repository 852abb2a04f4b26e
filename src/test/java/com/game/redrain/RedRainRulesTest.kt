package com.game.redrain

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.rain.core.RedPacketSprite
import app.settings.GameState
import app.util.PrefsHelper
import com.app.redpacket.ResetFlag
import com.app.redpacket.UserBindInfo
import com.sc.battery.ysdcws.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RedRainRulesTest {

    private fun down(view: RedPacketView, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0).also { view.onTouchEvent(it) }.recycle()
    }

    private fun sprite(view: RedPacketView, special: Boolean, x: Float, y: Float) =
        RedPacketSprite(view.context, special, Bitmap.createBitmap(56, 64, Bitmap.Config.ARGB_8888), 60, 1f, 0.3f, -y, 0)
            .also { it.x = x; view.packets.add(it) }

    @Test
    fun aTapTakesTheTopmostPacketUnderTheFingerOnly() {
        val rain = Robolectric.buildActivity(RedRainActivity::class.java).setup().get()
        val view = rain.findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae).redPacketView
        val heard = mutableListOf<Pair<RedPacketSprite?, Float>>()
        view.setOnRedPacketClickListener(object : RedPacketView.OnRedPacketClickListener {
            override fun onPacketClicked(packet: RedPacketSprite?, rainY: Float) { heard += packet to rainY }
        })
        val below = sprite(view, false, 100f, 200f)
        val above = sprite(view, false, 120f, 210f)
        val hidden = sprite(view, false, 0f, 0f).also { it.y = -it.height - 1f }

        down(view, 5f, 5f)   // empty sky: nothing is taken
        assertTrue(heard.isEmpty())
        down(view, 130f, 220f)   // where two overlap: the one drawn last, with its fall position
        assertSame(above, heard.single().first)
        assertEquals(210f, heard.single().second)
        assertEquals(listOf(below, hidden), view.packets)
        assertFalse(hidden.isCollectable())   // still above the top edge
        down(view, 101f, 201f)
        assertSame(below, heard.last().first)
    }

    @Test
    fun eachTapAddsTenBeansAndOnlyTheSpecialPacketMarksAWithdrawal() {
        val rain = Robolectric.buildActivity(RedRainActivity::class.java).setup().get()
        val layout = rain.findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae)
        val view = layout.redPacketView
        sprite(view, false, 100f, 200f)
        down(view, 110f, 210f)
        assertFalse(layout.isSelectWithdraw)
        sprite(view, true, 100f, 200f)
        down(view, 110f, 210f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("20现金豆", layout.coinText.text.toString())
        assertTrue(layout.isSelectWithdraw)
    }

    @Test
    fun theSpecialPacketFallsThirteenthInRoundsOneAndThreeAboveLevelOne() {
        val rain = Robolectric.buildActivity(RedRainActivity::class.java).setup().get()
        val view = rain.findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae).redPacketView
        GameState.getInstance().pushData = UserBindInfo(level = 2)
        val special = (1..4).map { view.startRain(); view.packets.indexOfFirst { it.isBitmapId } }
        assertEquals(listOf(12, -1, 12, -1), special)
        assertEquals(4, PrefsHelper.getInt("redCoinRainCnt"))
        GameState.getInstance().pushData = UserBindInfo(level = 1)
        PrefsHelper.put("redCoinRainCnt", 0)
        view.startRain()
        assertTrue(view.packets.none { it.isBitmapId })
        view.stopRain()
    }

    @Test
    fun aPausedRainGoesOnFromWhereItStopped() {
        val rain = Robolectric.buildActivity(RedRainActivity::class.java).setup().get()
        val view = rain.findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae).redPacketView
        view.startRain()
        view.stopAnimation()
        val stoppedAt = view.packets.map { it.y }
        Thread.sleep(1000)
        view.resumeAnimation()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // A frame's fall (wall-clock time), not the paused second's: each packet moves less than half its speed.
        view.packets.forEachIndexed { i, p -> assertTrue(p.y - stoppedAt[i] < p.speed / 2) }
        view.stopRain()
    }

    @Test
    fun theRoundEndsAfterTenSecondsAndResetFlagStartsOverOrLeaves() {
        val screen = Robolectric.buildActivity(RedRainActivity::class.java).setup()
        val rain = screen.get()
        val layout = rain.findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae)
        var ended = 0
        layout.setOnRedRainEndListener(object : RedRainLayout.RedRainListener {
            override fun onCountdownNearEnd() {}
            override fun onRedRainFinished() { ended++ }
        })
        ShadowChoreographer.setPaused(true)
        val looper = shadowOf(Looper.getMainLooper())
        layout.openButton.performClick()
        for (i in 0 until 50) { if (layout.countdownPanel.visibility != android.view.View.VISIBLE) break; Thread.sleep(20); looper.idleFor(Duration.ofMillis(100)) }
        looper.idleFor(Duration.ofMillis(9000))
        assertEquals(0, ended)
        assertTrue(layout.redPacketView.packets.isNotEmpty())
        looper.idleFor(Duration.ofMillis(1100))
        assertEquals(1, ended)
        assertTrue(layout.redPacketView.packets.isEmpty())

        layout.isSelectWithdraw = true
        layout.coinText.text = "30现金豆"
        EventBus.getDefault().post(ResetFlag(true))
        assertEquals("0现金豆", layout.coinText.text.toString())
        assertEquals("10s", layout.countdownText.text.toString())
        assertFalse(layout.isSelectWithdraw)
        assertFalse(rain.isFinishing)
        EventBus.getDefault().post(ResetFlag(false))
        assertTrue(rain.isFinishing)
        screen.destroy()
        assertFalse(EventBus.getDefault().isRegistered(rain))
    }
}
