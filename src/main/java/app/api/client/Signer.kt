package app.api.client

import app.ads.AppConstants
import com.androidx.utils.PlateMD5Utils

/**
 * Signs the reward and withdrawal requests: the lower-case hex MD5 of the signed text followed by
 * the app's secret. The secret itself is not in the code, which carries the placeholder
 * AppConstants.SECRET_HASH in its place, so that is what is appended.
 */
object Signer {

    @JvmStatic
    fun sign(text: String): String = PlateMD5Utils.stringToMD5(text + AppConstants.SECRET_HASH)
}
