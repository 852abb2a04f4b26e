package com.text.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text piece by piece: each style call applies to the piece appended last.
 */
class SpannableBuilder private constructor(private val textView: TextView) {

    private val text = SpannableStringBuilder()
    private var start = 0

    fun append(piece: CharSequence): SpannableBuilder {
        start = text.length
        text.append(piece)
        return this
    }

    fun setForegroundColor(color: Int): SpannableBuilder {
        text.setSpan(ForegroundColorSpan(color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickSpan(span: ClickableSpan): SpannableBuilder {
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun create() {
        textView.text = text
    }

    companion object {
        @JvmStatic
        fun from(textView: TextView) = SpannableBuilder(textView)
    }
}
