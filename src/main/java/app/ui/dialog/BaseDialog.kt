package app.ui.dialog

import android.content.Context
import com.app.dialog.BaseAnimDialog

/**
 * Base of the dialogs that name their layout when built: the subclass binds its views in
 * initViews; window size, dimming and the enter and exit animators are BaseAnimDialog's.
 * getHeaderView and getFooterView are the subclasses' placeholders: the dialog itself never reads
 * them.
 */
abstract class BaseDialog(context: Context, private val layoutId: Int) : BaseAnimDialog(context) {

    abstract fun initViews()

    override fun getLayoutId(): Int = layoutId

    override fun initView() = initViews()

    open fun getHeaderView(): Any? = null

    open fun getFooterView(): Any? = null
}
