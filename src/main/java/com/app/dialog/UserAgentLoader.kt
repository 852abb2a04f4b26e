/*
 * Fills the caller's map with the WebView user agent string under "user_agent" when run.
 */
package com.app.dialog

import android.webkit.WebView
import com.caltanix.modules.AppContextHolder

class UserAgentLoader(private val info: MutableMap<String, String>) : Runnable {
  override fun run() {
    info["user_agent"] = WebView(AppContextHolder.CONTEXT).settings.userAgentString
  }
}
