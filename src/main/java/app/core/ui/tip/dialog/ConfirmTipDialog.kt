/*
 * Shows a tip dialog with a title, a message, a native ad slot and confirm and cancel buttons,
 * built on BaseAnimDialog. The constructor supplies the text and flags, and initView applies them
 * once the layout is available. Each button runs its optional callback and then dismisses the
 * dialog. Listeners are read only when a button is pressed, so they can be set at any point before
 * a click. updateTitle and updateTip change both the stored text and the view already shown.
 */
package app.core.ui.tip.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdHelper
import com.app.dialog.BaseAnimDialog
import com.sc.battery.ysdcws.R

class ConfirmTipDialog(
    mcontext: Context,
    private var title: String,
    private var content: String,
    private var showFeedback: Boolean = true,
    private var cancelText: String? = null
) : BaseAnimDialog(mcontext) {
    /**
     * Both callbacks are nullable, so a button pressed with no listener only dismisses the dialog.
     */
    var cancelCallback: CancelListener? = null
    var confirmCallback: ConfirmListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_tip_yj
    }

    fun setCancelListener(onClickListen: CancelListener) {
        this.cancelCallback = onClickListen
    }

    fun setConfirmListener(onClickListen: ConfirmListener) {
        this.confirmCallback = onClickListen
    }

    /**
     * The stored content is also updated, so the new text is shown if initView runs after this
     * call.
     */
    fun updateTip(tip: String) {
        content = tip
        findViewById<TextView>(R.id.pduxwo_zwmdei_zuom).text = tip
    }

    fun updateTitle(title: String) {
        this.title = title
        findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = title
    }

    override fun initView() {
        val nativeFrameLayout = findViewById<FrameLayout>(R.id.nxlzirg_eain);
        // The context is cast to Activity, so the dialog must be built with an Activity context or
        // this line throws.
        AdHelper.loadDefaultNativeAd(mContext as Activity, nativeFrameLayout)
        findViewById<TextView>(R.id.edlqygg_ajeklvf_ntnyd).setOnClickListener {
            confirmCallback?.onClick()
            dismiss()
        }
        findViewById<TextView>(R.id.zumj_qbkxjvl_zcdlt).setOnClickListener {
            cancelCallback?.onClick()
            dismiss()
        }
        // An empty title hides the title view rather than leaving a blank line.
        if (title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = title
        }
        content?.let {
            findViewById<TextView>(R.id.pduxwo_zwmdei_zuom).text = content
        }
        // Without showFeedback the confirm button is hidden
        if (!showFeedback) {
            findViewById<TextView>(R.id.edlqygg_ajeklvf_ntnyd).visibility = View.GONE
        }
        // A null cancelText keeps the label the layout defines for the cancel button.
        cancelText?.let { findViewById<TextView>(R.id.zumj_qbkxjvl_zcdlt).text = cancelText }

    }

    override fun getTopView(): Nothing? {
        return null
    }

    override fun getBottomView(): Nothing? {
        return null
    }

    override fun getDimAmount(): Float {
        return 1.0f
    }

    /**
     * Each listener's onClick runs before dismiss() in its button's handler.
     */
    interface CancelListener {
        fun onClick();
    }

    interface ConfirmListener {
        fun onClick();
    }

}
