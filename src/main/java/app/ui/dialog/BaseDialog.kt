package app.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

/**
 * Base of the dialogs that name their layout when built: the subclass binds its views in
 * initViews; the window takes getWidthRatio of the screen width and dims the rest by
 * getDimAmount. A non-null enter animator plays when the dialog shows; a non-null exit animator
 * plays before it closes. getHeaderView and getFooterView are the subclasses' placeholders: the
 * dialog itself never reads them.
 */
abstract class BaseDialog(context: Context, private val layoutId: Int) : Dialog(context) {

    abstract fun initViews()

    open fun getWidthRatio(): Float = 0.85f

    open fun getDimAmount(): Float = 0.5f

    open fun getEnterAnimator(): AnimatorSet? = null

    open fun getExitAnimator(): AnimatorSet? = null

    open fun getHeaderView(): Any? = null

    open fun getFooterView(): Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutId)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout((context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            setDimAmount(getDimAmount())
        }
        initViews()
    }

    override fun onStart() {
        super.onStart()
        getEnterAnimator()?.start()
    }

    override fun dismiss() {
        val exit = getExitAnimator()
        if (exit == null) {
            closeNow()
            return
        }
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                closeNow()
            }
        })
        exit.start()
    }

    private fun closeNow() {
        super.dismiss()
    }
}
