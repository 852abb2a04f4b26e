/*
 * Shows a withdrawal confirmation dialog with a native ad inside it. A close image dismisses it.
 * Tapping the action text logs a "shake_3000" analytics event and forwards the tap to the
 * WithdrawListener set through assignListener. showAmount fills in the amount and the coin-cost
 * label.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.AdManager
import com.sc.battery.ysdcws.R
import com.umeng.analytics.MobclickAgent

class DailyWechatWithdrawalDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_daily_wechat_withdrawal) {

    /**
     * Nullable, so the dialog can show with no handler attached.
     */
    var listener: WithdrawListener? = null

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        AdManager.showNativeAd(activity, findViewById<FrameLayout>(R.id.lbza_invzhv_ljam), 1)
        findViewById<ImageView>(R.id.yccumqs_jomy).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.yrxfma_igtw_wmdrwmu).setOnClickListener {
            MobclickAgent.onEvent(activity, "shake_3000")

            // When no listener is set, the tap still logs the event but the dialog stays open.
            if (listener != null) {
                listener?.onWithdraw()

                dismiss()
            }
        }
    }

    fun assignListener(listener: WithdrawListener?) {
        this.listener = listener
    }

    fun showAmount(amount: String, consume: String) {
        findViewById<TextView>(R.id.mysgyw_scvlt_hhya).text = amount
        // The same TextView also takes the tap, so the cost is shown on the action itself. For
        // example, consume "3000" gives "消耗3000金币".
        findViewById<TextView>(R.id.yrxfma_igtw_wmdrwmu).text = "消耗" + consume + "金币"
    }

    override fun getDimAmount(): Float {
        return 1.0f
    }

    override fun getHeaderView(): Void? {
        return null
    }

    override fun getFooterView(): Void? {
        return null
    }

    interface WithdrawListener {
        fun onWithdraw()
    }
}
