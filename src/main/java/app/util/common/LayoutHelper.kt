package app.util.common

import android.app.Activity
import android.os.Build
import android.view.View

/**
 * Lays a screen out under a transparent status bar: the title bar is pushed down by the bar's
 * height, and the bar's icons are drawn dark on light screens.
 */
object LayoutHelper {

    @JvmStatic
    fun bindLayout(activity: Activity, titleBar: View?) {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        titleBar?.setPadding(titleBar.paddingLeft, titleBar.paddingTop + height, titleBar.paddingRight, titleBar.paddingBottom)
    }

    @JvmStatic
    fun setLightStatusBar(activity: Activity, darkIcons: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (darkIcons) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
