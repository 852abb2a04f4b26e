/*
 * Lets the user edit one remark and returns it to the screen that opened it. start() stores the
 * text in remarkText before launching, and initView reads that field to fill the editor and a
 * "length/30" counter that a TextWatcher refreshes after each edit. Confirm returns the text with
 * RESULT_OK under "remarkString"; back and the other control close without a result.
 */
package com.quadazo.eeew.pjsha.pancm.reminder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.ClickBinder
import app.util.common.LayoutHelper
import com.quadazo.eeew.base.BaseActivity
import com.sc.battery.ysdcws.R

class RemarksActivity : BaseActivity() {

    companion object {
    // Text put into the editor when the screen opens; set by start()
    var remarkText:String=""
        /**
         * Writes remarkText before the intent is sent, so the new screen reads this text rather
         * than one left from an earlier launch; the result comes back to the caller's
         * onActivityResult with requestCode.
         */
        fun start( activity: Activity, requestCode:Int ,remarks:String) {
            remarkText = remarks
            val intent = Intent(activity, RemarksActivity::class.java)
            activity.startActivityForResult(intent,requestCode)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_remarks_setting
    }
    /**
     * No setResult is called on this path, so the caller receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        val titleBar = findViewById<RelativeLayout>(R.id.vtnai_dtzxd_jepccix)
        LayoutHelper.bindLayout(this, titleBar)
        LayoutHelper.setLightStatusBar(this,true)

        findViewById<EditText>(R.id.gazym_vlvfwlm).setText(remarkText)
        val countText = findViewById<TextView>(R.id.tqnmtp_ydbq)
        // Set here because the watcher is added only after setText, so the starting text never
        // triggers it; for example "hello" shows 5/30.
        countText.text = "${remarkText.length}/30"

        findViewById<TextView>(R.id.gjcnyyb_sdzns_xvkepy).setOnClickListener {
            finish()
        }

         val btn = findViewById<TextView>(R.id.bftkwo_wzqgwq)
        ClickBinder.bind(btn, object : ClickBinder.ClickCallback {

            override fun onClick() {
                // Hand the edited text back to the caller
                val intent = Intent()
                intent.putExtra("remarkString", findViewById<EditText>(R.id.gazym_vlvfwlm).getText().toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        findViewById<EditText>(R.id.gazym_vlvfwlm).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tqnmtp_ydbq).setText("${s?.length}/30")
            }
        })

    }

    override fun initData() {

    }
}
