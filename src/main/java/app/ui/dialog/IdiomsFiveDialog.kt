/*
 * Shows a dialog with no header or footer that, when its views are built, asks AdManager to play a
 * video ad inside a frame and forwards a tap on an animation view to an optional close listener.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.FrameLayout
import app.util.AdManager
import com.airbnb.lottie.LottieAnimationView
import com.sc.battery.ysdcws.R

class IdiomsFiveDialog(
    val activity: Activity
) : BaseDialog(activity, R.layout.dialog_idioms_five_extra) {

    interface CloseListener {
        fun onClose()
    }

    var closeListener: CloseListener? = null

    override fun getHeaderView(): Nothing? = null

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        val reward_video = findViewById<FrameLayout>(R.id.zxrpcbj_gsfom_eahjnky)

        AdManager.instance.showVideoAd(activity, reward_video)

        val reward_icon = findViewById<LottieAnimationView>(R.id.owgszc_ifnje_vrcpey)
        reward_icon.setOnClickListener {
            // If closeListener is null, the tap does nothing, and this handler never dismisses the
            // dialog itself.
            closeListener?.onClose()
        }
    }

    override fun getFooterView(): Nothing? = null

    override fun getDimAmount(): Float{
        return 1.0f
    }
}
