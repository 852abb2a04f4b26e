package com.quadazo.eeew.pjsha.kkmndf

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import app.util.common.LayoutHelper
import com.quadazo.eeew.base.BaseActivity
import com.sc.battery.ysdcws.R

/**
 * The scan tool (opened with contentType 4): the QrScanView overlay under a title bar.
 */
class ContentActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_content_scan

    override fun initView(savedInstanceState: Bundle?) {
        LayoutHelper.bindLayout(this, findViewById<RelativeLayout>(R.id.ywqr_tiitbv_rill))
        findViewById<ImageView>(R.id.fsxbd_zjyfwy_dmiywem).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
