package com.quadazo.eeew.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The photo editors' "working" dialog: a spinner and a line of text; back does not close it. */
class LoadingDialog(context: Context) : Dialog(context) {
    /** Set once the reward behind the wait was paid. */
    var rewarded = false

    companion object {
        fun markRewarded(d: LoadingDialog, rewarded: Boolean) {
            d.rewarded = rewarded
        }
    }

    init {
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = "正在生成，请稍候…" })
        })
    }
}
