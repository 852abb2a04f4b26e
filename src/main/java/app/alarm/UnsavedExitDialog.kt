/*
 * Shows a modal two-button confirmation dialog, centred in its window. Only the confirm button
 * notifies OnConfirmListener, and both buttons dismiss the dialog.
 */
package app.alarm

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.sc.battery.ysdcws.R

class UnsavedExitDialog(val activity: Activity) :
    Dialog(activity, R.style.xeleqg_dtbycls_conps) {

    /**
     * Can be set directly or through setOnConfirmListener. If it is null, confirm just dismisses
     * the dialog.
     */
    var listener: OnConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cvqzp_jsnrzzn)
        setCanceledOnTouchOutside(false)
        // The back press and outside touches are disabled, so the two buttons are the only exits.
        setCancelable(false)
        val window = window
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        setupViews()
    }

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    private fun setupViews() {
        val btnConfirm = findViewById<View>(R.id.cycmoze_ryxkzzy)
        // Both buttons share the routing in ClickListener, which tells them apart by view id.
        btnConfirm.setOnClickListener(ClickListener())
        val btnCancel = findViewById<View>(R.id.ctgyd_zphewr)
        btnCancel.setOnClickListener(ClickListener())
    }

    @SuppressLint("NonConstantResourceId")
    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.cycmoze_ryxkzzy -> {
                    listener?.onConfirm()
                    dismiss()
                }
                // Cancel dismisses without calling the listener, so callers hear only about
                // confirmation.
                R.id.ctgyd_zphewr -> {
                    dismiss()
                }
            }
        }
    }


    interface OnConfirmListener {
        fun onConfirm()
    }
}
