/*
 * Edit text that keeps its caret at the end: whenever the selection collapses to a single point,
 * the caret is moved to the end of the text.
 */
package com.lorrador.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public class SelectEndEditText extends AppCompatEditText {
    public SelectEndEditText(Context context) {
        super(context);
    }

    public SelectEndEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectEndEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A selection whose two ends differ is left alone, so text can still be selected; if
        // getText returned null, requireNonNull would throw.
        if (selStart == selEnd) {
            setSelection(Objects.requireNonNull(getText()).length());
        }
    }
}
