/*
 * A base class for dialog fragments, where subclasses supply the layout, gravity, width share of
 * the screen, animations and cancel behaviour through abstract hooks. onCreateView removes the
 * title if asked, caches the display metrics and inflates the layout. onStart then makes the
 * window background transparent and sets its width from those metrics. onViewCreated passes the
 * view to the subclass and plays the enter animation. show, dismiss and onDismiss share an isShown
 * flag under dialogLock, so repeated show calls do not add the fragment twice.
 */
package com.app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * 1. 可选择是否显示Title
 * 2. 宽度可按屏幕比例设置
 * 3. 自己View的处理
 * 4. 点击外部消失
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**获取布局文件*/
    abstract fun getLayoutId(): Int
    abstract fun getGravity(): Int
    abstract fun getX(): Int
    abstract fun getY(): Int
    abstract fun hasTitle(): Boolean
    /**
     * Subclasses decide this once, and onStart applies it to both back-press cancel and
     * outside-touch cancel.
     */
    abstract override fun isCancelable(): Boolean
    abstract fun dimAmountIsZero(): Boolean
    abstract fun viewCreated(view: View, savedInstanceState: Bundle?)
    /**
     * Assigned only after viewCreated returns, so a subclass reading it inside viewCreated gets an
     * UninitializedPropertyAccessException.
     */
    lateinit var mRootView: View

    /**
     * These two cache the reflected manager and method after the first lookup, so later calls skip
     * the class walk.
     */
    var fragmentMgr: Any? = null
    var noteStateNotSavedMethod: Method? = null

    val activityClassName = arrayOf("Activity", "FragmentActivity")
    private val dialogLock = Any()
    /**
     * True while a show transaction has been committed and no dismissal has finished, and guarded
     * by dialogLock.
     */
    private var isShown = false

    /**
     * Recomputed on every onStart from setWidthScale() and dm.
     */
    var width = 0
    var widthScale = 1.0f
    var dm: DisplayMetrics? = null

    var mDialogListener:DialogListener?=null

    interface DialogListener{
        fun onDismissed()
        fun onResult(vararg objs: String)
        fun onConfirm()
        fun onCancel()
    }

    fun setOnDialogListener(listener: DialogListener?){mDialogListener = listener}

    /**
     * 屏幕宽度的比例 0～1
     */
    abstract fun setWidthScale(): Float

    abstract fun animIn(): Int
    abstract fun animOut(): Int

    /** 消失回调 */
    abstract fun dismissDialog()

    override fun dismiss() {
        synchronized(dialogLock) {
            // If the dismissal throws, isShown stays true, so a later show() will not add the
            // fragment again.
            isShown = try {
                super.dismissAllowingStateLoss()
                false
            } catch (e: Exception) {
                true
            }
        }
    }

    /** Back press, outside touch and the dialog's own dismiss end here, not in dismiss(): show() may add it again. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        synchronized(dialogLock) { isShown = false }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!hasTitle() && dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // onStart reads dm whenever setWidthScale() is non-zero, with or without a title.
        dm = activity!!.resources.displayMetrics
        // A layout id of 0 is treated as unset and fails fast, rather than inflating nothing.
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false)
        } else {
            throw  RuntimeException("需要设置布局文件")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        invokeFragmentManagerNoteStateNotSaved()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                // The transparent background lets the inflated layout's own shape show instead of
                // the default dialog frame.
                window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))

                widthScale = setWidthScale()
                // For example, a scale of 0.8 on a 1080 px wide screen gives 864 px, while a scale
                // of 0 gives WRAP_CONTENT.
                width = if (widthScale == 0f) LinearLayout.LayoutParams.WRAP_CONTENT else (dm!!.widthPixels * widthScale).toInt()

                val params = window.attributes
                params.width = width

                window.attributes = params
            }
            dialog?.setCancelable(isCancelable())
            dialog?.setCanceledOnTouchOutside(isCancelable())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view, savedInstanceState)

        mRootView = view
        // An animIn() of 0 means no enter animation.
        if (animIn() != 0) {
            mRootView.startAnimation(AnimationUtils.loadAnimation(activity, animIn()))
        }
    }

    /** 通过反射调用 mFragments 的 noteStateNotSaved */
    fun invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < 11) {
            return
        }
        try {
            // On calls after the first, the cached method is invoked directly.
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                noteStateNotSavedMethod!!.invoke(fragmentMgr)
                return
            }

            // Walks up the superclasses until one's simple name matches an entry in
            // activityClassName, then reads mFragments declared on that class. Any exception along
            // the way is swallowed.
            var cls: Class<*>? = javaClass
            do {
                cls = cls!!.superclass
            } while (activityClassName[0] != cls!!.simpleName && activityClassName[1] != cls.simpleName)
            val fragmentMgrField = prepareField(cls, "mFragments") ?: return
            fragmentMgr = fragmentMgrField.get(this)
            val stateNotSavedMethod = if (fragmentMgr != null) getDeclaredMethod(
                fragmentMgr!!,
                "noteStateNotSaved"
            ) else null
            noteStateNotSavedMethod = stateNotSavedMethod
            if (stateNotSavedMethod != null) {
                noteStateNotSavedMethod!!.invoke(fragmentMgr)
            }
        } catch (ex: Exception) {
        }

    }

    fun showDialog(fragmentManager: FragmentManager) {
        val ft = fragmentManager.beginTransaction()
        val preFragment = fragmentManager.findFragmentByTag(tag)
        if (preFragment != null) {
            ft.remove(preFragment)
        }
        ft.addToBackStack(null)
        show(fragmentManager)
    }

    /**show dialog*/
    fun show(manager: FragmentManager) {
        setCancelable(isCancelable())
        synchronized(dialogLock) {
            // commitAllowingStateLoss lets this run even after the host has saved its state.
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            if (!isShown) {
                try {
                    if (isAdded) {
                        dismiss()
                    }
                    if (!isAdded) {
                        val transaction = manager.beginTransaction()
                        // Every instance uses the same fixed tag.
                        transaction.add(this, "BaseDialogFragment")
                        transaction.commitAllowingStateLoss()
                        isShown = true
                    }
                } catch (e: Exception) {
                    isShown = false
                }

            }
        }

    }

    /**
     * Searches the object's class and then each superclass below Object, and returns the first
     * declared method with that name and signature, private ones included. Returns null if none is
     * found.
     */
    open fun getDeclaredMethod(`object`: Any, methodName: String, vararg parameterTypes: Class<*>): Method? {
        var clazz: Class<*> = `object`.javaClass
        while (clazz != Any::class.java) {
            try {
                return clazz.getDeclaredMethod(methodName, *parameterTypes)
            } catch (e: Exception) {
                clazz = clazz.superclass!!
            }
        }

        return null
    }

    @Throws(NoSuchFieldException::class)
    open fun prepareField(c: Class<*>, fieldName: String): Field {
        val field: Field
        try {
            field = c.getDeclaredField(fieldName)
            field.isAccessible = true
        } finally {
            c.superclass
        }
        return field
    }
}
