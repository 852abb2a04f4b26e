package com.velnelin.sign

import android.app.Activity
import android.widget.TextView
import app.ui.dialog.BaseDialog
import com.sc.battery.ysdcws.R

/** The sign-in balance for an account with no Alipay bound: what was paid and the balance. */
class BalanceDialog(
    val activity: Activity,
    val type: Int,
    val canGetSignInBalance: Boolean?,
    val refreshListener: SignInDialog.RefreshListener
) : BaseDialog(activity, R.layout.dialog_sign_in_result) {

    private var balance: String? = null
    private var balanceRMB: String? = null

    fun setBalance(showSignInBalance: String?, signInBalanceRMB: String?) {
        balance = showSignInBalance
        balanceRMB = signInBalanceRMB
    }

    override fun initViews() {
        findViewById<TextView>(R.id.rewards_sign_result_amount).text = "余额${balance ?: "0.00"}元"
        findViewById<TextView>(R.id.rewards_sign_result_note).text =
            if (canGetSignInBalance == true) "已满${balanceRMB ?: "0.00"}元，可提现" else "继续签到，余额满额可提现"
        findViewById<TextView>(R.id.rewards_sign_result_button).setOnClickListener {
            refreshListener.onRefresh()
            dismiss()
        }
    }
}
