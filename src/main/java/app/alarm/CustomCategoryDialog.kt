/*
 * Shows a centered dialog for editing a category's name that back and outside taps cannot close.
 * The text field starts with the CategorySetting's current name, spaces are removed as they are
 * typed, and a length counter stays up to date. If the trimmed text is not blank, confirming
 * writes it into that same CategorySetting, passes the object to the callback and closes the
 * dialog. If it is blank, a toast asks for a category and the dialog stays open. setupViews runs
 * from onCreate after setContentView, because the view lookups need the inflated layout.
 */
package app.alarm

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.sc.battery.ysdcws.R
import com.app.core.data.model.category.bean.CategorySetting

import app.util.ToastUtils

class CustomCategoryDialog(context: Context?, private var categorySetting: CategorySetting) :
    Dialog(context!!, R.style.xeleqg_dtbycls_conps) {

    private var editText: EditText? = null
    private var countText: TextView? = null

    /**
     * Optional: when it is null, confirming still stores the name and closes the dialog.
     */
    var callback: Callback? = null

    interface Callback {
        fun confirm(categorySetting: CategorySetting)
    }

    private fun setupViews() {

        editText = findViewById<EditText>(R.id.fosbq_ekzbfuk)
        countText = findViewById<TextView>(R.id.gnqxza_azzt)

        findViewById<View>(R.id.qghd_gszltp_zvmd).setOnClickListener(ClickListener())
        findViewById<View>(R.id.mihv_tynkvkt).setOnClickListener(ClickListener())

        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Strip any spaces out of the entered name
                if (s.toString().contains(" ")) {
                    // Joining the split pieces drops every space. setText runs this watcher again,
                    // and that pass finds no space and stops. For example, typing a space after
                    // "ab" gives s = "ab " with start 2, so the text becomes "ab" and the cursor
                    // goes back to 2.
                    val array = s?.toString()?.split(" ")
                    val sb = StringBuffer()
                    for (value in array!!) {
                        sb.append(value)
                    }
                    editText?.setText(sb.toString())
                    editText?.setSelection(start)
                }

            }

            override fun afterTextChanged(s: Editable?) {

                // Shows the current length against a fixed 10, for example "4/10" for a
                // four-character name.
                countText?.text = "${s.toString().length}/10"

            }
        })

        // The watcher is attached before this prefill, so the starting name also has its spaces
        // stripped and its count shown.
        editText?.setText(categorySetting.data)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom_category)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.attributes.gravity = Gravity.CENTER
        setupViews()
    }

    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.qghd_gszltp_zvmd -> {

                    dismiss()

                }

                R.id.mihv_tynkvkt -> {

                    val data = findViewById<EditText>(R.id.fosbq_ekzbfuk).text.toString().trim()
                    if (!TextUtils.isEmpty(data)) {
                        // apply changes the instance passed to the constructor, so the caller's
                        // object holds the new name even when no callback is set.
                        callback?.confirm(categorySetting.apply {
                            this.data = data
                        })
                        dismiss()
                    }else{
                        ToastUtils.show("请输入类别")
                    }

                }
            }
        }
    }
}
