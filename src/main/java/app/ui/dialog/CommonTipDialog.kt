/*
 * A tip dialog that shows a title, body text, a close button and an action button. The constructor
 * arguments are stored by the init block and applied to the views when initView runs. Either
 * button calls its optional listener and then dismisses the dialog. setTitle and setContent update
 * the stored values and also write straight to the views.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.dialog.BaseAnimDialog
import com.sc.battery.ysdcws.R

class CommonTipDialog constructor(context: Context, title: String, content: String, cancelable: Boolean = true, buttonText: String? = null
) : BaseAnimDialog(context) {
    interface CloseListener {
        fun onClose()
    }
    interface ActionListener {
        fun onAction()
    }
    private var title: String?
    private var content: String?
    var closeListener: CloseListener? = null
    var actionListener: ActionListener? = null


    override fun getLayoutId(): Int
        = R.layout.dialog_common_tip


    /**
     * These defaults are overwritten by the init block, which runs after all property initializers
     * above it.
     */
    private var cancelable: Boolean= true
    private var buttonText: String? = null

    fun setOnCloseListener(onClickListen: CloseListener) {
        closeListener = onClickListen
    }

    fun setOnActionListener(onClickListen: ActionListener) {
        actionListener = onClickListen
    }

    fun setContent(tip: String) {
        content = tip
        findViewById<TextView>(R.id.pduxwo_zwmdei_zuom).text = content
    }

    fun setTitle(title: String) {
        this.title = title
        findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = this.title
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun initView() {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        findViewById<TextView>(R.id.edlqygg_ajeklvf_ntnyd).setOnClickListener {
            closeListener?.onClose()
            dismiss()
        }

        findViewById<TextView>(R.id.zumj_qbkxjvl_zcdlt).setOnClickListener {
            actionListener?.onAction()
            dismiss()
        }

        // A null or empty title hides the title view instead of leaving a blank row.
        if (title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = title
        }

        // A null content keeps whatever text the layout already has.
        content?.let {
            findViewById<TextView>(R.id.pduxwo_zwmdei_zuom).text = it
        }

        // A non-cancelable dialog keeps only the action button, so the only way to close it is
        // through that button.
        if (!cancelable) {
            findViewById<TextView>(R.id.edlqygg_ajeklvf_ntnyd).visibility = View.GONE
        }

        buttonText?.let {
            findViewById<TextView>(R.id.zumj_qbkxjvl_zcdlt).text = it
        }
    }

    override fun getTopView(): Void? {
        return null
    }

    override fun getBottomView(): Void? {
        return null
    }

    init {
        this.title = title
        this.content = content
        this.cancelable = cancelable
        this.buttonText = buttonText
    }
}
