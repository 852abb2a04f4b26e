package com.quadazo.eeew.feature.photo.picker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import common.media.core.image.utils.ImageFileUtils

/**
 * Takes one photo with the device's camera app ("isTake" true) and returns it as a saved picture:
 * RESULT_OK with extra "imageUri", the file's absolute path. Cancelled or failed: RESULT_CANCELED.
 */
class CameraCaptureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            if (intent.getBooleanExtra("isTake", false)) {
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE)
            } else {
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        @Suppress("DEPRECATION")
        val photo = data?.extras?.get("data") as? Bitmap
        if (requestCode == TAKE && resultCode == RESULT_OK && photo != null) {
            setResult(RESULT_OK, Intent().putExtra("imageUri", ImageFileUtils.saveBitmap(photo, this)))
        }
        finish()
    }

    companion object {
        private const val TAKE = 1
    }
}
