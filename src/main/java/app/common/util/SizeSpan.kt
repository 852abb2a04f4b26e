package app.common.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

/** The text with its last character (the unit) drawn at sizeDp. */
fun createSizeSpan(text: String, sizeDp: Int): CharSequence {
    val span = SpannableString(text)
    if (text.isNotEmpty()) {
        span.setSpan(AbsoluteSizeSpan(sizeDp, true), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
}
