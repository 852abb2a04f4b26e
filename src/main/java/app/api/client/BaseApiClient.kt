package app.api.client

import android.annotation.SuppressLint
import app.util.DeviceInfo
import app.util.FeatureFlags
import app.util.FraudInitializer
import app.util.PrefsHelper
import app.settings.AgreementPrefs
import com.androidx.plate.PlateTools
import com.androidx.utils.PlateMD5Utils
import com.bytedance.applog.AppLog
import com.caltanix.modules.AppContextHolder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class BaseApiClient {

    // Reads the response body fully and passes on a fresh copy of it.
    @SuppressLint("BinaryOperationInTimber")
    @JvmField
    val loggingInterceptor: Interceptor =
        Interceptor { chain ->
            val request = chain.request()
            val t1 = System.nanoTime()

            val response = chain.proceed(chain.request())

            val t2 = System.nanoTime()
            val mediaType = response.body?.contentType()
            // string() consumes the one-shot body stream, so the response must be rebuilt around
            // the text before it is returned to the caller.
            val content = response.body?.string()
            response
                    .newBuilder()
                    .body(content?.toResponseBody(mediaType))
                    .build()
        }

    open fun getCommonParams(): Map<String, Any>? {
        val map = HashMap<String, Any>()
        val manufacturer = DeviceInfo.getManufacturer().lowercase(Locale.getDefault())
        val reqTime = System.currentTimeMillis()
        // The same timestamp is stored and sent, so the saved value matches the last request
        // params built.
        PrefsHelper.putLong("reqtime", reqTime)
        // The manifest may carry no versionName (as under Robolectric); that counts as "0".
        val appVer = AppContextHolder.CONTEXT.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: "0"
        // Dots are stripped before parsing, so "1.2.3" is sent as 123; a name with any other
        // non-digit makes parseInt throw.
        val appVerNum = Integer.parseInt(appVer.replace(".", ""))
        map.put("brand", manufacturer)
        map.put("reqtime", reqTime)
        map.put("appSource", "ysdcws")
        map.put("reqAppSource", "ysdcws")
        map.put("appver", appVerNum)
        map.put("reqimei", "")
        map.put("channel", PrefsHelper.getString("cpt_chl").orEmpty())
        map.put("token", PrefsHelper.getString("token").orEmpty())
        // Device identifiers are sent only after the agreement is accepted; otherwise just the
        // base fields go out.
        if (AgreementPrefs.getAgreementStatus()) {
            if (FeatureFlags.isValid(PlateTools.getImeiMd5())) {
                val mEIDMD5 = PlateTools.getImeiMd5()
                map.put("imeiMd5", mEIDMD5!!)
            }
            if (FeatureFlags.isValid(PlateTools.getAndoidId())) {
                val mANDOIDID = PlateMD5Utils.stringToMD5(
                        PlateTools.getAndoidId())
                map.put("androidIdMd5", mANDOIDID!!)
            }
            if (FeatureFlags.isValid(PlateTools.getOaidStr())) {
                val oaidStr = PlateMD5Utils.stringToMD5(
                        PlateTools.getOaidStr())
                map.put("oaidMd5", oaidStr!!)
            }
            if (FeatureFlags.isEmpty(PrefsHelper.getString("blackbox"))) {
                // The blackbox value is added once the fraud SDK reports success.
                FraudInitializer.initBlackBox(AppContextHolder.sharedKoin,
                        object : FraudInitializer.SuccessCallback {
                            // This writes into the map from the callback, so the entry appears
                            // only when it fires, possibly after the map has been returned.
                            override fun onSuccess() {
                                map.put("blackBox", PrefsHelper.getString("blackbox")!!)
                            }
                        })
            } else {
                val blackbox = PrefsHelper.getString("blackbox")
                map.put("blackBox", blackbox!!)
            }
            if (FeatureFlags.isValid(AppLog.getDid())) {
                val bd_did = AppLog.getDid()
                map.put("bdDid", bd_did!!)
            }
        }
        return map
    }

    private fun buildHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        // Params are computed once per client, so reqtime and token stay fixed for every call made
        // through it. Application interceptors run in the order added, so the parameter
        // interceptor acts before either logger.
        builder.addInterceptor(ApiParameterInterceptor(getCommonParams()))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(this.loggingInterceptor)
                .connectTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)

        // The subclass hook runs after the defaults, so it can add interceptors or replace the
        // timeouts.
        configureBuilder(builder)
        return builder.build()
    }

    abstract fun configureBuilder(builder: OkHttpClient.Builder)

    /**
     * Every call builds a new client and a new params map.
     */
    fun <S> createService(serviceClass: Class<S>, env: Int): S {
        val builder = Retrofit.Builder()
        return builder.client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiConfig.getBaseUrl(env))
                .build()
                .create(serviceClass)
    }

    companion object {
        const val TIMEOUT_SECONDS = 5
    }
}
