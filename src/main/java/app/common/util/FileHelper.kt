package app.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.caltanix.modules.AppContextHolder
import java.io.File

/** Files of the image-to-video screen: the video the service sent, and its copy in the public Movies folder. */
object FileHelper {
    /** Writes the bytes into the app's cache and returns that file. */
    @JvmStatic
    fun toFile(bytes: ByteArray?): File {
        val file = File(AppContextHolder.CONTEXT.cacheDir, "video_${System.currentTimeMillis()}.mp4")
        file.writeBytes(bytes ?: ByteArray(0))
        return file
    }

    /** Copies the file into Movies/<package> and asks the media scanner to list it; false when it fails. */
    @JvmStatic
    fun saveTo(context: Context, path: String): Boolean = try {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), context.packageName)
        dir.mkdirs()
        val out = File(path).copyTo(File(dir, File(path).name), overwrite = true)
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(out)))
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
