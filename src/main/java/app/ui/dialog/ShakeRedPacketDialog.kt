/*
 * Shows a reward dialog that loads a native ad, reports progress toward a shake-count reward and
 * offers two exits. updateRewardView starts the 4-second countdown that reveals the close button,
 * and fills in the text and progress bar for the reward type. The close button reports through
 * ShakeCallback.onDismiss. The shake text notifies the RedrawCommon listener and then
 * ShakeCallback.shake. Both exits hide the close button, stop the shared timer and dismiss.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import countdown.timer.core.CountdownListener
import countdown.timer.core.CountdownTimer
import app.util.AdManager
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.cleanup.RedrawCommon

@SuppressLint("SetTextI18n")
class ShakeRedPacketDialog(
    val activity: Activity,
    val redrawCommonListener: RedrawCommon.RedrawCommonListener
) : BaseDialog(activity, R.layout.dialog_shake_red_packet) {

    var listener: ShakeCallback? = null
    /**
     * One timer for the dialog's lifetime, 4000 ms in total with 1000 ms ticks. Both click
     * handlers and startCountdown act on this same instance.
     */
    private var timer = CountdownTimer(4000, 1000)

    fun setShakeCallback(callback: ShakeCallback?) {
        listener = callback
    }

    override fun initViews() {
        // The ad is placed into the dialog's frame as soon as the views are initialised, before
        // any reward text is set.
        AdManager.showNativeAd(
            activity,
            this.findViewById<FrameLayout>(R.id.xpxi_iofm),
            1
        )

        // Close path: it notifies only the optional ShakeCallback, never redrawCommonListener.
        this.findViewById<ImageView>(R.id.cblxdh_sjefn_upozxrc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ShakeRedPacketDialog.findViewById<ImageView>(R.id.cblxdh_sjefn_upozxrc).visibility =
                    View.INVISIBLE
                if (listener != null) {
                    listener?.onDismiss()
                }
                this@ShakeRedPacketDialog.timer.stop()
                dismiss()
            }
        })


        // Shake path: redrawCommonListener is told first, then ShakeCallback.shake, so both run
        // before the dialog closes.
        this.findViewById<TextView>(R.id.onvy_fxftngi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ShakeRedPacketDialog.findViewById<ImageView>(R.id.cblxdh_sjefn_upozxrc).visibility =
                    View.INVISIBLE
                redrawCommonListener.onDismiss()
                if (listener != null) {
                    listener?.shake()
                }
                this@ShakeRedPacketDialog.timer.stop()
                dismiss()
            }
        })
    }


    private fun startCountdown() {
        // 例如：4秒倒数，每秒回调
        this.timer.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {
            }

            // This is the only callback that makes the close button visible; onTick and onCancel
            // do nothing.
            override fun onFinish() {
                // 倒计时结束，显示关闭按钮
                this@ShakeRedPacketDialog.findViewById<ImageView>(R.id.cblxdh_sjefn_upozxrc).visibility =
                    View.VISIBLE
            }

            override fun onCancel() {
            }
        })
        this.timer.start()
    }

    /**
     * 更新奖励文本
     * @param doCount 剩余次数
     * @param game 奖励类型（1、2：共2次，3、4：共3次）
     */
    fun updateRewardView(doCount: Int, game: Int) {
        // 动态更新
        startCountdown()
        // Types 1 and 2 count to 2, and types 3 and 4 count to 3. Progress is the total minus the
        // remaining shakes, so game 3 with doCount 1 shows "2/3" and progress 2 of max 3. Any
        // other game value leaves the views unchanged, though the countdown has already started.
        when (game) {
            1, 2 -> {
                this.findViewById<TextView>(R.id.ewvhi_heicnq_ztyuz).text = "再摇" + doCount + "次，福利现金立即到账"
                this.findViewById<TextView>(R.id.xdljnb_zkiydbw).text = ((2 - doCount).toString() + "/2")
                this.findViewById<ProgressBar>(R.id.dqtwr_ebtpr_wbglkb).max = 2
                this.findViewById<ProgressBar>(R.id.dqtwr_ebtpr_wbglkb).progress = 2 - doCount
            }
            3 -> {
                this.findViewById<TextView>(R.id.ewvhi_heicnq_ztyuz).text = "再摇" + doCount + "次，福利现金立即到账"
                this.findViewById<TextView>(R.id.xdljnb_zkiydbw).text = ((3 - doCount).toString() + "/3")
                this.findViewById<ProgressBar>(R.id.dqtwr_ebtpr_wbglkb).max = 3
                this.findViewById<ProgressBar>(R.id.dqtwr_ebtpr_wbglkb).progress = 3 - doCount
            }
            4 -> {
                // For type 4, zero or fewer remaining shakes switch the message to the finished
                // text. With doCount 0 the counter reads "3/3".
                if (doCount <= 0) {
                    // 摇完了
                    this.findViewById<TextView>(R.id.ewvhi_heicnq_ztyuz).text = "今日奖励任务已完成，明日再来吧～"
                    this.findViewById<TextView>(R.id.xdljnb_zkiydbw).text = ((3 - doCount).toString() + "/3")
                    this.findViewById<ProgressBar>(R.id.dqtwr_ebtpr_wbglkb).max = 3
                    this.findViewById<ProgressBar>(R.id.dqtwr_ebtpr_wbglkb).progress = 3 - doCount
                } else {
                    // 没摇完 继续
                    this.findViewById<TextView>(R.id.ewvhi_heicnq_ztyuz).text = "再摇" + doCount + "次，福利现金立即到账"
                    this.findViewById<TextView>(R.id.xdljnb_zkiydbw).text = ((3 - doCount).toString() + "/3")
                    this.findViewById<ProgressBar>(R.id.dqtwr_ebtpr_wbglkb).max = 3
                    this.findViewById<ProgressBar>(R.id.dqtwr_ebtpr_wbglkb).progress = 3 - doCount
                }
            }
        }
    }


    /**
     * Gives BaseDialog 1f, the top of the 0 to 1 window dim range.
     */
    override fun getDimAmount(): Float {
        return 1f
    }

    /**
     * No header or footer view is supplied to BaseDialog.
     */
    override fun getHeaderView() = null
    override fun getFooterView() = null

    /**
     * Set through setShakeCallback. shake fires from the shake text, and onDismiss fires from the
     * close button.
     */
    interface ShakeCallback {
        fun shake()
        fun onDismiss()
    }
}
