/*
 * Shows a fully dimmed dialog with a banner ad, a close button that appears after a four-second
 * countdown, and an image whose confirmed click is passed to the registered Callback. initViews
 * places the banner, starts the countdown and wires both clicks. The listener is read only when
 * onConfirm runs, so setListener may be called after the dialog is built.
 */
package app.ui.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.util.AdController
import app.util.AdManager
import com.sc.battery.ysdcws.R

class IdiomDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_idioms_three_extra) {

    private var listener: Callback? = null
    /**
     * Assigned only in startTimer, so it must not be read before initViews has run.
     */
    private lateinit var timer: CountDownTimer

    interface Callback {
        fun onAction()
    }

    override fun getHeaderView(): Nothing? = null

    override fun getFooterView(): Nothing? = null

    override fun getDimAmount(): Float = 1f

    fun setListener(cb: Callback?) {
        this.listener = cb
    }

    // The close button only becomes visible once the countdown has finished.
    private fun startTimer() {
        // 4000 ms total with 1000 ms ticks; the ticks do nothing, so the only effect is onFinish
        // about four seconds after start.
        timer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) { }

            override fun onFinish() {
                findViewById<ImageView>(R.id.hezss_jvig).visibility = View.VISIBLE
            }
        }
        timer.start()
    }

    override fun initViews() {
        AdManager.showBanner(activity, findViewById<FrameLayout>(R.id.zxrpcbj_gsfom_eahjnky))
        startTimer()

        findViewById<ImageView>(R.id.hezss_jvig).setOnClickListener { dismiss() }

        AdController.bindClick(findViewById<ImageView>(R.id.rktnt_vvqtx),
            object : AdController.ConfirmListener {
                override fun onConfirm() {
                    listener?.onAction()
                }
            })
    }
}
