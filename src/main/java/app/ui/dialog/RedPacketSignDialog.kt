/*
 * Shows a full-width reward dialog that, once showRewardInfo is called, starts a countdown, plays
 * a coin sound and fills in the won amount, the sign total and what remains up to 100. An ad is
 * loaded into a container when the views are initialised. The close icon is revealed only in the
 * countdown's onFinish. Tapping it or the video text hides the icon, stops the timer and dismisses
 * the dialog, but only the video text calls videoCallback.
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

class RedPacketSignDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_hundred_red_packet_sign) {

    /**
     * One timer instance is kept for the dialog's lifetime, and each startCountdown call sets a
     * fresh listener on it before starting.
     */
    private var countDownTimer = CountdownTimer(4000, 1000)

    var videoCallback: VideoCallback? = null

    override fun getWidthRatio(): Float = 1f

    override fun getEnterAnimator(): Nothing? = null

    override fun getExitAnimator(): Nothing? = null

    private fun startCountdown() {
        countDownTimer.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {

            }

            // The close button only shows up once the countdown has run out.
            override fun onFinish() {
                findViewById<ImageView>(R.id.kkeeyt_dwqp_hnywiq).visibility = View.VISIBLE
            }

            override fun onCancel() {

            }

        })
        countDownTimer.start()
    }

    fun updateVideoCallback(videoCallback: VideoCallback?) {
        this.videoCallback = videoCallback
    }

    @SuppressLint("SetTextI18n")
    fun showRewardInfo(amount: Double, sign: Double) {
        // The countdown starts here rather than in initViews, so the close icon's delay is tied to
        // showing reward info, not to building the views.
        startCountdown()
        SoundManager.instance.playSound("coin")
        findViewById<TextView>(R.id.dnhfayw_cbdzuxf).text = "恭喜获得${amount}元"
        findViewById<TextView>(R.id.roifn_qjfif_bsyptmp).text = String.format("%.2f", sign)
        // Shows the shortfall to 100. For example, a sign of 37.5 appears as 37.50 above and 62.50
        // here, and a sign over 100 gives a negative figure.
        findViewById<TextView>(R.id.cixriw_wjbhz).text = "仅差${String.format("%.2f", 100-sign)}元"
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        AdManager.instance.showAd(activity, findViewById<FrameLayout>(R.id.jugmhpo_ihkaxyq), 1)
        findViewById<ImageView>(R.id.kkeeyt_dwqp_hnywiq).setOnClickListener {
            // Hiding the icon again means it stays hidden until a later countdown finishes.
            findViewById<ImageView>(R.id.kkeeyt_dwqp_hnywiq).visibility = View.INVISIBLE
            resetState()
            countDownTimer.stop()
            dismiss()
        }
        findViewById<TextView>(R.id.vkrrc_tufmc_pxoruib).setOnClickListener {
            findViewById<ImageView>(R.id.kkeeyt_dwqp_hnywiq).visibility = View.INVISIBLE
            videoCallback?.video()
            countDownTimer.stop()
            dismiss()
        }
    }

    private fun resetState() {

    }

    fun interface VideoCallback {
        fun video()
    }
}
