package com.app.dialog

import android.webkit.WebView
import com.caltanix.modules.AppContextHolder

// Stores the default WebView user agent under "user_agent".
class UserAgentFetcher(private val map: MutableMap<String, Any?>) : Runnable {
    override fun run() {
        val webView = WebView(AppContextHolder.sharedKoin)
        // WebView must be created on the main thread, so this Runnable has to run there.
        val ua = webView.settings.userAgentString
        map["user_agent"] = ua
    }
}
