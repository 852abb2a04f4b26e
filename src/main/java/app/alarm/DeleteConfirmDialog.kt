/*
 * Shows a centered, full-width confirmation dialog with a message and, when there is an activity,
 * a native ad. Back presses and outside touches are ignored, so the dialog closes only through its
 * buttons. Two buttons just dismiss it, and the third calls the listener's onConfirm first and
 * then dismisses. The listener must be set, through the property or setOnConfirmListener, before a
 * click to be called.
 */
package app.alarm

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdHelper
import com.sc.battery.ysdcws.R

class DeleteConfirmDialog(
    val activity: Activity?,
    @JvmField val message: String,
) : Dialog(activity!!, R.style.xeleqg_dtbycls_conps) {

    /**
     * When null, the confirm button only dismisses the dialog.
     */
    var listener: OnConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_delete)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window
        // The existing window attributes object is edited in place after the content view is set.
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        setupViews()
    }

    private fun setupViews() {
        if (activity != null) {
            val adView = findViewById<FrameLayout>(R.id.nxlzirg_eain)
            AdHelper.loadDefaultNativeAd(activity, adView)
        }
        // All three buttons route through the same id switch in ButtonClickListener.
        findViewById<View>(R.id.gsrp_thtqz).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.ksij_ymrzxjm).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.pssazgw_grohp_qfapcxw).setOnClickListener(ButtonClickListener())
        val tvNote = findViewById<TextView>(R.id.reftwed_aytfyn)
        tvNote.text = message
    }

    fun setOnConfirmListener(dialog: OnConfirmListener?) {
        listener = dialog
    }

    inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val id = v.id
            if (id == R.id.gsrp_thtqz || id == R.id.ksij_ymrzxjm) {
                dismiss()
            } else if (id == R.id.pssazgw_grohp_qfapcxw) {
                if (listener != null) {
                    // onConfirm runs while the dialog is still showing; dismiss follows it.
                    listener!!.onConfirm()
                }
                dismiss()
            }
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
