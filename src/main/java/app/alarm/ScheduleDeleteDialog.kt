/*
 * Shows a centered confirmation dialog for deleting a schedule that can't be dismissed by back or
 * an outside touch. onCreate inflates the layout and then wires three views to one shared
 * ClickListener. Two of those views only close the dialog, and the third calls the listener's
 * onConfirm and then closes it. When requireCheck is true, a checkbox must be ticked before
 * confirm is enabled. Set the listener, either directly or through replaceListener, before the
 * user taps confirm.
 */
package app.alarm

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.sc.battery.ysdcws.R

/**
 * The activity must be non-null, because the superclass call asserts it with !! and throws
 * otherwise.
 */
class ScheduleDeleteDialog(val activity: Activity?, private val requireCheck: Boolean = false) :
    Dialog(activity!!, R.style.xeleqg_dtbycls_conps) {
    /**
     * Both view fields stay null until setupViews runs from onCreate.
     */
    private var checkBox: CheckBox? = null
    private var confirmText: TextView? = null
    var listener: OnConfirmListener? = null

    private fun setupViews() {
        checkBox = findViewById(R.id.bxpxr_xjannuh)
        confirmText = findViewById(R.id.bswywx_amfrd_xixd)
        findViewById<View>(R.id.dexiiv_jevmad_vzeeifj).setOnClickListener(ClickListener())
        findViewById<View>(R.id.ipkvs_hbeosl).setOnClickListener(ClickListener())
        findViewById<View>(R.id.bswywx_amfrd_xixd).setOnClickListener(ClickListener())
        // With requireCheck the extra views appear and confirm starts disabled, so the
        // checkbox must be ticked first.
        if (requireCheck) {
            findViewById<TextView>(R.id.kvkddy_whrnh).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.wpnvqnd_rhcnf).visibility = View.VISIBLE
            if (confirmText != null) {
                confirmText!!.isEnabled = false
            }
        } else {
            findViewById<TextView>(R.id.kvkddy_whrnh).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.wpnvqnd_rhcnf).visibility = View.GONE
            if (confirmText != null) {
                confirmText!!.isEnabled = true
            }
        }
        // Ticking the checkbox enables the confirm view and unticking disables it again, so its
        // checked state alone decides whether confirm can be tapped.
        if (checkBox != null) {
            checkBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
                findViewById<TextView>(R.id.bswywx_amfrd_xixd).isEnabled = isChecked
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews, since its findViewById calls only find views
        // once it is inflated.
        setContentView(R.layout.dialog_schedule_delete)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        // The window attributes object is edited in place to center the dialog.
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        setupViews()
    }

    /**
     * This does the same as assigning the listener property.
     */
    fun replaceListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    open interface OnConfirmListener {
        fun onConfirm()
    }

    inner class ClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                // The two close views dismiss without calling the listener.
                R.id.ipkvs_hbeosl,
                R.id.dexiiv_jevmad_vzeeifj -> {
                    this@ScheduleDeleteDialog.dismiss()
                }
                R.id.bswywx_amfrd_xixd -> {
                    // With no listener set, the tap does nothing and the dialog stays open.
                    if (listener != null) {
                        if (requireCheck) {
                            listener!!.onConfirm()
                            this@ScheduleDeleteDialog.dismiss()
                        } else {
                            listener!!.onConfirm()
                            this@ScheduleDeleteDialog.dismiss()
                        }
                    }
                }
            }
        }
    }
}
