package common.media.core.image.utils.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** "Saved" notice of the portrait-effects screen; its button calls the confirm listener and closes it. */
class SavedDialog(context: Context) : Dialog(context) {
    private var listener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = "保存成功，已存入相册" })
            addView(Button(context).apply {
                text = "确定"
                setOnClickListener {
                    listener?.onConfirm()
                    dismiss()
                }
            })
        })
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }
}
