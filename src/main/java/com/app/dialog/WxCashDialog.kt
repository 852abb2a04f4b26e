package com.app.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads.AdHelper
import app.api.client.Signer
import app.ui.dialog.WithdrawSuccessDialog2
import app.util.AdManager
import app.util.ClickBinder
import app.util.ToastUtils
import com.app.api.ApiClientConfig
import com.app.redpacket.Amount
import com.sc.battery.ysdcws.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** WeChat cash-out of one amount: the reward ad (WxCashAdCallback), the verify step, then the cash-out. */
class WxCashDialog(private val activity: FragmentActivity, private val amount: Amount) : BaseAnimDialog(activity) {

    override fun getLayoutId(): Int = R.layout.withdrawals_wx_dialog

    override fun initView() {
        findViewById<TextView>(R.id.withdrawals_wx_amount).text = context.getString(R.string.withdrawals_amount, amount.amount)
        ClickBinder.bind(findViewById<TextView>(R.id.withdrawals_wx_ok)) {
            AdManager.loadAd(activity, WxCashAdCallback(this, amount))
        }
    }

    companion object {
        /** withdrawalVia 2 = WeChat; the success dialog replaces this one. */
        fun doCashOut(d: WxCashDialog, amount: Amount) {
            val params = LinkedHashMap<String, Any?>()
            params["withdrawalVia"] = 2
            params["withdrawalAmount"] = amount.amount
            params["amountType"] = "5"
            params["blackBox"] = AdHelper.buildWithdrawalPayload((amount.amount.toDouble() * 100).toInt())
            params["sign"] = Signer.sign(amount.amount)
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val response = ApiClientConfig(1).getService().doCash(params)
                    if (response.code == 200) {
                        d.dismiss()
                        WithdrawSuccessDialog2(d.activity, amount.amount, "wx").show()
                    } else {
                        ToastUtils.show(response.message)
                    }
                } catch (e: Exception) {
                    ToastUtils.show(e.message)
                }
            }
        }
    }
}
