// Stand-in for the ad, remote-config and device-blacklist SDK (com.androidx.plate / provider / utils),
// which no registry serves: remote switches and the blacklist verdict come from Java system
// properties (plate.*), config and upload calls stay on the device, and decryption decodes nothing.
package com.androidx.plate

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.androidx.plate.callback.OaidCallBack
import com.androidx.plate.callback.WorkCallBack
import com.androidx.utils.PlateMmkvUtils
import java.util.UUID

/** An ad slot; slots FOUR and SIX are rewarded ones. */
class PlateBean(val pid: String, val isReward: Boolean)

interface DeviceBlackCallback {
    fun onResult(isBlack: Boolean)
}

/** Context and main-thread handler shared by the SDK's parts. */
internal object PlateEnv {
    @SuppressLint("StaticFieldLeak")
    private var app: Context? = null
    val main: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun remember(context: Context?) {
        if (app == null && context != null) app = context.applicationContext ?: context
    }

    /** The context captured from a call that passed one, else the running Application. */
    fun context(): Context = app ?: (Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication").invoke(null) as Context?)?.also { app = it }
        ?: throw IllegalStateException("no Application context yet")

    fun flag(name: String, default: Boolean = false): Boolean =
        System.getProperty("plate.$name")?.toBoolean() ?: default
}

object PlateTools {
    const val PLATE_ZERO = "plate_0"
    const val PLATE_ONE = "plate_1"
    const val PLATE_TWO = "plate_2"
    const val PLATE_FOUR = "plate_4"
    const val PLATE_FIVE = "plate_5"
    const val PLATE_SIX = "plate_6"
    const val PLATE_EIGHT = "plate_8"

    /** MMKV key of the blacklist verdict; the app reads it through R.string.ymjcaf_sksqeuy. */
    private const val BLACK_KEY = "black_device_flag"

    private var globalBlack: Any? = null

    fun isTotalOnoff(): Boolean = PlateEnv.flag("isTotalOnoff")
    fun isInsideOnoff(): Boolean = PlateEnv.flag("isInsideOnoff")
    fun isInsideOnoff2(): Boolean = PlateEnv.flag("isInsideOnoff2")
    fun isExistMarker(): Boolean = PlateEnv.flag("isExistMarker")
    fun isExistMarker2(): Boolean = PlateEnv.flag("isExistMarker2")
    fun getLuckSource(): Int = Integer.getInteger("plate.luckSource", 0)

    /** Decodes nothing: the input comes back unchanged. */
    fun decryption(value: String): String = value

    fun getPlateBeanByPID(pid: String): PlateBean = PlateBean(pid, pid == PLATE_FOUR || pid == PLATE_SIX)

    fun getSeriesConfig(callback: WorkCallBack) {
        PlateEnv.main.post { callback.onFinish() }
    }

    fun uploadClickAgree() {}
    fun uploadLaunchAndMark() {}

    fun setBlobalBlack(value: Any?) {
        globalBlack = value
    }

    /** Verdict from plate.deviceBlack (default false), also stored where the app reads it. */
    private fun blackVerdict(): Boolean {
        val black = PlateEnv.flag("deviceBlack")
        PlateMmkvUtils.set(BLACK_KEY, black)
        return black
    }

    fun getDeviceBlack(callback: DeviceBlackCallback, params: Map<String, Any>) {
        val black = blackVerdict()
        PlateEnv.main.post { callback.onResult(black) }
    }

    fun getDeviceBlack(callback: WorkCallBack, params: Map<String, Any>) {
        blackVerdict()
        PlateEnv.main.post { callback.onFinish() }
    }

    /** No IMEI is readable on current Android, so this is empty. */
    fun getImeiMd5(): String? = ""

    fun getAndoidId(): String? =
        Settings.Secure.getString(PlateEnv.context().contentResolver, Settings.Secure.ANDROID_ID)

    /** A UUID-shaped id derived from the device's ANDROID_ID (or build fingerprint). */
    fun getOaidStr(): String? {
        val seed = getAndoidId()?.takeIf { it.isNotEmpty() } ?: Build.FINGERPRINT ?: "device"
        return UUID.nameUUIDFromBytes("oaid:$seed".toByteArray()).toString()
    }

    fun getOaid(callback: OaidCallBack) {
        val oaid = getOaidStr() ?: ""
        PlateEnv.main.post { callback.onResult(oaid) }
    }
}
