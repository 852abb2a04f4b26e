/*
 * Shows a sign-rule dialog whose width ratio is 0.8, with a close icon that dismisses it and an ad
 * container filled during initView.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.util.AdManager
import com.app.dialog.BaseAnimDialog
import com.sc.battery.ysdcws.R

class SignRuleDialog(var fragmentActivity: FragmentActivity): BaseAnimDialog(fragmentActivity) {

    override fun getLayoutId(): Int = R.layout.dialog_sign_rule

    override fun getWidthRatio(): Float = 0.8f

    override fun initView() {
        findViewById<ImageView>(R.id.hezss_jvig).setOnClickListener {
            dismiss()
        }
        AdManager.instance.showAd(fragmentActivity, findViewById<FrameLayout>(R.id.xcggtm_vuzprxd_egoqlcm))
    }

    /**
     * Both animator hooks return null, so this dialog supplies no AnimatorSet for entering or
     * exiting.
     */
    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }


    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

}
