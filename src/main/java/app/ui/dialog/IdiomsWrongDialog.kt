/*
 * Shows a dialog whose confirm image and video frame appear only when both PlateTools checks pass,
 * and reports the user's choice through a CloseListener. initViews wires the close button and
 * binds the confirm image through AdController. Both paths call the listener and then dismiss.
 * setCallback must be called before either click, because both handlers do nothing while no
 * listener is set.
 */
package app.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.util.AdController
import app.util.AdManager
import com.androidx.plate.PlateTools
import com.sc.battery.ysdcws.R

class IdiomsWrongDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_idioms_wrong) {

    override fun initViews() {

        /** 控制广告显示 **/
        if (PlateTools.isTotalOnoff() && PlateTools.isExistMarker2()) {
            // The else branch hides this same image, so the confirm path through AdController can
            // only be reached when both checks are true.
            findViewById<ImageView>(R.id.fphfb_vgzmidd_kxxhil).visibility =
                View.VISIBLE
            AdManager.instance.showVideoAd(activity,
                findViewById<FrameLayout>(R.id.zxrpcbj_gsfom_eahjnky), 1)
        } else {
            findViewById<ImageView>(R.id.fphfb_vgzmidd_kxxhil).visibility =
                View.GONE
        }

        // 关闭
        findViewById<ImageView>(R.id.hezss_jvig).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no listener the click does nothing and the dialog stays open.
                listener?.let {
                    listener?.close()
                    dismiss()
                }
            }
        })

        AdController.instance.bind(
            findViewById<ImageView>(R.id.fphfb_vgzmidd_kxxhil),
            object : AdController.ConfirmListener {
                override fun onConfirm() {
                    listener?.let {
                        listener?.onConfirm()
                        dismiss()
                    }
                }
            }
        )
    }

    private var listener: CloseListener? = null

    fun setCallback(listener: CloseListener?) {
        this.listener = listener
    }

    override fun getHeaderView(): Void? {
        return null
    }

    override fun getDimAmount(): Float {
        return 1.0f
    }

    override fun getFooterView(): Void? {
        return null
    }

    interface CloseListener {
        fun onConfirm()
        fun close()
    }
}
