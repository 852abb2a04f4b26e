/*
 * Plays a coin sound when the reward dialog's views are set up, shows a native ad and displays the
 * reward count. Two image views are bound through AdController, and each confirmation from them
 * leads to dismissAndExit. That method uses type to decide whether only the dialog closes or the
 * host Activity finishes too. The type, extra and extra2 values are not read by the shown code.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.AdController
import app.util.AdManager
import app.util.SoundManager
import com.sc.battery.ysdcws.R

/**
 * 成语奖励
 */
class IdiomCoinDialog(
    override val mContext: Context, val type: Int? = 0,
    val count: Int? = 0,
    val extra: Int? = 0,
    val extra2: Int? = 0
) :
    BaseDialog(mContext, R.layout.dialog_idioms_fenglu) {
    override fun initViews() {
        SoundManager.play("coin")
        AdManager.showNativeAd(mContext, findViewById<FrameLayout>(R.id.zxrpcbj_gsfom_eahjnky), 1)
        // Both bound views share the same exit path, so either one closes the dialog the same way.
        AdController.bind(findViewById<ImageView>(R.id.tugyjd_haiqh), object : AdController.ConfirmListener {
            override fun onConfirm() {
                dismissAndExit()
            }
        })

        AdController.bind(findViewById<ImageView>(R.id.hezss_jvig), object : AdController.ConfirmListener {
            override fun onConfirm() {
                dismissAndExit()
            }
        })

        // Because count is nullable, a null count shows the text "null".
        findViewById<TextView>(R.id.dxgfo_ccnrc).text = count.toString()
    }

    /**
     * With type 1, the dialog is dismissed and then the context is cast to Activity and finished.
     * This throws a ClassCastException if mContext is not an Activity. Null or any other type only
     * dismisses.
     */
    fun dismissAndExit() {
        if (type != null && type == 1) {
            dismiss()
            (mContext as Activity).finish()
        } else {
            dismiss()
        }
    }


    override fun getDimAmount(): Float {
        return 1.0f
    }

    override fun getHeaderView(): Void? {
        return null
    }

    override fun getFooterView(): Void? {
        return null
    }
}
