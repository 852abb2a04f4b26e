/*
 * Shows a withdrawn amount in a dialog: a native ad loads into a container, the remaining balance
 * and three single-digit views are filled from amount, and a countdown reveals an image button
 * after four seconds. Clicking that button opens BalanceDialog with limit minus amount, hands over
 * callback, and closes this dialog.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.callback.DialogCallback
import app.ads.AdHelper.digitAt
import app.util.AdManager
import com.app.dialog.BalanceDialog
import com.sc.battery.ysdcws.R

class WithdrawDialog(
    override val mContext: Context, val amount: Double,
    val total: Double, val limit: Double, var callback: DialogCallback? = null
) :
    BaseDialog(mContext, R.layout.withdraw_part) {

    /**
     * Holds the running countdown so dismiss can cancel it; it stays null until initViews calls
     * requestRewardAd.
     */
    var timer: CountDownTimer? = null

    // Shows the image button once four seconds have passed
    private fun requestRewardAd() {
        timer = object :CountDownTimer(4000, 1000){
            override fun onFinish() {
                val imageView = findViewById<AppCompatImageView>(R.id.sfcdr_vggipb)
                imageView.visibility = View.VISIBLE
            }
            override fun onTick(millisUntilFinished: Long) {}
        }
        timer?.start()
    }

    override fun initViews() {
        AdManager.showNativeAd(mContext, findViewById<FrameLayout>(R.id.tuoo_mmgaene),1)
        findViewById<AppCompatImageView>(R.id.sfcdr_vggipb).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With limit 0.3 and amount 0.1 the next dialog gets about 0.2, since plain Double
                // subtraction is used.
                BalanceDialog(mContext, limit - amount, callback).show()
                dismiss()
            }
        })

        // Rounds to two places, so total 5.0 and amount 0.3 give "4.70".
        val result = String.format("%.2f", total-amount)
        findViewById<AppCompatTextView>(R.id.rset_bmfrltr_dygweg).text = "剩余" + result + "元已存入签到余额"

        // Digits of the amount, decimal point removed
        val amountNoPoint = amount.toString().replace(".", "")
        findViewById<AppCompatTextView>(R.id.tvblrot_bhwkufp).text = digitAt(amountNoPoint, 0).toString()
        findViewById<AppCompatTextView>(R.id.pzxr_uzqcr).text = digitAt(amountNoPoint, 1).toString()
        findViewById<AppCompatTextView>(R.id.iizwo_zxfwq_vxqu).text = digitAt(amountNoPoint, 2).toString()

        requestRewardAd()
    }

    override fun getDimAmount(): Float {
        return 1.0f
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    /**
     * Counts the text of v up to d, writing two decimals on each frame; the run takes one second
     * when d is exactly 0.01 and two seconds otherwise.
     */
    fun animateText(v: TextView, d: Double) {
        val animator = ValueAnimator.ofFloat(d.toFloat())
        val interpolator = AccelerateDecelerateInterpolator()
        animator?.run {
            this.interpolator = interpolator
            if (d == 0.01) {
                this.duration = 1000
            } else {
                this.duration = 2000
            }
            val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
                if (animation != null) {
                    v.text = String.format("%.2f", animation.animatedValue).toString()
                }
            }
            addUpdateListener(updateListener)
            start()
        }

    }

    /**
     * Cancelling the timer stops a pending onFinish from showing the button on a dialog that is
     * already closed.
     */
    override fun dismiss() {
        super.dismiss()
        timer?.cancel()
    }

}
