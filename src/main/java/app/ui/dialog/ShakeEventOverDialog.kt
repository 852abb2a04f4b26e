/*
 * Shows a result dialog with a banner and a close control that is made visible once a countdown
 * ends. AdManager.showBanner fills the frame when the views are initialised. The caller must call
 * startCountdown separately. It runs a 4000 ms timer and sets the close image to visible in
 * onFinish. Tapping either the close image or the text button hides the image, notifies the
 * listener, stops the timer and dismisses the dialog.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import countdown.timer.core.CountdownListener
import countdown.timer.core.CountdownTimer
import app.util.AdManager
import com.sc.battery.ysdcws.R

class ShakeEventOverDialog(val activity: Activity) :
    BaseDialog(activity, R.layout.dialog_shake_event_over) {

    /**
     * Runs 4000 ms in 1000 ms steps, so the close image appears after about four seconds.
     */
    private var timer: CountdownTimer = CountdownTimer(4000L, 1000L)

    private var callback: CloseListener? = null

    fun setOnCloseListener(listener: CloseListener?) {
        callback = listener
    }

    fun startCountdown() {
        // Only onFinish has an effect; ticks and cancellation are ignored.
        timer.setListener(object : CountdownListener {
            override fun onTick(millis: Long) {

            }

            override fun onFinish() {
                findViewById<ImageView>(R.id.khgjcqc_ijurud_ezuttyf).visibility =
                    View.VISIBLE
            }

            override fun onCancel() {

            }
        })
        timer.start()
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        AdManager.showBanner(activity, findViewById<FrameLayout>(R.id.lirjxte_jlyfuqx), 1)

        findViewById<ImageView>(R.id.khgjcqc_ijurud_ezuttyf).setOnClickListener {
            findViewById<ImageView>(R.id.khgjcqc_ijurud_ezuttyf).visibility =
                View.INVISIBLE
            // The listener runs before the timer is stopped and before the dialog is dismissed.
            callback?.onClose()
            timer.stop()
            dismiss()
        }

        // This button closes the dialog at any time and does not wait for the countdown.
        findViewById<TextView>(R.id.ygsb_ticixhs).setOnClickListener {
            findViewById<ImageView>(R.id.khgjcqc_ijurud_ezuttyf).visibility =
                View.INVISIBLE
            callback?.onClose()
            timer.stop()
            dismiss()
        }
    }

    interface CloseListener {
        fun onClose()
    }

    override fun getHeaderView(): Void? {
        return null
    }

    override fun getFooterView(): Void? {
        return null
    }

    override fun getWidthRatio(): Float {
        return 1.0f
    }
}
