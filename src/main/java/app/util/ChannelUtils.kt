package app.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The channel the app was published through, from the manifest's CHANNEL meta-data; "" when none.
 */
object ChannelUtils {

    @JvmStatic
    fun getChannel(context: Context): String {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("CHANNEL")?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun getChannelName(context: Context): String = getChannel(context).lowercase()
}
