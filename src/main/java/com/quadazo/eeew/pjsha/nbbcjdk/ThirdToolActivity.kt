package com.quadazo.eeew.pjsha.nbbcjdk

import android.os.Bundle
import com.quadazo.eeew.base.BaseActivity
import com.sc.battery.ysdcws.R

/**
 * The ruler tool: a RulerSurfaceView filling the screen, as its rulers are measured from the
 * display's edges.
 */
class ThirdToolActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_third_tool

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }
}
