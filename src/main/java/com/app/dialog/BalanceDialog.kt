package com.app.dialog

import android.widget.FrameLayout
import android.widget.TextView
import android.content.Context
import app.callback.DialogCallback
import app.ui.dialog.BaseDialog
import app.util.AdManager
import com.sc.battery.ysdcws.R

/**
 * The sign-in balance left after a partial withdrawal; closing it tells the opener onClose.
 */
class BalanceDialog(override val mContext: Context, val balance: Double, var callback: DialogCallback? = null) :
    BaseDialog(mContext, R.layout.withdrawals_balance) {

    override fun initViews() {
        AdManager.showNativeAd(mContext, findViewById<FrameLayout>(R.id.withdrawals_balance_ad), 1)
        findViewById<TextView>(R.id.withdrawals_balance_amount).text = String.format("%.2f", balance)
        findViewById<TextView>(R.id.withdrawals_balance_ok).setOnClickListener {
            callback?.onClose()
            dismiss()
        }
    }

    override fun getDimAmount(): Float = 1f
}
