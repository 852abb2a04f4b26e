/*
 * Shows a withdrawal dialog with a video frame, a confirm image and a reject text, and forwards
 * the choice to a WithdrawListener. initViews passes the frame to AdManager and wires both
 * controls. Each click hides the confirm image, notifies the listener if one is set, stops the
 * countdown and dismisses. startTimer is called separately and makes the confirm image visible
 * once the CountdownTimer finishes, so the image can appear after a delay.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.AdManager
import com.sc.battery.ysdcws.R
import countdown.timer.core.CountdownListener
import countdown.timer.core.CountdownTimer

class RedPacketWithdrawalDialog(val activity: Activity) : BaseDialog(
    activity, R.layout.dialog_red_packet_gold_coin_withdrawal
) {

    interface WithdrawListener {
        // 确认提现
        fun onConfirm()

        // 取消提现
        fun onReject()
    }

    private var timer = CountdownTimer(4000L, 1000L)

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        AdManager.instance.showVideoAd(activity, findViewById<FrameLayout>(R.id.ywbpa_ylrlktv_ssru), 1)

        findViewById<ImageView>(R.id.lnjly_bbsqwb_rqgzjbz).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Hiding the image first keeps it from being tapped again while the listener runs,
                // since an invisible view gets no touch events.
                findViewById<ImageView>(R.id.lnjly_bbsqwb_rqgzjbz).visibility = View.INVISIBLE
                // Unlike the handlers in IdiomsWrongDialog, these dismiss even when no listener is
                // set.
                listener?.onConfirm()
                timer.stop()
                dismiss()
            }
        })

        findViewById<TextView>(R.id.sjmvl_difbanm).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<ImageView>(R.id.lnjly_bbsqwb_rqgzjbz).visibility = View.INVISIBLE
                listener?.onReject()
                timer.stop()
                dismiss()
            }
        })
    }

    // 开始倒计时
    fun startTimer() {
        // Only onFinish acts; ticks and cancellation leave the views unchanged.
        timer.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                findViewById<ImageView>(R.id.lnjly_bbsqwb_rqgzjbz).visibility = View.VISIBLE
            }

            override fun onCancel() {
            }
        })
        timer.start()
    }



    var listener: WithdrawListener? = null

    override fun getDimAmount(): Float {
        return 1.0f
    }

    override fun getFooterView(): Void? {
        return null
    }

    override fun getHeaderView(): Void? {
        return null
    }

    fun setListenerCallback(listener: WithdrawListener?) {
        this.listener = listener
    }

}
