/*
 * Builds a dialog from the dialog_zfb_events_rule layout, handing the host FragmentActivity to the
 * base class and keeping the callback, which the shown code never calls. initView wires two
 * controls to close the dialog and asks AdManager to show an ad inside a FrameLayout of that
 * layout, while both animator hooks return null.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import app.callback.DialogCallback
import app.util.AdManager
import com.app.dialog.BaseAnimDialog
import com.sc.battery.ysdcws.R

class EventsRuleDialog(
     var fragmentActivity: FragmentActivity,
    var callback: DialogCallback
) : BaseAnimDialog(fragmentActivity) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_zfb_events_rule
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    /**
     * Both controls only dismiss the dialog and call nothing on callback.
     */
    override fun initView() {
        findViewById<AppCompatImageView>(R.id.sfcdr_vggipb).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tugyjd_haiqh).setOnClickListener {
            dismiss()
        }
        // The ad is requested after the close listeners are set, and the same activity that was
        // given to the base dialog is used as the ad's host.
        AdManager.instance.showAd(fragmentActivity, findViewById<FrameLayout>(R.id.yaxc_yhciatz))

    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }
}
