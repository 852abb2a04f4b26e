/*
 * Logs the guide layer appearing and disappearing; both callbacks ignore their MainActivity
 * argument.
 */
package com.app.main.cleanup

import android.util.Log
import com.app.main.MainActivity

object CashGoldGuideListener {
    fun onGuideShow(next: MainActivity?) {
        Log.e("guide ", "引导层显示")
    }

    fun onGuideHide(skip: MainActivity?) {
        Log.e("guide ", "引导层隐藏")
    }
}
