/*
 * Shows a tip dialog with an optional title, a content text and a native ad slot that is filled
 * when its views are initialised. The constructor values are kept in fields so initView can apply
 * them, while updateTip and updateTitle change both the stored field and the shown text
 * afterwards. Pressing the button view calls the registered ClickListener, if any, and then always
 * dismisses the dialog.
 */
package app.core.ui.tip.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdHelper
import com.app.dialog.BaseAnimDialog
import com.sc.battery.app.R

class TipDialog(mcontext: Context, title: String, content: String) :
    BaseAnimDialog(mcontext) {

    private var title: String? = title
    private var content: String? = content


    fun updateTip(tip: String) {
        content = tip
        findViewById<TextView>(R.id.pduxwo_zwmdei_zuom).setText(tip)
    }


    fun updateTitle(title: String) {
        this.title = title
        findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).setText(title)
    }

    override fun getLayoutId(): Int {
        return R.layout.jzphq_fdusoq
    }




    override fun initView() {
        // The cast needs the dialog to be built with an Activity context; any other Context throws
        // ClassCastException here.
        AdHelper.loadDefaultNativeAd(mContext as Activity, findViewById<FrameLayout>(R.id.nxlzirg_eain))
        findViewById<TextView>(R.id.zumj_qbkxjvl_zcdlt).setOnClickListener { v:View? ->
            if (clickListener != null) {
                clickListener!!.onClick()
            }
            dismiss()
        }
        // A null or empty title hides the title view instead of showing blank text, whereas null
        // content just leaves the layout's own text in place.
        if (title == null || title!!.isEmpty()) {
            findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).setText(title)
        }
        if (content != null) {
            findViewById<TextView>(R.id.pduxwo_zwmdei_zuom).setText(content)
        }
    }

    override fun getEnterAnimator(): Nothing? {
        return null
    }

    override fun getDimAmount(): Float {
        return 1f
    }

    override fun getExitAnimator(): Nothing? {
        return null
    }

    var clickListener: ClickListener? = null

    fun setOnClickListen(onClickListen: ClickListener) {
        clickListener = onClickListen
    }

    interface BaseListener {
        fun onClick()
    }

    interface ClickListener {
        fun onClick()
    }

    var baseListener: BaseListener? = null

    fun setOnBaseListen(onClickListen: BaseListener) {
        baseListener = onClickListen
    }
}
