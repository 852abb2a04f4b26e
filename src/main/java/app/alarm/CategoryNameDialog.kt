/*
 * A modal dialog that asks for a category name and passes it back through OnConfirmListener.
 * onCreate sets the layout and calls initViews, which wires both buttons and a text watcher. The
 * watcher removes spaces as they are typed and updates a length counter. Confirm trims the text
 * and, if any remains, hands it to the listener and dismisses; the other button only dismisses.
 */
package app.alarm

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.sc.battery.ysdcws.R

import app.util.ToastUtils

class CategoryNameDialog(val activity: Activity) : Dialog(activity, R.style.xeleqg_dtbycls_conps) {
    private var editText: EditText? = null
    private var countText: TextView? = null

    private fun initViews() {
        editText = findViewById(R.id.fosbq_ekzbfuk)
        countText = findViewById(R.id.gnqxza_azzt)

        findViewById<View>(R.id.qghd_gszltp_zvmd).setOnClickListener(ClickListener())
        findViewById<View>(R.id.mihv_tynkvkt).setOnClickListener(ClickListener())

        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                val content: String = charSequence.toString()
                // Spaces are not allowed: strip them and keep the cursor where the edit started
                if (content.contains(" ")) {
                    // setText here fires this watcher again, but that second pass finds no space
                    // and stops. For example, typing a space at start 2 in "ab" gives "ab c",
                    // which is rewritten to "abc" with the cursor at 2.
                    val split: List<String>? = charSequence?.toString()?.split(" ")
                    val newContent: StringBuffer = StringBuffer()
                    for (i1 in 0 until split?.size!!) {
                        newContent.append(split?.get(i1))
                    }
                    editText?.setText(newContent.toString())
                    editText?.setSelection(i)
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // This only shows the current length against 10; no code here stops longer input.
                countText?.text = "${editable.toString().length}/10"
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom_category)

        // With back and outside taps both disabled, the two buttons are the only way to close the
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER

        initViews()
    }

    /**
     * If this is still null at confirm, the name is dropped but the dialog still closes.
     */
    var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm(name: String)
    }

    inner class ClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.qghd_gszltp_zvmd -> {
                    dismiss()
                }
                R.id.mihv_tynkvkt -> {
                    val editText = findViewById<EditText>(R.id.fosbq_ekzbfuk)
                    val trim = editText.text.toString().trim()
                    // Whitespace-only input trims to empty, so a toast is shown and the dialog
                    // stays open.
                    if (!TextUtils.isEmpty(trim)) {
                        listener?.onConfirm(trim)
                        dismiss()
                    } else {
                        ToastUtils.showToast("请输入类别")
                    }
                }
            }
        }
    }

}
