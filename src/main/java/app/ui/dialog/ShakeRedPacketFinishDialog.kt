/*
 * A full-screen dialog (dim amount 1) that loads a native ad and offers two ways to close, the
 * close icon and a text label. Both hide the icon, notify the optional close listener and dismiss.
 * `startCountdown` starts two timers. One brings the close icon back after four seconds. The other
 * writes hours, minutes and seconds of the time left to three text views each second. `dismiss`
 * stops both timers.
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
import java.util.concurrent.TimeUnit
import countdown.timer.core.CountdownListener
import countdown.timer.core.CountdownTimer

class ShakeRedPacketFinishDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_shake_red_packet_finish) {
    var countdownTimer: CountdownTimer? = null
    var listener: OnCloseListener? = null
    /**
     * Runs 4000 ms in 1000 ms steps. Only its finish matters, because it makes the close icon
     * visible.
     */
    val delayTimer = CountdownTimer(4000, 1000)

    interface OnCloseListener {
        fun onClose()
    }

    fun setOnCloseListener(listener: OnCloseListener?) {
        this.listener = listener
    }

    override fun getHeaderView(): Nothing? {return null}

    override fun getFooterView(): Nothing? {return null}

    override fun getDimAmount(): Float {return 1f}

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        val adContainer: FrameLayout = findViewById(R.id.szzlyu_npnua)
        AdManager.showNativeAd(activity, adContainer, 1)
        findViewById<ImageView>(R.id.xxqrni_xmkz).setOnClickListener { v: View? ->
            findViewById<ImageView>(R.id.xxqrni_xmkz).visibility = View.INVISIBLE
            // The listener is called before `dismiss`, so it runs while the dialog is still
            // showing.
            if (listener != null) {
                listener?.onClose()
            }
            dismiss()
        }
        // The text label takes exactly the same close path as the icon.
        findViewById<TextView>(R.id.avmhkwn_asqittf).setOnClickListener { v: View? ->
            findViewById<ImageView>(R.id.xxqrni_xmkz).visibility = View.INVISIBLE
            if (listener != null) {
                listener?.onClose()
            }
            dismiss()
        }
    }

    private fun showCloseButtonDelayed() {
        delayTimer.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {}
            // This shows the close icon again, whether a click hid it or the layout did.
            override fun onFinish() {findViewById<ImageView>(R.id.xxqrni_xmkz).visibility = View.VISIBLE}
            override fun onCancel() {}
        })
        delayTimer.start()
    }

    fun startCountdown(endTime: Int) {
        showCloseButtonDelayed()

        val currentTime = System.currentTimeMillis() / 1000
        // The deadline is `endTime` plus one day, in seconds. For example, if `endTime` was an
        // hour ago, 86400 − 3600 = 82800 s, which shows 23:00:00.
        val remainingTime = (endTime + 86400) - currentTime //截至时间格式戳-现在的时间

        countdownTimer = CountdownTimer(remainingTime * 1000, 1000)
        countdownTimer?.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {
                // Hours are not wrapped at 24, so time left beyond a day shows 25 or more.
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished).toInt()
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished).toInt() % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt() % 60

                findViewById<TextView>(R.id.lxwas_snfgj).text = String.format("%02d", hours)
                findViewById<TextView>(R.id.lvhfm_faextyk_qucrn).text = String.format("%02d", minutes)
                findViewById<TextView>(R.id.phksqkj_jhkxw).text = String.format("%02d", seconds)
            }

            override fun onFinish() {}
            override fun onCancel() {}
        })
        countdownTimer?.start()
    }

    /**
     * Both timers are stopped after the base dismiss, so they do not keep running once the dialog
     * closes.
     */
    override fun dismiss() {
        super.dismiss()
        countdownTimer?.stop()
        delayTimer.stop()
    }
}
