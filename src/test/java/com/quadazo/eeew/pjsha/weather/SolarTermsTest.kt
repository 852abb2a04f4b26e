package com.quadazo.eeew.pjsha.weather

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class SolarTermsTest {

    /** From the app's start: the home screen's tools tab, then its solar-terms tile. */
    private fun termsFromTheToolsTab(): Activity {
        val main = AppHost.homeTab("工具")
        main.findViewById<android.view.View>(R.id.vkniowe_uzjkhw_rorfgq).performClick()
        return Robolectric.buildActivity(ToolActivityR::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun termsComeFromTheServiceUnderTheKeyServersKey() {
        val server = AppHost.startServer()
        val screen = termsFromTheToolsTab()
        val adapter = screen.findViewById<RecyclerView>(R.id.tool_terms_list).adapter as WeatherAdapter
        assertTrue(AppHost.waitFor { adapter.data.size == 24 })
        val year = LocalDate.now().year
        assertEquals(listOf("小寒", "冬至"), listOf(adapter.data.first().name, adapter.data.last().name))
        assertTrue(adapter.data.all { it.time.startsWith("$year-") })
        assertTrue(server.lastParams("jieqi/query")!!["appkey"]!!.isNotEmpty())

        // The key is kept; with the service gone the screen says the load failed.
        server.stop()
        val again = Robolectric.buildActivity(ToolActivityR::class.java).setup().get()
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "加载失败，请重新再试" })
        assertEquals(0, (again.findViewById<RecyclerView>(R.id.tool_terms_list).adapter as WeatherAdapter).data.size)
    }
}
