package com.app.main.cleanup

import android.util.Log
import app.ui.core.ActivityUtils
import app.ui.listener.GuideChangedListener

object CashGoldGuideListener : GuideChangedListener {
    /**
     * Both callbacks only log, and the host argument is ignored, so null is fine.
     */
    override fun onGuideShow(next: ActivityUtils?) {
        Log.e("guide ", "引导层显示")
    }

    override fun onGuideHide(skip: ActivityUtils?) {
        Log.e("guide ", "引导层隐藏")
    }
}
