package app.api.client

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the common params as request headers. A header the call already sets (such as reqimei)
 * is kept, and the map is read when each request goes out, so entries added later are sent too.
 */
class ApiParameterInterceptor(private val params: Map<String, Any>?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        params?.toMap()?.forEach { (key, value) ->
            if (request.header(key) == null) builder.header(key, value.toString())
        }
        return chain.proceed(builder.build())
    }
}
