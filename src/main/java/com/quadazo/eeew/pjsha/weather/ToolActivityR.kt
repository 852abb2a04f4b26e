package com.quadazo.eeew.pjsha.weather

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.common.LayoutHelper
import app.util.LoadFailureRunner
import com.app.api.ApiClientConfig
import com.quadazo.eeew.base.BaseActivity
import com.quararo.ui.rate.list.withJisuKey
import com.sc.battery.ysdcws.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The 24 solar terms of the current year, in calendar order, each with its date, from the
 * solar-term service (jieqi/query) under the key server's jisu key.
 */
class ToolActivityR : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_tool_terms

    override fun initView(savedInstanceState: Bundle?) {
        LayoutHelper.bindLayout(this, findViewById<RelativeLayout>(R.id.ywqr_tiitbv_rill))
        LayoutHelper.setLightStatusBar(this, true)
        findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = "二十四节气"
        findViewById<ImageView>(R.id.fsxbd_zjyfwy_dmiywem).setOnClickListener { finish() }
    }

    override fun initData() {
        val adapter = WeatherAdapter()
        findViewById<RecyclerView>(R.id.tool_terms_list).apply {
            layoutManager = LinearLayoutManager(this@ToolActivityR)
            this.adapter = adapter
        }
        withJisuKey({ !isDestroyed }) { appKey ->
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val reply = ApiClientConfig(3).getService().queryJieqi(appKey)
                    if (reply.msg == "ok") return@launch adapter.setList(reply.result)
                } catch (e: Exception) {
                }
                LoadFailureRunner.run()
            }
        }
    }
}
