package com.quararo.ui.rate.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.main.RewardModeStart
import com.sc.battery.ysdcws.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RateListJobTest {
    private val server = AppHost.startServer()

    @After fun stop() = server.stop()

    @Test
    fun pagingAddsEachPageOnce() {
        System.setProperty("key.baseUrl", server.url)
        val home = RewardModeStart.start(server)
        RewardModeStart.tab(home, "脑筋急转弯")
        val page = home.supportFragmentManager.fragments.filterIsInstance<RateListFragment>().single()
        assertTrue(AppHost.waitFor { page.adapter!!.data.size == 5 })
        val refresh = page.requireView().findViewById<SmartRefreshLayout>(R.id.yibv_fubzfs_jmliw)
        assertTrue(refresh.autoLoadMore())
        assertTrue(AppHost.waitFor { page.pages == 2 && page.adapter!!.data.size > 5 })
        AppHost.idle()
        val teasers = page.adapter!!.data.map { it.content }
        assertEquals(8, teasers.size)
        assertEquals(teasers.distinct(), teasers)
        // The second page was short: no third page.
        assertFalse(refresh.autoLoadMore())
        val list = page.requireView().findViewById<RecyclerView>(R.id.rewards_rate_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        fun answers() = (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.izznplb_eprkylu_cjpewuc).text.toString() }
        assertEquals(listOf("查看答案", "查看答案"), answers())
        // Each reveal follows the full ad; only the last row revealed shows its answer.
        for (row in 0..1) {
            list.getChildAt(row).findViewById<TextView>(R.id.izznplb_eprkylu_cjpewuc).performClick()
            assertTrue(AppHost.waitFor { list.layout(0, 0, 1080, 1920); answers()[row] == page.adapter!!.data[row].answer })
        }
        assertEquals("查看答案", answers()[0])
    }
}
