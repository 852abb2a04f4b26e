package com.app.api

import app.api.client.ApiService
import app.api.client.BaseApiClient
import app.api.client.CookieManager2
import okhttp3.OkHttpClient

class ApiClientConfig(hostType: Int) : BaseApiClient() {
    /**
     * Every client built from this config shares one cookie jar, so cookies carry across clients.
     */
    override fun configureBuilder(builder: OkHttpClient.Builder) {
        // 为 client 设置共享的 cookieJar
        builder.cookieJar(CookieManager2.getCommonParams())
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
