package compressor.image.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream

/**
 * Compresses a photo before upload: the image is decoded scaled down until its longer side is at
 * most MAX_SIDE pixels, then written as a JPEG into the app's cache folder, at quality 100 - 10 *
 * level. The work runs on its own thread; the listener hears onStart, then onSuccess with the new
 * file or onError, all on the main thread.
 */
class ImageCompressor private constructor(private val context: Context, private val file: File?) {

    private var level = 1

    fun setLevel(level: Int): ImageCompressor {
        this.level = level
        return this
    }

    fun launch(listener: CompressListener) {
        val main = Handler(Looper.getMainLooper())
        listener.onStart()
        Thread {
            try {
                val source = file ?: throw IllegalArgumentException("no image to compress")
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(source.absolutePath, bounds)
                var sample = 1
                while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
                val bitmap = BitmapFactory.decodeFile(source.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
                    ?: throw IllegalArgumentException("not an image: " + source.absolutePath)
                val out = File(context.cacheDir, "compress_" + System.currentTimeMillis() + ".jpg")
                FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100 - 10 * level, it) }
                bitmap.recycle()
                main.post { listener.onSuccess(out) }
            } catch (e: Throwable) {
                main.post { listener.onError(e) }
            }
        }.start()
    }

    companion object {
        private const val MAX_SIDE = 1280

        @JvmStatic
        fun with(context: Context, file: File?): ImageCompressor = ImageCompressor(context, file)
    }
}

interface CompressListener {
    fun onStart()
    fun onSuccess(file: File?)
    fun onError(e: Throwable?)
}
