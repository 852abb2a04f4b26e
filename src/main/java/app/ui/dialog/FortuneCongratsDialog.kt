/*
 * Shows a congratulations dialog with an ad, where the close image is revealed only after a 4000
 * ms countdown that the caller starts with startCountdown. dismiss stops that timer and sets the
 * image invisible again, so a later showing of this instance stays without a visible close image
 * until its next countdown ends. The close image reports onClose and dismisses, while the
 * animation reports open and leaves the dialog up.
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

class FortuneCongratsDialog(val activity: Activity) :
    BaseDialog(activity, R.layout.dialog_congratulations_on_making_fortune) {

    /**
     * The timer ticks every 1000 ms, but only onFinish acts, so the close image appears about 4
     * seconds after startCountdown.
     */
    private val timer = CountdownTimer(4000, 1000)
    private var listener: ActionListener? = null


    interface ActionListener {
        fun onClose()
        fun open()
    }

    override fun dismiss() {
        super.dismiss()
        // Stopping here keeps a pending onFinish from revealing the close image on a dialog that
        // is already closed.
        timer.stop()
        val view: ImageView = findViewById(R.id.vlzfwx_forna)
        view.visibility = View.INVISIBLE
    }


    override fun getWidthRatio() = 1f
    override fun getExitAnimator(): Nothing? = null
    override fun getEnterAnimator(): Nothing? = null

    @SuppressLint("SetTextI18n")
    override fun initViews() {

        AdManager.instance.showAd(activity, findViewById<FrameLayout>(R.id.txjmkox_erxzi), 1)

        findViewById<ImageView>(R.id.vlzfwx_forna).setOnClickListener {
            if (listener != null) {
                listener?.onClose()
            }
            dismiss()
        }

        // A tap here notifies the listener but does not dismiss the dialog.
        findViewById<LottieAnimationView>(R.id.kmgwzc_live).setOnClickListener {
            if (listener != null) {
                listener?.open()
            }
        }

    }

    fun startCountdown() {
        timer.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // The close button only becomes visible once the countdown has run out
                val view: ImageView = findViewById(R.id.vlzfwx_forna)
                view.visibility = View.VISIBLE
            }

            override fun onCancel() {
            }

        })
        timer.start()
    }

    fun getListener(): ActionListener? = listener

    fun setListener(listener: ActionListener?) {
        this.listener = listener

    }

    /**
     * This has the same effect as setListener, because both write the one listener field, and
     * whichever is called last wins.
     */
    fun setListener2(listener: ActionListener?) {
        this.listener = listener

    }

}
