package com.velnelin.sign

import android.app.Activity
import android.widget.TextView
import app.ui.dialog.BaseDialog
import com.app.redpacket.RewardData
import com.sc.battery.ysdcws.R
import com.ui.adapter.SignInAdapter

/** The sign-in result for an account with Alipay bound: the reward, the streak and the balance. */
class ResultDialog(
    val activity: Activity,
    val type: Int,
    val refreshListener: SignInDialog.RefreshListener,
    val pageHelper: SignInAdapter
) : BaseDialog(activity, R.layout.dialog_sign_in_result) {

    private var rewardData: RewardData? = null
    private var days = 0
    private var balance: String? = null

    fun setRewardData(data: RewardData?) {
        rewardData = data
    }

    fun setSignInBalance(signInState: Int, canGetSignInBalance: Boolean?, showSignInBalance: String?, signInBalanceRMB: String?) {
        days = signInState
        balance = showSignInBalance
    }

    override fun initViews() {
        findViewById<TextView>(R.id.rewards_sign_result_amount).text = "+${rewardData?.awardCash ?: "0.00"}元"
        findViewById<TextView>(R.id.rewards_sign_result_note).text = "已连续签到${days}天，余额${balance ?: "0.00"}元"
        findViewById<TextView>(R.id.rewards_sign_result_button).setOnClickListener {
            refreshListener.onRefresh()
            dismiss()
        }
    }
}
