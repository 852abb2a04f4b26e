package com.quadazo.eeew.pjsha.weather

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.common.LayoutHelper
import com.app.redpacket.list
import com.quadazo.eeew.base.BaseActivity
import com.sc.battery.ysdcws.R
import java.util.Calendar

/**
 * The 24 solar terms of the current year, in calendar order, each with its date.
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
        adapter.setList(terms(Calendar.getInstance().get(Calendar.YEAR)))
    }

    companion object {
        private val NAMES = ("小寒 大寒 立春 雨水 惊蛰 春分 清明 谷雨 立夏 小满 芒种 夏至 " +
            "小暑 大暑 立秋 处暑 白露 秋分 寒露 霜降 立冬 小雪 大雪 冬至").split(' ')

        /** The 21st-century constants of the day formula, one a term, in NAMES' order. */
        private val C = doubleArrayOf(5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
            7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94)

        /** Years where the formula misses by a day: year to (term index, correction). */
        private val FIXES = mapOf(2019 to (0 to -1), 2082 to (1 to 1), 2026 to (3 to -1), 2084 to (5 to 1),
            2008 to (9 to 1), 2016 to (12 to 1), 2002 to (14 to 1), 2089 to (19 to 1), 2021 to (23 to -1))

        /**
         * The terms of a year from 2001 to 2099: term i falls in month i / 2 + 1 on day
         * [Y·0.2422 + C] − [L / 4], Y being the year's last two digits and L = Y − 1 for the
         * January and February terms, else Y.
         */
        fun terms(year: Int): List<list> {
            val y = year % 100
            return NAMES.mapIndexed { i, name ->
                val l = if (i < 4) y - 1 else y
                var day = Math.floor(y * 0.2422 + C[i]).toInt() - l / 4
                FIXES[year]?.let { (term, fix) -> if (term == i) day += fix }
                list(i + 1, name, "", String.format("%04d-%02d-%02d", year, i / 2 + 1, day), false)
            }
        }
    }
}
