/*
 * Plays a video ad into a frame when the views are set up, and offers two tap targets, an image
 * and a text view. Either tap hides the image, notifies the listener, stops the countdown and
 * dismisses the dialog. The image is made visible only when the countdown started by startTimer
 * finishes, so callers must call startTimer for it to appear.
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

class ShakePhoneWelfareDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_shake_phone_welfare_here) {
    private var timer = CountdownTimer(4000, 1000)
    var listener: ShakeDialogListener? = null

    fun setShakeListener(listener: ShakeDialogListener?) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        AdManager.showVideoAd(activity, findViewById<FrameLayout>(R.id.jopvkl_texqeiu_wisa), 1)
        findViewById<ImageView>(R.id.dirdyw_rnddp_fumdlo).setOnClickListener {
            findViewById<ImageView>(R.id.dirdyw_rnddp_fumdlo).visibility = View.INVISIBLE
            listener?.onAction()
            // Stopping before dismissing keeps onFinish from changing the image of a closed
            // dialog.
            timer.stop()
            dismiss()
        }
        findViewById<TextView>(R.id.khank_nlkzxw_lvagg).setOnClickListener {
            findViewById<ImageView>(R.id.dirdyw_rnddp_fumdlo).visibility = View.INVISIBLE
            listener?.onAction()
            timer.stop()
            dismiss()
        }
    }

    fun startTimer() {
        timer.setListener(object : CountdownListener {
            override fun onFinish() {
                // Reveals the image once the countdown finishes.
                findViewById<ImageView>(R.id.dirdyw_rnddp_fumdlo).visibility = View.VISIBLE
            }

            override fun onCancel() {}

            override fun onTick(millisUntilFinished: Long) {}
        })
        timer.start()
    }

    override fun getFooterView(): Nothing? = null

    override fun getHeaderView(): Nothing? = null

    override fun getDimAmount(): Float {
        return 1f
    }

    interface ShakeDialogListener {
        fun onAction()
    }
}
