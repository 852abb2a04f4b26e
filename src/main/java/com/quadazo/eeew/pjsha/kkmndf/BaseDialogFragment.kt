/*
 * Base for dialog fragments whose subclasses supply the layout, width ratio, cancelability, enter
 * animation and similar settings through abstract members. onCreateView inflates the layout and
 * captures display metrics. onStart then makes the window background transparent and sizes the
 * window from those metrics, and onViewCreated hands the view to the subclass and runs the enter
 * animation. showDialog and dismiss share a lock-guarded isShown flag, so a second show is skipped
 * while one dialog is up, and onDismiss clears that flag. After state is saved, a reflective call
 * to noteStateNotSaved is attempted, and the method and target it finds are cached.
 */
package com.quadazo.eeew.pjsha.kkmndf

import android.annotation.SuppressLint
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
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.lang.reflect.Field
import java.lang.reflect.Method

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Simple class names that end the superclass walk in invokeFragmentManagerNoteStateNotSaved;
     * both entries are checked on each step.
     */
    val activityClassName = arrayOf("Activity", "FragmentActivity")
    /**
     * Monitor guarding every read and write of isShown in dismiss, onDismiss and showDialog.
     */
    private val lock = Any()
    lateinit var mRootView: View
    /**
     * Set in onCreateView and dereferenced in onStart, so onStart relies on onCreateView having
     * run first.
     */
    var dm: DisplayMetrics? = null
    var width = 0
    var widthScale = 1f
    /**
     * Cached after the first successful lookup so later saves skip the reflective search; the
     * cache is used only when both this and fragmentMgr are non-null.
     */
    var noteStateNotSavedMethod: Method? = null
    var fragmentMgr: Any? = null
    /**
     * True from a committed add until dismiss or onDismiss clears it; while true, showDialog does
     * nothing beyond its remove transaction.
     */
    private var isShown = false
    var mDialogListener: DialogListener? = null


    open interface DialogListener {

        fun onConfirm()

        fun onCancel()

        fun onSelect(vararg name: String)

        fun onDismiss()
    }

    abstract val layoutId: Int

    abstract fun hasTitle(): Boolean

    abstract val gravity: Int

    abstract fun dimAmountIsZero(): Boolean

    abstract val widthRatio: Float

    abstract val x: Int

    abstract val y: Int

    abstract override fun isCancelable(): Boolean

    abstract val animIn: Int

    abstract val animOut: Int


    abstract fun viewCreated(view: View?, savedInstanceState: Bundle?)

    override fun dismiss() {
        // Stays true if dismissAllowingStateLoss throws, so the dialog still counts as shown.
        synchronized(lock) { isShown = try {
            super.dismissAllowingStateLoss()
            false
        } catch (e: Exception) {
            true
        }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!dimAmountIsZero() && dialog != null) {
            //dimAmount不为0则隐藏标题栏
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // A nonzero widthRatio in onStart scales this width, dimmed or not.
        dm = activity!!.resources.displayMetrics
        // 依据布局id建立View
        if (layoutId == 0) {
            // A layoutId of 0 means no layout was given, so creation fails here instead of at
            // inflate.
            throw RuntimeException("需要设置布局文件")
        }
        return inflater.inflate(layoutId, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        invokeFragmentManagerNoteStateNotSaved()
    }

    // A back key or outside touch closes the dialog without dismiss(), so it can be shown again.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        synchronized(lock) { isShown = false }
    }

    // 设置透明背景和宽度
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
                widthScale = widthRatio
                // Example: widthRatio 0.8 on a 1080-pixel-wide display gives 864 pixels; 0 leaves
                // the width to the content.
                width = if (widthScale == 0f) {
                    WindowManager.LayoutParams.WRAP_CONTENT
                } else {
                    (dm!!.widthPixels * widthScale).toInt()
                }
                val params = window.attributes
                params.width = width
                window.attributes = params
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subclass hook runs before mRootView is assigned, so viewCreated must use its view
        // argument; reading mRootView there throws because the lateinit property is still
        // uninitialized.
        viewCreated(view, savedInstanceState)
        mRootView = view
        if (animIn != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, animIn))
        }
    }

    // 通过反射调用mFragments的noteStateNotSaved
    open fun invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return
        }
        try {
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                noteStateNotSavedMethod!!.invoke(fragmentMgr)
                return
            }
            // Starts at this object's own class and climbs superclasses until a simple name
            // matches activityClassName; any exception on the way, including running out of
            // superclasses, is caught below and ignored.
            var cl: Class<*> = javaClass
            do {
                cl = cl.superclass!!
            } while (cl.simpleName != activityClassName[0]
                && cl.simpleName != activityClassName[1]
            )
            val fmField = prepareField(cl, "mFragments")
            if (fmField != null) {
                fragmentMgr = fmField[this]
                noteStateNotSavedMethod =
                    if (fragmentMgr != null) getDeclaredMethod(fragmentMgr!!, "noteStateNotSaved") else null
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod!!.invoke(fragmentMgr)
                }
            }
        } catch (ex: Exception) {

        }
    }

    fun show(manager: FragmentManager) {
        val ft = manager.beginTransaction()
        // Looks up any fragment already registered under this fragment's tag and queues its
        // removal.
        val fragment = manager.findFragmentByTag(getTag())
        if (fragment != null) {
            ft.remove(fragment)
        }
        ft.addToBackStack(null)
        // showDialog performs the add with its own separate transaction.
        showDialog(manager)
    }

    fun setOnDialogListener(onDialogListener: DialogListener?) {
        this.mDialogListener = onDialogListener
    }

    open fun getDeclaredMethod(`object`: Any, methodName: String, vararg parameterTypes: Class<*>): Method? {
        var method: Method
        var clazz: Class<*> = `object`.javaClass
        // Checks declared methods class by class up to, but excluding, Object; the first match
        // wins, and null means none was found.
        while (clazz != Any::class.java) {
            try {
                method = clazz.getDeclaredMethod(methodName, *parameterTypes)
                return method
            } catch (e: Exception) {

            }
            clazz = clazz.superclass
        }
        return null
    }

    @Throws(NoSuchFieldException::class)
    open fun prepareField(c: Class<*>, fieldName: String): Field {
        var c = c
        try {
            // Only c itself is searched; getDeclaredField throws NoSuchFieldException if the field
            // is declared in another class.
            val f = c.getDeclaredField(fieldName)
            f.isAccessible = true
            return f
        } finally {
            c = c.superclass
        }
    }

    fun showDialog(manager: FragmentManager) {
        // Copies the subclass's cancelability into the dialog before it is shown.
        setCancelable(isCancelable())
        synchronized(lock) {
            // Removes this fragment first on every call, even when the show is then skipped.
            manager.beginTransaction().remove(this)
                .commitAllowingStateLoss()
            if (!isShown) {
                try {
                    // 当没有Dialog在显示，才显示本Dialog
                    if (isAdded()) {
                        // When still added, dismiss is attempted so the check below can add it
                        // again under the fixed tag.
                        dismiss()
                    }
                    if (!isAdded()) {
                        val ft = manager.beginTransaction()
                        ft.add(this, "BaseDialogFragment")
                        ft.commitAllowingStateLoss()
                        isShown = true
                    }
                } catch (e: Exception) {
                    // A failed add leaves the flag false so a later call can try again.
                    isShown = false
                }
            }
        }
    }

    abstract fun dismissDialog()
}
