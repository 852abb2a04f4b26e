/*
 * Shows a modal dialog with a caller-supplied message and reports the user's choice through
 * Listener. The close icon and the cancel text both call cancel(), and the other text view calls
 * open(). Each of these clicks then dismisses the dialog.
 */
package app.alarm

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sc.battery.ysdcws.R

class ContentDialog(private val activity: Activity, val content: String) :
    Dialog(activity, R.style.xeleqg_dtbycls_conps) , View.OnClickListener {

    /**
     * Optional. When it is null, clicks still dismiss the dialog but notify no one, so set it
     * before the dialog can be clicked.
     */
    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ebysvto_bpyfbr_sleg)
        setCanceledOnTouchOutside(false)
        // Outside touches and the back press are both disabled, so the three click targets are the
        // only ways to close the dialog.
        setCancelable(false)
        setupViews()
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        val textView = findViewById<TextView>(R.id.durilev_tcmsjlnkv_jehz)
        val imageView = findViewById<ImageView>(R.id.vqxz_vuos)
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        val durilevTextView = findViewById<TextView>(R.id.durilev_fgukpcn_dwra)
        imageView.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        durilevTextView.setOnClickListener(this)
        val msg = content
        textView.text = msg
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        // Any other id, including a null view, falls through and leaves the dialog open.
        when (v?.id) {
            R.id.vqxz_vuos, R.id.tvCancel -> {
                listener?.cancel()
                dismiss()
            }
            R.id.durilev_fgukpcn_dwra -> {
                listener?.open()
                dismiss()
            }
        }
    }

    interface Listener{
        fun cancel()
        fun open()
    }

}
