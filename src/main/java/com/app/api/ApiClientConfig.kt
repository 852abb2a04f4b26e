package com.app.api

import app.api.client.ApiService
import app.api.client.BaseApiClient
import app.api.client.CookieManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

class ApiClientConfig(hostType: Int) : BaseApiClient() {
    /**
     * Every client built from this config shares one cookie jar, so cookies carry across clients.
     */
    override fun configureBuilder(builder: OkHttpClient.Builder) {
        // 为 client 设置共享的 cookieJar
        builder.cookieJar(CookieManager.getCookieJar())
        // The system property translate.baseUrl, when set, sends the outside translation service's calls there.
        System.getProperty("translate.baseUrl")?.toHttpUrl()?.let { to ->
            builder.addInterceptor { chain ->
                val r = chain.request()
                chain.proceed(if (r.url.host != "aip.baidubce.com") r
                    else r.newBuilder().url(r.url.newBuilder().scheme(to.scheme).host(to.host).port(to.port).build()).build())
            }
        }
    }

    /**
     * Created on first access with the constructor's hostType.
     */
    @get:JvmName("service")
    val service by lazy {
        createService(ApiService::class.java, hostType)
    }

    // For callers written Java-style; the same client as service.
    fun getService() = service
}
