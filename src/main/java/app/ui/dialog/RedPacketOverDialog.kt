/*
 * Shows a dialog that plays a video ad inside a frame layout and offers two views that both close
 * it. The close image is made visible only when the countdown's finish callback fires, so callers
 * must call startCountdown for it to appear. Either close path notifies the optional dismiss
 * listener, stops the timer and dismisses.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.util.AdManager
import com.airbnb.lottie.LottieAnimationView
import com.sc.battery.ysdcws.R
import countdown.timer.core.CountdownListener
import countdown.timer.core.CountdownTimer

class RedPacketOverDialog(val activity: Activity) :
    BaseDialog(activity, R.layout.dialog_hundred_red_packet_event_over) {

    private var timer = CountdownTimer(4000L, 1000L)

    private var listener: DismissListener? = null

    fun setDismissListener(listener: DismissListener?) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        val layout: FrameLayout = findViewById(R.id.rqhw_oucrbb)
        AdManager.instance.showVideoAd(activity, layout, 1)

        // The listener runs before the timer is stopped and the dialog dismissed, so it is called
        // while the dialog is still showing.
        findViewById<ImageView>(R.id.ilaiqsh_wzym_pntblz).setOnClickListener {
            it.visibility = View.INVISIBLE
            listener?.onDismiss()
            timer.stop()
            dismiss()
        }

        // Repeats the close image's steps, so any change to closing must be made in both handlers.
        findViewById<LottieAnimationView>(R.id.cfpvf_fdlu).setOnClickListener {
            findViewById<ImageView>(R.id.ilaiqsh_wzym_pntblz).visibility = View.INVISIBLE
            listener?.onDismiss()
            timer.stop()
            dismiss()
        }
    }

    override fun getHeaderView(): Nothing? {
        return null
    }

    /**
     * 1 is the top of the 0 to 1 range for window dimming.
     */
    override fun getDimAmount(): Float {
        return 1f
    }

    override fun getFooterView(): Nothing? {
        return null
    }

    // Shows the close button once the countdown has finished
    fun startCountdown() {
        // The listener is attached here, before start, so the finish callback is received.
        timer.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                findViewById<ImageView>(R.id.ilaiqsh_wzym_pntblz).visibility = View.VISIBLE
            }

            override fun onCancel() {
            }
        })

        timer.start()
    }

    interface DismissListener {
        fun onDismiss()
    }
}
