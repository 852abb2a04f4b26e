/*
 * Shows a fully dimmed dialog explaining a permission request, with a native ad slot, a confirm
 * button and a cancel button. Confirm calls the registered ActionCallback and then dismisses;
 * cancel only dismisses. initView picks the message from type.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdHelper
import com.app.dialog.BaseAnimDialog
import com.sc.battery.ysdcws.R

open class PermissionTipDialog (
    private val context: Context,
    var type :Int =0
) : BaseAnimDialog(context) {
    /**
     * A dim amount of 1f fully darkens the window behind the dialog.
     */
    override fun getDimAmount(): Float {
        return  1f
    }

    override fun getEnterAnimator(): Nothing? {
        return  null
    }

    override fun getExitAnimator(): Nothing? {
        return  null
    }
    interface ActionCallback {
        fun onConfirm()
    }

    private var listener: ActionCallback? = null

    fun getListener(): ActionCallback? {
        return listener
    }

    /**
     * setListener and setActionListener write the same field, so whichever is called last wins.
     */
    fun setListener(callback: ActionCallback?) {
        this.listener = callback
    }
    fun setActionListener(listener: ActionCallback?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
       return  R.layout.dialog_permission_tip_show
    }

    override fun initView() {
        // Throws ClassCastException if the dialog was built with a non-Activity context.
        val activity =context as Activity
        val adLayout = findViewById<FrameLayout>(R.id.nxlzirg_eain)
        AdHelper.loadDefaultNativeAd(activity, adLayout)
        findViewById<TextView>(R.id.csei_obswlmy_nikepko).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.edlqygg_ajeklvf_ntnyd).setOnClickListener {
            dismiss()

        }
        // Type 1 shows camera-permission text and 2 shows storage-permission text; any other
        // value, including the default 0, keeps the layout's own text.
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.vzceyd_fprvo_fycr)?.text ="需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"

            }

            2 ->{
                findViewById<TextView>(R.id.vzceyd_fprvo_fycr)?.text ="需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
                
            }
            else -> {}
        }
    }
}
