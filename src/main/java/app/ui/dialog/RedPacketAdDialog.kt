/*
 * Shows an ad-backed reward dialog: it loads an ad into a frame, shows the reward, the running
 * amount and the gap left to 100, and reveals its close icon only after a four-second countdown.
 * showRewardResult starts that countdown, plays a coin sound and fills the texts. The close icon
 * and the video text both hide the icon, stop the shared timer and dismiss the dialog. The video
 * text also calls any registered VideoListener first.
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

class RedPacketAdDialog(private val hostActivity: Activity) :
    BaseDialog(hostActivity, R.layout.dialog_hundred_red_packet_ad) {

    val activity: Activity get() = hostActivity
    /**
     * Runs for 4000 ms with 1000 ms ticks. Only onFinish reacts, and both buttons stop the timer
     * before dismissing.
     */
    var timer = CountdownTimer(4000, 1000)

    private var videoListener: VideoListener? = null

    public override fun initViews() {
        AdManager.showAd(
            hostActivity, findViewById<FrameLayout>(R.id.jkekcqb_drtod_qjpq), 1
        )
        findViewById<ImageView>(R.id.usfz_lsly_nrhktle).setOnClickListener {
            findViewById<ImageView>(R.id.usfz_lsly_nrhktle).setVisibility(View.INVISIBLE)
            onClosed()
            timer.stop()
            dismiss()
        }
        findViewById<TextView>(R.id.tciscvg_dnrcyyn_hlhul).setOnClickListener {
            findViewById<ImageView>(R.id.usfz_lsly_nrhktle).setVisibility(View.INVISIBLE)
            // With no listener set, this button only hides the icon and dismisses.
            getVideoListener()?.video()

            timer.stop()
            dismiss()
        }
    }


    private fun startCountdown() {
        timer.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {
            }

            // The close button only appears once the countdown has run out
            override fun onFinish() {
                findViewById<ImageView>(R.id.usfz_lsly_nrhktle).setVisibility(View.VISIBLE)
            }

            override fun onCancel() {
            }
        })
        timer.start()
    }

    @SuppressLint("SetTextI18n")
    fun showRewardResult(reward: Double, amount: Double) {
        // The countdown starts here rather than in initViews. Until its onFinish runs, nothing in
        // this class makes the close icon visible.
        startCountdown()
        SoundManager.play("coin")
        findViewById<TextView>(R.id.tkdckm_zvohp).setText(
            String.format(
                "恭喜获得%.2f元",
                reward
            )
        )
        findViewById<TextView>(R.id.ncxzcwb_asbwkog).setText(
            String.format(
                "%.2f",
                amount
            )
        )
        // Gap to 100, e.g. amount 37.5 shows 62.50. Amounts above 100 give a negative figure.
        findViewById<TextView>(R.id.epzi_dpxphu).setText(String.format("仅差%.2f元", 100 - amount))
    }

    private fun onClosed() {}

    override fun getHeaderView(): Nothing? {
        return null
    }

    override fun getFooterView(): Nothing? {
        return null
    }

    fun getVideoListener(): VideoListener? {
        return videoListener
    }

    public override fun getWidthRatio(): Float {
        return 1.0f
    }

    fun setVideoListener(listener: VideoListener?) {
        videoListener = listener
    }

    /**
     * Writes the same field as setVideoListener, so whichever call comes last wins.
     */
    fun setVideoCallback(listener: VideoListener?) {
        this.videoListener = listener
    }

    interface VideoListener {
        fun video()
    }
}
