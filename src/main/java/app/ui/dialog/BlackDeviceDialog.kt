/*
 * Runs a one-time-per-period device check from a confirm button and closes the dialog when it
 * finishes. AdController.bindConfirm wires the confirm TextView to a listener. If the timestamp
 * stored under "device_black_time" counts as expired by ExpiryChecker.isHourExpired, the image is
 * swapped for a Lottie animation and PlateTools.getDeviceBlack runs with the constructor params.
 * Its onFinish saves the current time, restores the views, and then either dismisses and notifies
 * the close listener or leaves the dialog open, depending on an MMKV flag.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.androidx.plate.PlateTools
import com.androidx.plate.callback.WorkCallBack
import com.androidx.utils.PlateMmkvUtils
import com.androidx.utils.PlateStringUtils
import com.app.dialog.BaseAnimDialog
import com.sc.battery.ysdcws.R
import app.util.AdController
import app.util.ExpiryChecker
import app.util.PrefsHelper

class BlackDeviceDialog(context: Context, val params: Map<String, Any>) :
    BaseAnimDialog(context) {

    override fun initView() {
        AdController.bindConfirm(findViewById<TextView>(R.id.fromzs_ordrt_csdfqf), object : AdController.ConfirmListener {
            override fun onConfirm() {
                val lastUpdateTime = PrefsHelper.getLong("device_black_time")
                // When the stored time is not expired, confirming does nothing: no request runs
                // and the dialog stays open.
                if (ExpiryChecker.isHourExpired(lastUpdateTime)) {
                    findViewById<ImageView>(R.id.ejpfes_rppni).visibility = View.INVISIBLE
                    findViewById<LottieAnimationView>(R.id.eahm_zytk_xlflv).visibility = View.VISIBLE
                    PlateTools.getDeviceBlack(object : WorkCallBack {
                        override fun onFinish() {
                            // The timestamp is written only on finish, so a request that never
                            // finishes leaves the next confirm free to run it again.
                            PrefsHelper.putLong("device_black_time", System.currentTimeMillis())
                            findViewById<ImageView>(R.id.ejpfes_rppni).visibility = View.VISIBLE
                            findViewById<LottieAnimationView>(R.id.eahm_zytk_xlflv).visibility = View.GONE
                            // When this flag is true, the dialog stays open after the check
                            // completes and the listener is not called.
                            if (!PlateMmkvUtils.getBoolean(PlateStringUtils.getString(R.string.ymjcaf_sksqeuy))) {
                                dismiss()
                                callback?.onClose()
                            }
                        }
                    }, params)
                }
            }
        })
    }

    /**
     * Stays null until setOnCloseListener is called, and the safe calls then skip the
     * notification.
     */
    private var callback: CloseListener? = null

    fun setOnCloseListener(listener: CloseListener?) {
        callback = listener
    }

    interface CloseListener {
        fun onClose()
    }

    override fun getTopView(): Void? {
        return null
    }

    override fun getBottomView(): Void? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_black
    }

    override fun getWidthRatio(): Float {
        return 1.0f
    }
}
