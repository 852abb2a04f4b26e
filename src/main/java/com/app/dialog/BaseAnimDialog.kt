package com.app.dialog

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
 * Base of the app's centred dialogs: the subclass names its layout and binds its views in
 * initView; the window takes getWidthRatio of the screen width and dims the rest by getDimAmount.
 * A non-null enter animator plays when the dialog shows; a non-null exit animator plays before it
 * closes.
 */
abstract class BaseAnimDialog(context: Context) : Dialog(context) {

    open val mContext: Context = context

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun getWidthRatio(): Float = 0.85f

    open fun getDimAmount(): Float = 0.5f

    open fun getEnterAnimator(): AnimatorSet? = null

    open fun getExitAnimator(): AnimatorSet? = null

    /** Placeholders of the subclasses; the dialog itself never reads them. */
    open fun getTopView(): Any? = null

    open fun getBottomView(): Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout((context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            setDimAmount(getDimAmount())
        }
        initView()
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
