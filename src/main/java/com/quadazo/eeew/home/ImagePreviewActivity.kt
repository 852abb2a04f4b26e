package com.quadazo.eeew.home

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads.AdHelper
import app.core.ui.tip.dialog.TipDialog
import app.util.AdController
import app.util.ToastUtils
import app.util.common.PathEncoder
import app.visual.volc.ImageUploader
import app.visual.volc.ResultCallback
import com.bumptech.glide.Glide
import com.quadazo.eeew.base.BaseActivity
import com.quadazo.eeew.widget.dialog.LoadingDialog
import com.sc.battery.ysdcws.R
import common.media.core.image.utils.ImageFileUtils
import compressor.image.core.CompressListener
import compressor.image.core.ImageCompressor
import java.io.File

/**
 * The effect of the one-picture features the picker sends here (by "contentType") made of the picked
 * picture ("imageUri"); its statics are the storage-permission, reward-ad and save steps of
 * InitViewClickHandlerB.
 */
open class ImagePreviewActivity : BaseActivity() {
    /** The effect the service sent back; null until it comes (or when it failed). */
    var result: ByteArray? = null
    private val loading by lazy { LoadingDialog(this) }

    override fun setLayoutId(): Int = R.layout.photo_activity_image_preview

    override fun initView(savedInstanceState: Bundle?) {
        Glide.with(this).load(intent.getStringExtra("imageUri")).into(findViewById<ImageView>(R.id.photo_preview_image))
        findViewById<ImageView>(R.id.photo_preview_back).setOnClickListener { finish() }
        bindButton(findViewById(R.id.photo_preview_action))
    }

    /** The button saves the effect (full ad, storage, reward ad, then the reward handler). */
    open fun bindButton(button: TextView) = AdController.bindClick(button, InitViewClickHandlerB(this))

    /** Sends the picked picture for this screen's type; request callbacks come off the main thread. */
    override fun initData() {
        loading.show()
        ImageCompressor.with(this, ImageFileUtils.toFile(intent.getStringExtra("imageUri"))).setLevel(4).launch(object : CompressListener {
            override fun onStart() {
            }

            override fun onSuccess(file: File?) {
                val image = PathEncoder.encode(ImageFileUtils.readBytes(file?.absolutePath))
                ImageUploader().configure(intent.getIntExtra("contentType", 1), image, "", "", -1, "", object : ResultCallback {
                    override fun onResult(base64: String?) = runOnUiThread { loadFinish(PathEncoder.decode(base64)) }

                    override fun error() = runOnUiThread { loadFinish(null) }
                })
            }

            override fun onError(msg: Throwable?) = runOnUiThread { loadFinish(null) }
        })
    }

    /** Shows the effect in place of the picture, or the failure tip when none came. */
    private fun loadFinish(bytes: ByteArray?) {
        loading.dismiss()
        result = bytes
        if (bytes == null) {
            TipDialog(this, "提示", "图像合成失败，请重新合成").show()
        } else {
            Glide.with(this).load(bytes).into(findViewById<ImageView>(R.id.photo_preview_image))
        }
    }

    /** Saves the effect into the public Pictures folder and closes; the screen stays when there is none to save. */
    fun savePicture() {
        val bitmap = ImageFileUtils.bytesToBitmap(result)
        if (bitmap == null) {
            ToastUtils.showToast("图像合成失败，请重新合成")
            return
        }
        try {
            val path = ImageFileUtils.saveBitmap(bitmap, this)
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.MediaColumns.DATA, path) })
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))
            ToastUtils.showToast("保存完成")
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast("保存失败")
        }
    }

    companion object {
        /** Storage access first (all-files access on Android 11+), then [then]. */
        @JvmStatic
        fun requestPermissionThen(activity: FragmentActivity, then: () -> Unit) {
            AdHelper.checkAndRequestPermissions(activity, true, AdHelper.STORAGE_PERMISSIONS, 2, then)
        }

        /** A reward ad, then [handler]. */
        @JvmStatic
        fun showRewardAd(activity: Activity, handler: () -> Unit) {
            AdHelper.loadAppRewardAd(activity, handler)
        }

        /** What the reward unlocks: the effect saved. */
        @JvmStatic
        fun getRewardHandler(activity: ImagePreviewActivity): () -> Unit = {
            activity.savePicture()
        }
    }
}
