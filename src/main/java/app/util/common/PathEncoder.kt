package app.util.common

import android.util.Base64

/** Base64 text of a file's bytes for the upload body, and the bytes back from a reply's base64. */
object PathEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray?): String = Base64.encodeToString(bytes ?: ByteArray(0), Base64.NO_WRAP)

    @JvmStatic
    fun decode(text: String?): ByteArray = Base64.decode(text ?: "", Base64.DEFAULT)
}
