/*
 * Shows the repayment schedule and totals for one mortgage, whose input reaches the screen through
 * a static companion field set by start() before the activity launches. initView sets up the
 * header, back button and list adapter, and initData picks one of four calculators by loan type
 * and by which loan amounts are present. Each calculator shows either the single-loan panel or the
 * combined-loan panel and fills its summary text in yuan. It also builds one MortgageRow per
 * month, kept in units of 10,000 yuan, and hands the rows to the adapter.
 */
package com.quadazo.eeew.mortgage.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.common.LayoutHelper
import app.tools.calc.mortgage.model.MortgageInput
import com.quadazo.eeew.mortgage.result.MortgageRow
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseActivity

class MortgageResultActivity : BaseActivity() {
    /**
     * Created in initView. Each calculator null-checks it and only pushes rows when it exists.
     */
    private var mortgageMonthAdapter: PeriodAmountAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_mortgage_result
    }

    override fun initView(savedInstanceState: Bundle?) {
        LayoutHelper.bindLayout(this, findViewById<RelativeLayout>(R.id.ywqr_tiitbv_rill))
        LayoutHelper.setLightStatusBar(this, true)
        findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).setText("计算结果")
        findViewById<ImageView>(R.id.fsxbd_zjyfwy_dmiywem).setOnClickListener { v -> finish() }
        // Orientation 1 is RecyclerView's vertical constant. Overriding canScrollVertically to
        // false stops the list from scrolling on its own.
        findViewById<RecyclerView>(R.id.tbonxlp_oxsdsy).setLayoutManager(object : LinearLayoutManager(this, 1, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        mortgageMonthAdapter = PeriodAmountAdapter()
        findViewById<RecyclerView>(R.id.tbonxlp_oxsdsy).setAdapter(mortgageMonthAdapter)
    }

    override fun initData() {
        // When start() has not set an input, or the input has no loan type, nothing is calculated
        // and the result views stay unfilled. A loan type matching neither branch below behaves
        // the same way.
        val loanType = currentMortgage?.loanType
        if (loanType != null) {
            when (loanType) {
                "等额本息" -> {
                    if (currentMortgage?.busAmount == null || currentMortgage?.fundAmount != null) {
                        if (currentMortgage?.busAmount != null || currentMortgage?.fundAmount == null) {
                            toBXComResult(
                                currentMortgage?.busAmount!!,
                                currentMortgage?.busRate!!,
                                currentMortgage?.fundAmount!!,
                                currentMortgage?.fundRate!!
                            )
                            return
                        }
                        toBXResult(currentMortgage?.fundAmount!!, currentMortgage?.fundRate!!)
                        return
                    }
                    // Commercial-only loan; the fund fields are not read.
                    toBXResult(currentMortgage?.busAmount!!, currentMortgage?.busRate!!)
                }
                "等额本金" -> {
                    if (currentMortgage?.busAmount == null || currentMortgage?.fundAmount != null) {
                        if (currentMortgage?.busAmount != null || currentMortgage?.fundAmount == null) {
                            toBJComResult(
                                currentMortgage?.busAmount!!,
                                currentMortgage?.busRate!!,
                                currentMortgage?.fundAmount!!,
                                currentMortgage?.fundRate!!
                            )
                            return
                        }
                        toBJResult(currentMortgage?.fundAmount!!, currentMortgage?.fundRate!!)
                        return
                    }
                    toBJResult(currentMortgage?.busAmount!!, currentMortgage?.busRate!!)
                }
            }
        }
    }

    // Equal monthly payment (annuity) for a single loan; amounts are in units of 10,000 yuan.
    private fun toBXResult(intotal: String, inrate: String) {
        findViewById<RelativeLayout>(R.id.ftco_gowxl_tfby).setVisibility(View.VISIBLE)
        findViewById<RelativeLayout>(R.id.hhmkhq_mxuj).setVisibility(View.GONE)
        val data: MutableList<MortgageRow> = ArrayList()
        val total = intotal.toDouble()
        // Rates arrive as percent strings, so "4.9" becomes 0.049 and then a monthly rate of about
        // 0.0040833.
        val rate = inrate.toDouble() * 0.01
        val monthRate = rate / 12.0
        val inaj = total * monthRate
        val month = (currentMortgage?.termYears!!.toInt() * 12).toDouble()
        // Annuity payment P·r·(1+r)^n / ((1+r)^n − 1). For example, 100 (10,000 yuan units) at
        // 4.9% over 30 years gives n = 360 and about 0.530727, shown as 5307.27. A zero rate makes
        // this 0/0, so the values become NaN.
        val monthly = (Math.pow(1.0 + monthRate, month) * inaj) / (Math.pow(1.0 + monthRate, month) - 1.0)
        val cc = 10000.0
        findViewById<TextView>(R.id.xtgh_awts).setText("每月月供")
        // Only the displayed figures are multiplied by 10,000 to give yuan. The computed values
        // stay in 10,000 yuan units.
        findViewById<TextView>(R.id.cehvqe_llzf).setText(String.format("%.2f", monthly * cc))
        findViewById<TextView>(R.id.doagslp_jkpoa).setText(intotal + "万元")
        findViewById<TextView>(R.id.citadlb_ypxxbjx_hlngodp).setText(inrate + "%")
        findViewById<TextView>(R.id.uwqeip_nrtqmo_ljrc).setText(currentMortgage?.termYears.toString() + "年")
        // Interest is everything paid over n months minus the principal. In the example it is
        // roughly 91.06, shown as about 910,616 yuan.
        val totalInterest = monthly * month - total
        findViewById<TextView>(R.id.ajzer_awacw_hvnee).setText("累计利息(元)：" + String.format("%.2f", totalInterest * cc))
        findViewById<TextView>(R.id.atdz_ilaj_yqaan).setText("累计还款金额(元)：" + String.format("%.2f", monthly * month * cc))
        var capital = total
        for (i in 0 until month.toInt()) {
            // The principal part of payment i+1 grows by a factor of (1+r) each month. The
            // interest part on the next line is the rest of that month's payment, so the two
            // always add up to monthly.
            val benjin = (Math.pow(1.0 + monthRate, i.toDouble()) * inaj) / (Math.pow(1.0 + monthRate, month) - 1.0)
            val lixi = ((Math.pow(1.0 + monthRate, month) - Math.pow(1.0 + monthRate, i.toDouble())) * inaj) / (Math.pow(1.0 + monthRate, month) - 1.0)
            // The principal parts sum to P across all n months, so capital ends at zero, give or
            // take floating-point error.
            capital -= benjin
            data.add(
                MortgageRow(monthly, benjin, lixi, capital)
            )
        }
        if (mortgageMonthAdapter != null) {
            // Rows carry payment, principal, interest and remaining balance in 10,000 yuan units.
            mortgageMonthAdapter!!.setNewData(data)
        }
    }

    // Equal principal repayment for a single loan; amounts are in units of 10,000 yuan.
    private fun toBJResult(intotal: String, inrate: String) {
        findViewById<RelativeLayout>(R.id.ftco_gowxl_tfby).setVisibility(View.VISIBLE)
        findViewById<RelativeLayout>(R.id.hhmkhq_mxuj).setVisibility(View.GONE)
        val data: MutableList<MortgageRow> = ArrayList()
        val total = intotal.toDouble()
        val rate = inrate.toDouble() * 0.01
        val month = currentMortgage?.termYears!!.toInt() * 12
        val monthRate = rate / 12.0
        // Equal principal: each month repays P/n. For example, 120 over 10 years gives 1 per
        // month.
        val monthZj = total / month
        val byContentArr = DoubleArray(month)
        var totalMonth = 0.0
        var capital = total
        for (i in 0 until month) {
            // Interest is charged on the balance still owed before this month's repayment. At 6%,
            // the first month is 120 × 0.005 = 0.6, for a payment of 1.6; the second month is 119
            // × 0.005 = 0.595.
            val lixi = (total - i * monthZj) * monthRate
            byContentArr[i] = monthZj + lixi
            capital -= monthZj
            totalMonth += byContentArr[i]
            data.add(
                MortgageRow(byContentArr[i], monthZj, lixi, capital)
            )
        }
        val cc = 10000.0
        // Payments fall every month, so the headline shows the first one, the largest. A zero-year
        // term leaves the array empty, and reading index 0 then throws.
        findViewById<TextView>(R.id.xtgh_awts).setText("首月月供")
        findViewById<TextView>(R.id.cehvqe_llzf).setText(String.format("%.2f", byContentArr[0] * cc))
        findViewById<TextView>(R.id.doagslp_jkpoa).setText(intotal + "万元")
        findViewById<TextView>(R.id.citadlb_ypxxbjx_hlngodp).setText(inrate + "%")
        findViewById<TextView>(R.id.uwqeip_nrtqmo_ljrc).setText(currentMortgage?.termYears.toString() + "年")
        // Total interest is the sum of all monthly payments minus the principal.
        findViewById<TextView>(R.id.ajzer_awacw_hvnee).setText("累计利息(元)：" + String.format("%.2f", (totalMonth - total) * cc))
        findViewById<TextView>(R.id.atdz_ilaj_yqaan).setText("累计还款金额(元)：" + String.format("%.2f", totalMonth * cc))
        if (mortgageMonthAdapter != null) {
            mortgageMonthAdapter!!.setNewData(data)
        }
    }

    // Equal monthly payment for a combined commercial and provident fund loan.
    private fun toBXComResult(busAmount: String, busRate: String, fundAmount: String, fundRate: String) {
        // Hides the single-loan panel and shows the combined panel, whose separate fund and
        // commercial fields are filled below.
        findViewById<RelativeLayout>(R.id.ftco_gowxl_tfby).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.hhmkhq_mxuj).setVisibility(View.VISIBLE)
        val data: MutableList<MortgageRow> = ArrayList()
        val totalbus = busAmount.toDouble()
        val totalfund = fundAmount.toDouble()
        val rate1 = busRate.toDouble() * 0.01
        val rate2 = fundRate.toDouble() * 0.01
        val monthRate1 = rate1 / 12.0
        val monthRate2 = rate2 / 12.0
        val month = (currentMortgage?.termYears!!.toInt() * 12).toDouble()
        val inaj1 = totalbus * monthRate1
        val busMonthly = (Math.pow(1.0 + monthRate1, month) * inaj1) / (Math.pow(1.0 + monthRate1, month) - 1.0)
        val inaj2 = totalfund * monthRate2
        // The combined monthly payment is the sum of two independent annuity payments. Each uses
        // its own amount and rate over the same term.
        val inaj22 = busMonthly + (Math.pow(1.0 + monthRate2, month) * inaj2) / (Math.pow(1.0 + monthRate2, month) - 1.0)
        val totalMonth = inaj22 * month
        // Total interest of both loans together, in 10,000 yuan units.
        val lixi = totalMonth - (totalbus + totalfund)
        var capital = totalbus + totalfund
        val cc = 10000.0
        findViewById<TextView>(R.id.reoslq_mrck).setText("每月月供")
        findViewById<TextView>(R.id.gattukb_arhpihk_rqtz).setText(String.format("%.2f", inaj22 * cc))
        findViewById<TextView>(R.id.ayskrsa_maqqtbe_nacsyy).setText(fundAmount + "万元")
        findViewById<TextView>(R.id.wtkwjh_jwwxf).setText(fundRate + "%")
        findViewById<TextView>(R.id.xtsucyc_zwlz).setText(currentMortgage?.termYears.toString() + "年")
        findViewById<TextView>(R.id.farx_bczz).setText(busAmount + "万元")
        findViewById<TextView>(R.id.potlrvg_hvls).setText(busRate + "%")
        findViewById<TextView>(R.id.mkuqkkm_yztq_uovnt).setText(currentMortgage?.termYears.toString() + "年")
        findViewById<TextView>(R.id.etjh_tzzypk).setText("累计利息(元)：" + String.format("%.2f", lixi * cc))
        findViewById<TextView>(R.id.virh_zsfdctx_gmtzx).setText("累计还款金额(元)：" + String.format("%.2f", totalMonth * cc))
        for (i in 0 until month.toInt()) {
            // Each month's principal and interest add up the matching parts of the two annuities.
            // So benjin plus lxbetween equals inaj22, and capital runs down from the combined
            // principal.
            val benjin = (Math.pow(1.0 + monthRate1, i.toDouble()) * inaj1) / (Math.pow(1.0 + monthRate1, month) - 1.0) + (Math.pow(1.0 + monthRate2, i.toDouble()) * inaj2) / (Math.pow(1.0 + monthRate2, month) - 1.0)
            val lxbetween = ((Math.pow(1.0 + monthRate1, month) - Math.pow(1.0 + monthRate1, i.toDouble())) * inaj1) / (Math.pow(1.0 + monthRate1, month) - 1.0) + ((Math.pow(1.0 + monthRate2, month) - Math.pow(1.0 + monthRate2, i.toDouble())) * inaj2) / (Math.pow(1.0 + monthRate2, month) - 1.0)
            capital -= benjin
            data.add(
                MortgageRow(inaj22, benjin, lxbetween, capital)
            )
        }
        if (mortgageMonthAdapter != null) {
            mortgageMonthAdapter!!.setNewData(data)
        }
    }

    // Equal principal repayment for a combined commercial and provident fund loan.
    private fun toBJComResult(busAmount: String, busRate: String, fundAmount: String, fundRate: String) {
        findViewById<RelativeLayout>(R.id.ftco_gowxl_tfby).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.hhmkhq_mxuj).setVisibility(View.VISIBLE)
        val data: MutableList<MortgageRow> = ArrayList()
        val totalbus = busAmount.toDouble()
        val totalfund = fundAmount.toDouble()
        val rate1 = busRate.toDouble() * 0.01
        val rate2 = fundRate.toDouble() * 0.01
        val month = currentMortgage?.termYears!!.toInt() * 12
        val monthRate1 = rate1 / 12.0
        val monthRate2 = rate2 / 12.0
        // Each loan repays its own equal principal share; monthZj is their sum and reduces the
        // combined balance.
        val monthZj1 = totalbus / month
        val monthZj2 = totalfund / month
        val monthZj = monthZj1 + monthZj2
        val byContentArr = DoubleArray(month)
        var totalMonth = 0.0
        val total = totalbus + totalfund
        var capital = total
        for (i in 0 until month) {
            // Each loan's interest is charged on its own remaining balance at its own monthly
            // rate. The row then records the sum of the two.
            val lixi1 = (totalbus - monthZj1 * i) * monthRate1
            val lixi2 = (totalfund - i * monthZj2) * monthRate2
            byContentArr[i] = monthZj1 + lixi1 + monthZj2 + lixi2
            capital -= monthZj
            totalMonth += byContentArr[i]
            data.add(
                MortgageRow(byContentArr[i], monthZj, lixi1 + lixi2, capital)
            )
        }
        val cc = 10000.0
        // As with a single equal-principal loan, the first payment is the largest and is the one
        // shown.
        findViewById<TextView>(R.id.reoslq_mrck).setText("首月月供")
        findViewById<TextView>(R.id.gattukb_arhpihk_rqtz).setText(String.format("%.2f", byContentArr[0] * cc))
        findViewById<TextView>(R.id.ayskrsa_maqqtbe_nacsyy).setText(fundAmount + "万元")
        findViewById<TextView>(R.id.wtkwjh_jwwxf).setText(fundRate + "%")
        findViewById<TextView>(R.id.xtsucyc_zwlz).setText(currentMortgage?.termYears.toString() + "年")
        findViewById<TextView>(R.id.farx_bczz).setText(busAmount + "万元")
        findViewById<TextView>(R.id.potlrvg_hvls).setText(busRate + "%")
        findViewById<TextView>(R.id.mkuqkkm_yztq_uovnt).setText(currentMortgage?.termYears.toString() + "年")
        findViewById<TextView>(R.id.etjh_tzzypk).setText("累计利息(元)：" + String.format("%.2f", (totalMonth - total) * cc))
        findViewById<TextView>(R.id.virh_zsfdctx_gmtzx).setText("累计还款金额(元)：" + String.format("%.2f", totalMonth * cc))
        if (mortgageMonthAdapter != null) {
            mortgageMonthAdapter!!.setNewData(data)
        }
    }

    companion object {
        /**
         * Shared by every instance of this screen. Each start() call overwrites it, and it keeps
         * the last input until then.
         */
        private var currentMortgage: MortgageInput? = null
        fun start(activity: Activity, mortgage: MortgageInput) {
            // Must be set before startActivity so that initData finds the input.
            currentMortgage = mortgage
            activity.startActivity(Intent(activity, MortgageResultActivity::class.java))
        }
    }
}
