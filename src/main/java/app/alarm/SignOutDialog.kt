/*
 * Shows a full-width, centered sign-out confirmation that can't be dismissed by back or an outside
 * touch. While it sets up its views, it loads a native ad into a container through AdHelper. Two
 * views only close it. The third view runs the callback's onConfirm, if a callback is set, and
 * then closes the dialog.
 */
package app.alarm

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AdHelper
import com.sc.battery.ysdcws.R

/**
 * Passing a null activity throws at construction because of the !!.
 */
class SignOutDialog(val activity: Activity?) : Dialog(activity!!, R.style.xeleqg_dtbycls_conps) {

    var callback: OnConfirmListener? = null

    private fun setupViews() {
        if (activity != null) {
            val container = findViewById<FrameLayout>(R.id.nxlzirg_eain)
            AdHelper.loadDefaultNativeAd(activity, container)
        }
        findViewById<View>(R.id.ducg_mwxgfne).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.ogylqh_hgavryp).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.cpsud_rhssp_dlwme).setOnClickListener(ButtonClickListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_sign_out)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        // Setting the width to MATCH_PARENT makes the dialog span the window width instead of
        // wrapping its content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        setupViews()
    }

    /**
     * This does the same as assigning callback.
     */
    fun setListener(listener: OnConfirmListener?) {
        callback = listener
    }

    inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.ogylqh_hgavryp,
                R.id.ducg_mwxgfne  -> this@SignOutDialog.dismiss()
                R.id.cpsud_rhssp_dlwme -> {
                    if (callback != null) {
                        callback!!.onConfirm()
                    }
                    // Dismissal happens here whether or not a callback is set.
                    this@SignOutDialog.dismiss()
                }
            }
        }
    }

    open interface OnConfirmListener {
        fun onConfirm()
    }
}
