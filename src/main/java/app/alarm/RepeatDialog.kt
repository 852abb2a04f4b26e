/*
 * Shows a centered dialog that back and outside taps cannot close. Its title wording depends on
 * cancelMode: one version cancels the all-complete mark and the other sets it. Either button
 * reports cancelMode to the matching callback method, cancel or confirm, and then closes the
 * dialog. A checkbox switches one text view between enabled and disabled. setupViews runs from
 * onCreate once the layout is inflated.
 */
package app.alarm

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import com.sc.battery.ysdcws.R

class RepeatDialog(context: Context?, private val cancelMode: Boolean) :
    Dialog(context!!, R.style.xeleqg_dtbycls_conps) {

    /**
     * Both methods receive the constructor's cancelMode as clearTask.
     */
    var callback: Callback? = null

    interface Callback {
        fun cancel(clearTask: Boolean)
        fun confirm(clearTask: Boolean)
    }

    private fun setupViews() {

        findViewById<View>(R.id.gbbudi_lawhp_mllqn).setOnClickListener(ClickListener())
        findViewById<View>(R.id.mfnqv_xvcwjj).setOnClickListener(ClickListener())

        if (cancelMode) {
            findViewById<TextView>(R.id.naov_xdqe_rcfttl).text = "取消全部标记完成"
        }else{
            findViewById<TextView>(R.id.naov_xdqe_rcfttl).text = "全部标记完成"
        }

        val checkBox = findViewById<CheckBox>(R.id.xtgtp_ibkqxq_tmljf)
        // The text view keeps its layout-defined enabled state until the checkbox first changes.
        checkBox?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                findViewById<TextView>(R.id.ncfpl_rosi_opvypi).isEnabled = isChecked
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_schedule_repeat)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.attributes.gravity = Gravity.CENTER
        setupViews()
    }

    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.gbbudi_lawhp_mllqn -> {

                    // The dialog only closes when a callback is set
                    if (callback != null) {
                        // The argument is the constructor flag, not the checkbox state, so the
                        // checkbox only affects that text view's enabled state.
                        callback!!.cancel(cancelMode)
                        dismiss()
                    }

                }

                R.id.mfnqv_xvcwjj -> {

                    if (callback != null) {
                        callback!!.confirm(cancelMode)
                        dismiss()
                    }

                }
            }
        }
    }

}
