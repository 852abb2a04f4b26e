package common.media.core.image.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

/** Picture files for the photo editors: read a picked picture, turn bytes into a bitmap, save one. */
object ImageFileUtils {
    @JvmStatic
    fun toFile(path: String?): File = File(path ?: "")

    @JvmStatic
    fun readBytes(path: String?): ByteArray = toFile(path).readBytes()

    /** Null when the bytes are not a picture. */
    @JvmStatic
    fun bytesToBitmap(bytes: ByteArray?): Bitmap? = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    /** Writes the bitmap as JPEG into the public Pictures folder and returns the file's path. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, context: Context): String {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.packageName)
        if (!dir.exists() && !dir.mkdirs()) throw IllegalStateException("cannot create $dir")
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.absolutePath
    }
}
