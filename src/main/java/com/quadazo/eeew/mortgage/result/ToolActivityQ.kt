package com.quadazo.eeew.mortgage.result

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.tools.calc.mortgage.model.MortgageInput
import app.util.ToastUtils
import app.util.common.LayoutHelper
import com.quadazo.eeew.base.BaseActivity
import com.sc.battery.ysdcws.R

/**
 * The mortgage calculator's input: repayment method, commercial loan, provident fund loan and
 * term. A loan left blank is absent; filling both gives the combined result.
 */
class ToolActivityQ : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_tool_mortgage

    override fun initView(savedInstanceState: Bundle?) {
        LayoutHelper.bindLayout(this, findViewById<RelativeLayout>(R.id.ywqr_tiitbv_rill))
        LayoutHelper.setLightStatusBar(this, true)
        findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = "房贷计算器"
        findViewById<ImageView>(R.id.fsxbd_zjyfwy_dmiywem).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mortgage_calculate).setOnClickListener { calculate() }
    }

    override fun initData() {
    }

    private fun field(id: Int): String? = findViewById<EditText>(id).text.toString().trim().takeIf { it.isNotEmpty() }

    /** A blank form or a loan without its rate, or no term, is met with a message. */
    private fun calculate() {
        val busAmount = field(R.id.mortgage_bus_amount)
        val fundAmount = field(R.id.mortgage_fund_amount)
        val busRate = field(R.id.mortgage_bus_rate)
        val fundRate = field(R.id.mortgage_fund_rate)
        val years = field(R.id.mortgage_years)
        val message = when {
            busAmount == null && fundAmount == null -> "请输入贷款金额"
            !positive(busAmount, busRate) || !positive(fundAmount, fundRate) -> "请输入贷款利率"
            years?.toIntOrNull()?.takeIf { it > 0 } == null -> "请输入贷款年限"
            else -> null
        }
        if (message != null) {
            ToastUtils.show(message)
            return
        }
        val loanType = if (findViewById<RadioGroup>(R.id.mortgage_method).checkedRadioButtonId == R.id.mortgage_method_bj) "等额本金" else "等额本息"
        MortgageResultActivity.start(this, MortgageInput(loanType, busAmount, busRate, fundAmount, fundRate, years))
    }

    /** An absent loan passes; a present one needs a positive amount and rate. */
    private fun positive(amount: String?, rate: String?): Boolean {
        if (amount == null) return true
        return (amount.toDoubleOrNull() ?: 0.0) > 0 && (rate?.toDoubleOrNull() ?: 0.0) > 0
    }
}
