/*
 * Shows a full-width dialog with a message and a retry button whose click goes through
 * AdController.bindClick. On confirm it checks connectivity. Only when a connection is found does
 * it notify the optional requestListener and close.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import app.util.AdController
import com.app.dialog.BaseAnimDialog
import com.app.network.isInternetAvailable
import com.sc.battery.app.R

class NoNetworkDialog(context: Context, val message: String) : BaseAnimDialog(context) {

    var requestListener: RequestListener? = null

    override fun initView() {

        findViewById<TextView>(R.id.uoeezd_ymmk_pgef).setText(message)

        AdController.instance.bindClick(findViewById<TextView>(R.id.fromzs_ordrt_csdfqf), object : AdController.ConfirmListener {
            override fun onConfirm() {
                // The connection is checked again at click time, so retrying while still offline
                // keeps the dialog open.
                if (isInternetAvailable()) {
                    requestListener?.request()
                    dismiss()
                } else {
                    // The same text shown in the dialog is reused as the toast.
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show()
                }
            }
        })

    }


    override fun getLayoutId() = R.layout.dialog_no_network
    override fun getWidthRatio() = 1F
    override fun getEnterAnimator() = null
    override fun getExitAnimator() = null

    interface RequestListener {
        fun request()
    }


}
