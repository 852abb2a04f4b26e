/*
 * Shows the screen after a cleanup finishes. It binds the root layout and loads a native ad into a
 * frame. It requests an interstitial one second after setup and fills three text views with fixed
 * completion messages. The back icon acts like the system back button, and initData does nothing.
 */
package com.quadazo.eeew.cleanup

import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.AdHelper
import app.util.ClickBinder
import app.util.common.LayoutHelper
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseActivity

/**
 * 清理完成页
 */
class RubbishFinishActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_rubbish_finish

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.ecculu_rcoxomm).apply { LayoutHelper.bindLayout(this@RubbishFinishActivity, this) }
        LayoutHelper.setLightStatusBar(this, false)

        // Handler() uses the looper of the thread running initView, and the ad callback is empty,
        // so nothing happens after the interstitial.
        Handler().postDelayed({
            AdHelper.loadInterstitialAd(this@RubbishFinishActivity) { }
        },1000)

        AdHelper.loadDefaultNativeAd(this, findViewById<FrameLayout>(R.id.tuoo_mmgaene))

        findViewById<TextView>(R.id.jvvw_wgvarg).text = "清理垃圾完成"
        findViewById<TextView>(R.id.pwnvmux_qknonuu_tsyjd).text = "清理完成"
        findViewById<TextView>(R.id.wqsil_uxrv).text = "养成清理习惯，可以让手机使用更久！"

        // ClickBinder wraps the click, and onClick simply calls onBackPressed.
        ClickBinder.bind(findViewById<ImageView>(R.id.riatnpa_cojx), object : ClickBinder.ClickCallback {
            override fun onClick() {
                onBackPressed()
            }
        })
    }

    /**
     * All setup happens in initView, so nothing is loaded here.
     */
    override fun initData() {
    }

}
