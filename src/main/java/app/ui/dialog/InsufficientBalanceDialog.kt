/*
 * Shows a dialog telling the user a balance is too low, with a video ad started in a container as
 * soon as the views are set up. The type argument picks the wording. Two controls both simply
 * dismiss the dialog. No enter or exit animator is supplied, and the background is fully dimmed.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.AdManager
import com.sc.battery.ysdcws.R

class InsufficientBalanceDialog(val activity: Activity, val type: Int) : BaseDialog(activity, R.layout.dialog_insufficient_balance) {

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        AdManager.showVideoAd(activity, findViewById<FrameLayout>(R.id.milsscr_rlmw_dlkygpg), 1)

        findViewById<ImageView>(R.id.mbwwn_bgvbynd_bdkvrw).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.skri_jeuhd).setOnClickListener {
            dismiss()
        }
        // Only 2 selects the welfare-cash wording. Both 1 and every other value, such as 0 or 5,
        // fall through to the same coin wording.
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.ecxhz_yqpgkdk_uvnhky).setText("金币不足")
                findViewById<TextView>(R.id.fptqx_yqxevj_vhuu).setText("先去摇红包攒金币吧～")
            }

            2 -> {
                findViewById<TextView>(R.id.ecxhz_yqpgkdk_uvnhky).setText("福利现金不足")
                findViewById<TextView>(R.id.fptqx_yqxevj_vhuu).setText("先去摇红包攒福利现金吧～")
            }

            else -> {
                findViewById<TextView>(R.id.ecxhz_yqpgkdk_uvnhky).setText("金币不足")
                findViewById<TextView>(R.id.fptqx_yqxevj_vhuu).setText("先去摇红包攒金币吧～")
            }
        }
    }

    override fun getEnterAnimator(): Nothing? = null

    override fun getExitAnimator(): Nothing? = null

    /**
     * A dim amount of 1f darkens whatever lies behind the dialog as far as the window allows.
     */
    override fun getDimAmount(): Float = 1f
}
