/*
 * Plays a video ad, shows how much is still needed to reach 100, and reveals a close icon after a
 * four-second countdown. The close icon and one text view only dismiss the dialog. Another text
 * view also finishes the host activity. Each of the three handlers first hides the close icon and
 * stops the timer. The countdown starts only when showWithdrawHint is called.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.AdManager
import countdown.timer.core.CountdownListener
import countdown.timer.core.CountdownTimer
import com.sc.battery.ysdcws.R

class RedPacketLeaveDialog(
    val activity: Activity
) : BaseDialog(activity, R.layout.dialog_hundred_red_packet_leave) {

    /**
     * The timer runs for 4000 ms and ticks every 1000 ms. onTick is empty, so only onFinish has an
     * effect.
     */
    private var timer = CountdownTimer(4000L, 1000L)

    override fun getWidthRatio() = 1f


    override fun getHeaderView(): Nothing? = null

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        AdManager
            .showVideoAd(activity, findViewById<FrameLayout>(R.id.ykbm_ujkgdf), 1)

        findViewById<ImageView>(R.id.qhrtu_xpmn).setOnClickListener {
            findViewById<ImageView>(R.id.qhrtu_xpmn).visibility = View.INVISIBLE
            timer.stop()

            dismiss()
        }

        findViewById<TextView>(R.id.zvujeth_apftvrk).setOnClickListener {
            findViewById<ImageView>(R.id.qhrtu_xpmn).visibility = View.INVISIBLE
            timer.stop()
            dismiss()
            // This is the only handler that also closes the activity behind the dialog.
            activity.finish()
        }

        findViewById<TextView>(R.id.qrmw_jfleipy).setOnClickListener {
            findViewById<ImageView>(R.id.qhrtu_xpmn).visibility = View.INVISIBLE
            timer.stop()
            dismiss()
        }
    }


    override fun getFooterView(): Nothing? = null


    // Shows the close button once the countdown has finished
    private fun startCountdown() {
        timer.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                findViewById<ImageView>(R.id.qhrtu_xpmn).apply {
                    visibility = View.VISIBLE
                }
            }

            override fun onCancel() {}
        })
        // The listener is set before start, so onFinish reaches this listener and makes the icon
        // visible.
        timer.start()
    }

    fun showWithdrawHint(totalAmount: Double) {
        startCountdown()
        // The text shows the gap to 100. For example, a totalAmount of 37.5 gives "62.50".
        findViewById<TextView>(R.id.aogh_zwobt_giqbtr)
            .text = String.format("再获得%.2f元就可以提现了", 100.0 - totalAmount)
    }

}
