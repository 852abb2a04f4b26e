/*
 * Runs a task that reads the default WebView user agent and stores it in the given map under
 * "user_agent".
 */
package com.app.dialog

import android.webkit.WebView
import com.caltanix.modules.AppContextHolder

class UserAgentRunnable(private val map: MutableMap<String, Any?>) : Runnable {
    override fun run() {
        val webView = WebView(AppContextHolder.context)
        val useragent = webView.settings.userAgentString
        map["user_agent"] = useragent
    }
}
