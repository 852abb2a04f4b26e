package app.util

import android.content.res.Resources

/**
 * Converts dp to pixels with the display's density, rounded to the nearest pixel.
 */
object DensityUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
