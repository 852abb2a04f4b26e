/*
 * Shows a withdrawal-success dialog with a native ad, the amount split into single digits, and a
 * close button revealed after four seconds. initViews loads the ad, wires the close and confirm
 * actions to dismiss, fills the digit views and starts the reveal timer. dismiss notifies the
 * callback, may post a ResetFlag event, and cancels that timer.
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

import app.ads.AdHelper
import app.callback.DialogCallback
import app.util.AdController
import app.util.AdManager
import com.app.redpacket.ResetFlag
import com.sc.battery.ysdcws.R

import org.greenrobot.eventbus.EventBus

class WithdrawSuccessDialog
    (
    mContext: Context, val amount: Double,
    var callback: DialogCallback? = null,
    var type: Int = 0,
    var notifyOnDismiss: Boolean = false
) : BaseDialog(mContext, R.layout.withdraw_sucess) {
    val dialogContext: Context = mContext
    // Set in startRevealTimer and cancelled in dismiss; it stays null if initViews never ran.
    private var revealTimer: CountDownTimer? = null

    // 4秒后显示关闭按钮
    private fun startRevealTimer() {
        // A 4000 ms total with 1000 ms ticks; the ticks do nothing, so only onFinish has an
        // effect.
        revealTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(l: Long) {
            }

            override fun onFinish() {
                val btn = findViewById<AppCompatImageView>(R.id.sfcdr_vggipb)
                btn.visibility = View.VISIBLE
            }
        }.start()
    }

    // Both the close button and the confirm binding end up here.
    override fun dismiss() {
        super.dismiss()
        // onBeforeDismiss runs only when notifyOnDismiss is set, but onAfterDismiss runs whenever
        // a callback exists, and both run after super.dismiss().
        if (notifyOnDismiss) {
            callback?.onBeforeDismiss()
        }
        callback?.onAfterDismiss()
        // Only type 1 posts ResetFlag(false) to the default EventBus.
        if (type == 1) {
            EventBus.getDefault().post(ResetFlag(false))
        }

        // Cancelling stops onFinish from changing the button's visibility after the dialog has
        // closed.
        if (revealTimer != null) {
            revealTimer!!.cancel()
        }
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }


    fun animateValue(v: TextView, d: Double) {
        // A single value makes this the end value, so the count runs up from zero.
        val animator = ValueAnimator.ofFloat(d.toFloat())
        val decelerateInterpolator = AccelerateDecelerateInterpolator()
        if (animator != null) {
            animator.setInterpolator(decelerateInterpolator)

            // 设置动画时长
            if (d == 0.01) {
                animator.setDuration(1000)
            } else {
                animator.setDuration(2000)
            }

            // 更新UI的监听器
            animator.addUpdateListener { animatedValue: ValueAnimator? ->
                if (animatedValue != null) {
                    // Shows two decimals, so 1.5 displays as "1.50".
                    v.text = String.format("%.2f", animatedValue.getAnimatedValue())
                }
            }

            // 开始动画
            animator.start()
        }
    }


    override fun getDimAmount(): Float {
        return 1f;
    }

    override fun initViews() {
        AdManager.instance.showNativeAd(
            dialogContext,
            findViewById<FrameLayout>(R.id.tuoo_mmgaene),
            1
        )


        val btn = findViewById<AppCompatImageView>(R.id.sfcdr_vggipb)
        btn.setOnClickListener { v: View? -> this.dismiss() }

        AdController.instance.bindConfirm(
            findViewById<AppCompatTextView>(R.id.tugyjd_haiqh),
            object : AdController.ConfirmListener {
                override fun onConfirm() {
                    this@WithdrawSuccessDialog.dismiss()
                }
            }
        )

        // 去掉小数点后逐位显示金额
        val digits=       amount.toString().replace(".", "")
        // The digits come from the amount with its point removed, so 1.5 gives "15" and 10.0 gives
        // "100". Each view takes the character at index 0, 1 or 2 of that string.
        findViewById<AppCompatTextView>(R.id.tvblrot_bhwkufp).text = AdHelper.digitAt(digits, 0).toString()
        findViewById<AppCompatTextView>(R.id.pzxr_uzqcr).text = AdHelper.digitAt(digits, 1).toString()
        findViewById<AppCompatTextView>(R.id.iizwo_zxfwq_vxqu).text = AdHelper.digitAt(digits, 2).toString()

        startRevealTimer()
    }
}
