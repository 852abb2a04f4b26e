package com.quadazo.eeew.reward

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.util.ToastUtils
import com.app.api.ApiClientConfig
import com.app.redpacket.FeedbackRequest
import com.quadazo.eeew.base.BaseActivity
import com.sc.battery.ysdcws.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Feedback form: the text goes to the server with the "feedbackType" the opener passed; empty text
 * only toasts. Closes after the server takes it.
 */
class FeedbackActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.photo_activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.photo_feedback_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.photo_feedback_submit).setOnClickListener { submit() }
    }

    override fun initData() {
    }

    private fun submit() {
        val content = findViewById<EditText>(R.id.photo_feedback_text).text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.show("请输入反馈内容")
            return
        }
        val request = FeedbackRequest(content, intent.getIntExtra("feedbackType", 0))
        CoroutineScope(Dispatchers.Main).launch {
            val ok = try {
                ApiClientConfig(1).service.addFeedback(request).code == 200
            } catch (e: Exception) {
                false
            }
            ToastUtils.show(if (ok) "提交成功，感谢您的反馈" else "提交失败，请稍后重试")
            if (ok) finish()
        }
    }
}
