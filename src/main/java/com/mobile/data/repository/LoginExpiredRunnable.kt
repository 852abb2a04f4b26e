package com.mobile.data.repository

import android.widget.Toast
import com.caltanix.modules.AppContextHolder

/**
 * Posted to the main looper by RedPacketApi when the reward endpoint answers 5001; tells the user
 * the way the other 5001 handlers do.
 */
class LoginExpiredRunnable : Runnable {
    override fun run() {
        Toast.makeText(AppContextHolder.CONTEXT, "非法请求", Toast.LENGTH_SHORT).show()
    }
}
