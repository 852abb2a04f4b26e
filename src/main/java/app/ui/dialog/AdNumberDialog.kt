/*
 * Shows a full-width dialog with a native ad, a count of current out of total, and a progress bar
 * for that fraction. Clicks on the image and the text button go through AdController.bindClick.
 * Its confirm callback either dismisses the dialog or forwards the click to the optional listener.
 * Callers can refresh the count and bar later through updateProgress.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import app.util.AdController
import app.util.AdManager
import app.util.common.RatioUtil
import com.sc.battery.app.R

class AdNumberDialog(val activity: FragmentActivity, val current: Int, val total: Int) :
    BaseDialog(activity, R.layout.dialog_noreach_adnumber) {

    /**
     * Optional receiver of the text-button click; if it stays null, that click does nothing.
     */
    var listener: ClickListener? = null

    override fun initViews() {

        AdManager.instance.showNativeAd(activity, findViewById<FrameLayout>(R.id.yaxc_yhciatz), 1)

        AdController.instance.bindClick(findViewById<AppCompatImageView>(R.id.sfcdr_vggipb), object : AdController.ConfirmListener {
            override fun onConfirm() {
                dismiss()
            }
        })

        AdController.instance.bindClick(findViewById<TextView>(R.id.tugyjd_haiqh), object : AdController.ConfirmListener {
            override fun onConfirm() {
                notifyListener()
            }
        })

        findViewById<TextView>(R.id.jhezt_tfmdgqd_blle).text = current.toString()
        findViewById<TextView>(R.id.dwbtc_ggct_zrvpcl).text = "/$total"
        // The ratio from RatioUtil.getRatio is scaled by 100 and truncated by toInt, so a ratio of
        // 0.456 sets the bar to 45.
        val progress = (RatioUtil.getRatio(current, total) * 100).toInt()
        findViewById<ProgressBar>(R.id.bitmtfe_fzxx_eraekb).progress = progress

    }

    /**
     * Reuses the constructor's total, so the "/total" label is left as it is and only the count
     * and the bar change.
     */
    fun updateProgress(current: Int) {
        findViewById<TextView>(R.id.jhezt_tfmdgqd_blle).text = current.toString()
        val progress = (RatioUtil.getRatio(current, total) * 100).toInt()
        findViewById<ProgressBar>(R.id.bitmtfe_fzxx_eraekb).progress = progress
    }

    /**
     * Does not dismiss the dialog, so the listener decides whether it stays open.
     */
    fun notifyListener() {
        listener?.onClick()
    }

    override fun getWidthRatio() = 1F
    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null

    interface ClickListener {
        fun onClick()
    }

}
