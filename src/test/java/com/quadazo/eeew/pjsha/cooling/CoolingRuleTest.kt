package com.quadazo.eeew.pjsha.cooling

import android.view.View
import android.widget.TextView
import app.util.ConfigReader
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoolingRuleTest {

    private fun open() = Robolectric.buildActivity(CoolingActivity::class.java).setup().get().also { AppHost.idle() }

    private fun cooled(a: CoolingActivity) = a.findViewById<View>(R.id.tgit_hzuel_tbmch).visibility == View.VISIBLE &&
        a.findViewById<View>(R.id.gbuo_jrdhm_pdeem).visibility == View.GONE

    @Test
    fun coolsOnceThenShowsTheCooledStateForThirtyMinutes() {
        // First time: the temperature counts up to 33.0–45.0 °C, then the 4 s countdown cools.
        val first = open()
        assertTrue(!cooled(first))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        val shown = first.findViewById<TextView>(R.id.rvkla_dwmqhlc_hllorp).text.toString()
        assertTrue(shown, Regex("""(3[3-9]|4[0-5])\.\d C°""").matches(shown))
        assertEquals("正在冷却下来…", first.findViewById<TextView>(R.id.iyrzbyu_sslugjp_vhdnj).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100))
        assertTrue(cooled(first))
        val stamp = ConfigReader.getLong("start_cooling_time")
        assertTrue(System.currentTimeMillis() - stamp < 60_000)

        // Again within 30 minutes: the cooled state at once.
        assertTrue(cooled(open()))

        // 31 minutes later the phone is measured again.
        ConfigReader.put("start_cooling_time", stamp - 31 * 60 * 1000L)
        assertTrue(!cooled(open()))
    }
}
