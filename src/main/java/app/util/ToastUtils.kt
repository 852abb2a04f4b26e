package app.util

import android.widget.Toast
import com.caltanix.modules.AppContextHolder

/** Callers name the same toasts ToastHelper too. */
typealias ToastHelper = ToastUtils

/**
 * Short toasts on the application context.
 */
object ToastUtils {

    @JvmStatic
    fun show(message: String?) {
        Toast.makeText(AppContextHolder.CONTEXT, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(message: String?) = show(message)
}
