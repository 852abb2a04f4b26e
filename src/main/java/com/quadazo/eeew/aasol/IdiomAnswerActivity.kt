package com.quadazo.eeew.aasol

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.util.ClickBinder
import com.app.redpacket.IdiomPayload
import com.google.gson.Gson
import com.quadazo.eeew.base.BaseActivity
import com.sc.battery.ysdcws.R

/**
 * Answers one barrage question: "value" is the question's barrageValue (an IdiomPayload as JSON).
 * The idiom shows with its missing character blanked; the right character returns result 400.
 */
class IdiomAnswerActivity : BaseActivity() {

    private var payload: IdiomPayload? = null

    override fun setLayoutId(): Int = R.layout.activity_idiom_answer

    override fun initView(savedInstanceState: Bundle?) {
        payload = Gson().fromJson(intent.getStringExtra("value"), IdiomPayload::class.java)
        val idiom = payload?.idiom.orEmpty()
        findViewById<TextView>(R.id.tv_idiom).text =
            idiom.mapIndexed { i, c -> if (i == payload!!.position - 1) "_" else c }.joinToString("")
    }

    override fun initData() {
        ClickBinder.bind(findViewById<ImageView>(R.id.iv_close), object : ClickBinder.ClickCallback {
            override fun onClick() {
                finish()
            }
        })
        ClickBinder.bind(findViewById<TextView>(R.id.tv_submit), object : ClickBinder.ClickCallback {
            override fun onClick() {
                val answer = payload?.idiom?.getOrNull(payload!!.position - 1)
                if (answer != null && findViewById<EditText>(R.id.et_answer).text.toString().trim() == answer) {
                    Toast.makeText(this@IdiomAnswerActivity, "回答正确", Toast.LENGTH_SHORT).show()
                    setResult(400)
                } else {
                    Toast.makeText(this@IdiomAnswerActivity, "回答错误", Toast.LENGTH_SHORT).show()
                }
                finish()
            }
        })
    }
}
