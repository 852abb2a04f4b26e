package app.util

import android.annotation.SuppressLint
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import com.caltanix.modules.AppContextHolder
import java.net.NetworkInterface
import java.util.UUID

/**
 * The device values the requests carry.
 */
object DeviceInfo {

    /**
     * A stable id for this install: the Android ID where there is one, else a random id kept in
     * the preferences.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUniqueDeviceId(): String {
        val androidId = Settings.Secure.getString(AppContextHolder.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        val kept = PrefsHelper.getString("device_uuid")
        if (!kept.isNullOrEmpty()) return kept
        return UUID.randomUUID().toString().also { PrefsHelper.put("device_uuid", it) }
    }

    /**
     * The wlan0 hardware address as "aa:bb:cc:dd:ee:ff", or "" where none can be read.
     */
    @JvmStatic
    fun getMacAddress(): String {
        try {
            val wlan = NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name == "wlan0" }
            val bytes = wlan?.hardwareAddress
            if (bytes != null) return bytes.joinToString(":") { "%02x".format(it) }
        } catch (e: Exception) {
        }
        @Suppress("DEPRECATION")
        val wifi = AppContextHolder.CONTEXT.applicationContext.getSystemService(android.content.Context.WIFI_SERVICE) as? WifiManager
        return wifi?.connectionInfo?.macAddress ?: ""
    }

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun getSdkVersionName(): String = Build.VERSION.RELEASE ?: ""
}
