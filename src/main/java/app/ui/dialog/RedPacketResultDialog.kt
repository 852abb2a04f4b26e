/*
 * Shows a reward amount in a dialog, plays the "coin" sound and starts a countdown whose finish
 * reveals the close image. Calling showReward sets up the timer, sound and amount text. The
 * countdown timer is shared with both click handlers, which stop it before dismissing so it cannot
 * fire after the dialog closes.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.AdManager
import app.util.SoundManager
import com.sc.battery.ysdcws.R
import countdown.timer.core.CountdownListener
import countdown.timer.core.CountdownTimer

class RedPacketResultDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_red_packet_result) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    var confirmListener: OnConfirmListener? = null
    /**
     * Built with 4000 and 1000; setupCountdown attaches its listener to this single instance.
     */
    private var countdownTimer = CountdownTimer(4000, 1000)

    fun showReward(amount: Int) {
        // The listener is attached before start so that the finish callback is in place when the
        // timer runs.
        setupCountdown()
        SoundManager.instance.playSound("coin")
        findViewById<TextView>(R.id.ytwfvsg_ootsx).text = formatAmount(amount)
    }

    // The raw amount is in ten-thousandths; shown with two decimals
    private fun formatAmount(value: Int): String =
        String.format("%.2f", value / 10000.0)

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Loads a banner into the dialog's frame container as soon as the views are set up.
        AdManager.instance.showBanner(activity, findViewById<FrameLayout>(R.id.vmxx_kkybcmh), 1)

        findViewById<ImageView>(R.id.pefrgep_vdoprtb).setOnClickListener {
            it.visibility = View.INVISIBLE
            confirmListener?.onConfirm()
            countdownTimer.stop()
            dismiss()
        }

        // Mirrors the image handler, so either view confirms, stops the timer and closes the
        // dialog.
        findViewById<TextView>(R.id.bgjl_ojmf_vzarghf).setOnClickListener {
            findViewById<ImageView>(R.id.pefrgep_vdoprtb).visibility = View.INVISIBLE
            confirmListener?.onConfirm()
            countdownTimer.stop()
            dismiss()
        }
    }

    private fun setupCountdown() {
        countdownTimer.setListener(object : CountdownListener {
            override fun onTick(remaining: Long) {}

            override fun onFinish() {
                // Only the finish event changes the view; ticks and cancel are ignored.
                findViewById<ImageView>(R.id.pefrgep_vdoprtb).visibility = View.VISIBLE
            }

            override fun onCancel() {}
        })
        countdownTimer.start()
    }

    fun bindConfirmListener(listener: OnConfirmListener?) {
        confirmListener = listener
    }

    /**
     * 0.95 dims the screen behind the dialog almost completely.
     */
    override fun getDimAmount(): Float = 0.95f

    override fun getHeaderView(): Nothing? = null

    override fun getFooterView(): Nothing? = null
}
