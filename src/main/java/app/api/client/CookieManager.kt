package app.api.client

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The one cookie jar all API clients share, kept in memory by host; expired cookies are dropped
 * when read.
 */
object CookieManager {

    private val cookies = HashMap<String, MutableList<Cookie>>()

    private val cookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            synchronized(this@CookieManager) {
                val kept = this@CookieManager.cookies.getOrPut(url.host) { ArrayList() }
                // A new cookie replaces the stored one with the same name, domain and path.
                kept.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
                kept.addAll(cookies)
            }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(this@CookieManager) {
            val kept = cookies[url.host] ?: return emptyList()
            kept.removeAll { it.expiresAt < System.currentTimeMillis() }
            kept.filter { it.matches(url) }
        }
    }

    fun getCookieJar(): CookieJar = cookieJar
}
