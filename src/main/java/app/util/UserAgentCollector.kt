/*
 * Builds a WebView on the application context and stores its user-agent string in the shared map
 * under user_agent.
 */
package app.util

import android.webkit.WebView
import com.caltanix.modules.AppContextHolder

class UserAgentCollector(private val jsonMap: MutableMap<String, Any>) : Runnable {
    override fun run() {
        val userAgent = WebView(AppContextHolder.CONTEXT).settings.userAgentString
        jsonMap["user_agent"] = userAgent
    }
}
