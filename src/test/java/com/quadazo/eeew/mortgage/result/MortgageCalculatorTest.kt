package com.quadazo.eeew.mortgage.result

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MortgageCalculatorTest {

    /** Fills the input screen (blank strings stay empty), taps calculate, and opens what it starts. */
    private fun calculate(bj: Boolean, bus: String, busRate: String, fund: String, fundRate: String, years: String,
                          input: Activity = Robolectric.buildActivity(ToolActivityQ::class.java).setup().get()): Activity? {
        if (bj) input.findViewById<RadioButton>(R.id.mortgage_method_bj).performClick()
        mapOf(R.id.mortgage_bus_amount to bus, R.id.mortgage_bus_rate to busRate, R.id.mortgage_fund_amount to fund,
            R.id.mortgage_fund_rate to fundRate, R.id.mortgage_years to years).forEach { (id, v) -> input.findViewById<EditText>(id).setText(v) }
        input.findViewById<TextView>(R.id.mortgage_calculate).performClick()
        val next = shadowOf(input).nextStartedActivity ?: return null
        return Robolectric.buildActivity(MortgageResultActivity::class.java, next).setup().get().also { AppHost.idle() }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The view lies inside the window, under the title bar, where a person sees it. */
    private fun Activity.shows(id: Int): Boolean {
        val view = findViewById<View>(id)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return view.height > 0 && at[1] + view.height <= window.decorView.height
    }

    /** From the app's start: the home screen's tools tab, then its mortgage tile. */
    private fun inputFromTheToolsTab(): Activity {
        val main = AppHost.homeTab("工具")
        main.findViewById<View>(R.id.ukoyux_eaep).performClick()
        return Robolectric.buildActivity(ToolActivityQ::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun singleLoanBothWays() {
        val server = AppHost.startServer()
        val input = inputFromTheToolsTab()
        assertTrue(input.shows(R.id.mortgage_calculate))
        val bx = calculate(false, "100", "4.9", "", "", "30", input)!!
        server.stop()
        assertTrue(bx.shows(R.id.cehvqe_llzf))
        assertEquals("5307.27", bx.text(R.id.cehvqe_llzf))
        assertEquals("累计利息(元)：910616.19", bx.text(R.id.ajzer_awacw_hvnee))
        assertEquals(360, bx.findViewById<RecyclerView>(R.id.tbonxlp_oxsdsy).adapter!!.itemCount)

        val bj = calculate(true, "100", "4.9", "", "", "30")!!
        assertEquals("首月月供", bj.text(R.id.xtgh_awts))
        assertEquals("6861.11", bj.text(R.id.cehvqe_llzf))
        assertEquals("累计利息(元)：737041.67", bj.text(R.id.ajzer_awacw_hvnee))

        // A fund-only loan goes through the same single panel with the fund figures.
        assertEquals("5307.27", calculate(false, "", "", "100", "4.9", "30")!!.text(R.id.cehvqe_llzf))
    }

    @Test
    fun combinedLoanAddsTheTwo() {
        // Fund 50 at 3.25 % over 30 years: 2176.03 a month, 283371.37 interest; equal principal
        // 2743.06 first month, 244427.08 interest.
        val bx = calculate(false, "100", "4.9", "50", "3.25", "30")!!
        assertEquals("7483.30", bx.text(R.id.gattukb_arhpihk_rqtz))
        assertEquals("累计利息(元)：1193987.57", bx.text(R.id.etjh_tzzypk))
        val bj = calculate(true, "100", "4.9", "50", "3.25", "30")!!
        assertEquals("9604.17", bj.text(R.id.gattukb_arhpihk_rqtz))
        assertEquals("累计利息(元)：981468.75", bj.text(R.id.etjh_tzzypk))
    }

    @Test
    fun incompleteFormsAreMetWithAMessage() {
        assertNull(calculate(false, "", "", "", "", ""))
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast())
        assertNull(calculate(false, "100", "", "", "", "30"))
        assertEquals("请输入贷款利率", ShadowToast.getTextOfLatestToast())
        assertNull(calculate(false, "100", "4.9", "", "", "0"))
        assertEquals("请输入贷款年限", ShadowToast.getTextOfLatestToast())
    }
}
