/*
 * Shows a fully dimmed dialog with a banner ad that announces an amount, and a close button that
 * appears after a four-second countdown. The countdown starts in showAmount, not in initViews.
 * initViews gives the close image and a text view the same teardown: hide the close image, stop
 * the countdown and dismiss. showAmount also plays the coin sound and writes the amount, so it
 * must be called once the views exist.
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

class RedPacketGiveDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_hundred_red_packet_give) {

    /**
     * Created once per dialog, so each showAmount call sets a new listener and calls start on this
     * same instance.
     */
    private var timer: CountdownTimer = CountdownTimer(4000, 1000)

    override fun getHeaderView(): Nothing? = null

    override fun getDimAmount(): Float = 1f

    override fun getFooterView(): Nothing? = null

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        AdManager.showBanner(activity, findViewById<FrameLayout>(R.id.kcwsa_lecihx), 1)

        findViewById<ImageView>(R.id.beiuu_ktmtwk).setOnClickListener {
            // Hidden again on close, so after a later showAmount the button stays hidden until
            // that countdown finishes.
            findViewById<ImageView>(R.id.beiuu_ktmtwk).visibility = View.INVISIBLE
            reset()
            timer.stop()
            dismiss()
        }
        findViewById<TextView>(R.id.rtwcc_zitsb).setOnClickListener {
            findViewById<ImageView>(R.id.beiuu_ktmtwk).visibility = View.INVISIBLE
            reset()
            timer.stop()
            dismiss()
        }
    }

    fun showAmount(amount: Double) {
        startCountdown()
        SoundManager.play("coin")
        // Two decimals with the default locale's separator, e.g. 3.456 becomes "3.46" and 5.0
        // becomes "5.00".
        findViewById<TextView>(R.id.yfjpbph_afly).text = String.format("%.2f", amount)
    }

    private fun reset() { }

    // The close button only becomes visible once the countdown has finished.
    private fun startCountdown() {
        timer.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) { }

            override fun onFinish() {
                findViewById<ImageView>(R.id.beiuu_ktmtwk).visibility = View.VISIBLE
            }

            override fun onCancel() { }
        })
        timer.start()
    }
}
