/*
 * Reads the default user-agent string of a newly built WebView and writes it into the caller's map
 * under "user_agent".
 */
package com.app.dialog

import android.webkit.WebView
import com.caltanix.modules.AppContextHolder

class UserAgentTask(private val map: MutableMap<String, Any?>) : Runnable {

    override fun run() {
        val webView = WebView(AppContextHolder.CONTEXT)
        val settings = webView.settings
        val userAgentString = settings.userAgentString
        map["user_agent"] = userAgentString
    }
}
