/*
 * Shows the picture passed in the "imageUri" extra and lets the user pick one of six styles: style
 * 0 is the original picture, and styles 1 to 5 each compress the picture, encode it and send it to
 * ImageUploader under a role name, then show the returned image. The field imageType is the shared
 * state that ties the flow together. Tab handlers set it, initSelect, loadRxml and loadFinish read
 * it, and toPictureComposition uses it to choose what to save. Each generated style is cached in
 * one bitmap field so re-selecting it skips the upload. On Android 11+ saving first needs
 * all-files access, requested through requestManageStorage and resumed in onActivityResult.
 */
package com.quadazo.eeew.home

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import app.ads.AdHelper
import app.util.AdController
import app.util.common.LayoutHelper
import app.util.common.PathEncoder
import app.util.ToastUtils
import common.media.core.image.utils.ImageFileUtils
import app.visual.volc.ImageUploader
import app.visual.volc.ResultCallback
import com.bumptech.glide.Glide
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseActivity
import com.quadazo.eeew.widget.dialog.LoadingDialog
import app.core.ui.tip.dialog.TipDialog
import compressor.image.core.CompressListener
import compressor.image.core.ImageCompressor
import java.io.File

class PictureCompositionActivity : BaseActivity() {

    /** 内容类型，默认值 1 */
    var type = 1
    /** 原图 */
    var iamgeUris: String? = null

    /** 加载弹窗 */
    private var yjLoadingDialog: LoadingDialog? = null
    /**
     * Cached result for imageType 3 (role "hkcartoon"). loadFinish fills it, and
     * toCreateComicImage and toPictureComposition read it.
     */
    var bitmap1: Bitmap? = null
    /**
     * Cached result for imageType 2 (role "jpcartoon").
     */
    var bitmap2: Bitmap? = null
    /**
     * Cached result for imageType 4 (role "classic_cartoon").
     */
    var bitmap3: Bitmap? = null
    /**
     * Cached result for imageType 1 (role "jpcartoon_head").
     */
    var bitmap4: Bitmap? = null
    /**
     * Cached result for imageType 5 (role "tccartoon").
     */
    var bitmap5: Bitmap? = null
    /**
     * Selected style, 0 to 5. Style 0 means the original picture and never triggers an upload.
     */
    var imageType = 0
    /**
     * Creates the LoadingDialog on first use and reuses that same instance afterwards, so
     * unLoading can dismiss it through the field.
     */
    private fun loading() {
        if (yjLoadingDialog == null) {
            yjLoadingDialog = LoadingDialog(this)
            yjLoadingDialog!!.show()
        } else {
            yjLoadingDialog!!.show()
        }
    }


    /**
     * Handles the return from the settings screen opened by requestManageStorage with its default
     * code 1001. On API 30+ it saves only if access is now granted, and other request codes are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            // 检查权限是否已授予（Android 11及以上）
            if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                ToastUtils.showToast("无法使用文件权限")
            } else {
                toPictureComposition()
            }

        }

    }


    override fun setLayoutId() = R.layout.qt_activity_picture_rlmh


    override fun initView(savedInstanceState: Bundle?) {
        // The contentType value (default 1) is not used here; it is passed unchanged as the first
        // argument of ImageUploader.configure in loadRxml.
        type = intent.getIntExtra("contentType", 1)

        LayoutHelper.bindLayout(this, findViewById(R.id.myoqpyt_fyjiuz))
        iamgeUris = intent?.getStringExtra("imageUri")
        Glide.with(this).load(iamgeUris).into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
        Glide.with(this).load(iamgeUris).placeholder(R.mipmap.gtwh_lhwjyl).into(findViewById<ImageView>(R.id.qstlo_uumk))
        // Starting at style 0 makes the first initSelect mark the original-picture tab.
        imageType = 0
        initSelect()

        // The save path is passed as the callback to AdHelper.loadFullAd. On R and above it goes
        // through requestManageStorage, which runs it at once if access is already held and
        // otherwise leaves it to onActivityResult.
        AdController.bindClick(findViewById(R.id.crhj_syyvput), object : AdController.ConfirmListener {
            override fun onEventClick() {
                AdHelper.loadFullAd(this@PictureCompositionActivity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestManageStorage {
                            toPictureComposition()
                        }
                    } else {
                        toPictureComposition()
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.hezss_jvig).setOnClickListener {
            finish()
        }

// === Tab 1: 原图 ===
        AdController.bindClick(findViewById(R.id.rfaxjbt_yzpyd_dzvfu), object : AdController.ConfirmListener {
            override fun onEventClick() {
                // Each tab sets imageType before calling toCreateComicImage so that resetui,
                // initSelect and loadRxml all see the new style.
                AdHelper.loadAppRewardAd(this@PictureCompositionActivity) {
                    imageType = 0
                    toCreateComicImage()
                }
            }
        })

// === Tab 2: 日漫头 ===
        AdController.bindClick(findViewById(R.id.wwrqayb_tuoorym_azugjwt), object : AdController.ConfirmListener {
            override fun onEventClick() {
                // Tab numbering and field numbering differ: imageType 1 is stored in bitmap4, 2 in
                // bitmap2, 3 in bitmap1, 4 in bitmap3 and 5 in bitmap5, consistently in
                // loadFinish, toPictureComposition and toCreateComicImage.
                AdHelper.loadAppRewardAd(this@PictureCompositionActivity) {
                    imageType = 1
                    toCreateComicImage()
                }
            }
        })

// === Tab 3: 日漫 ===
        AdController.bindClick(findViewById(R.id.ddsnmb_rqtums), object : AdController.ConfirmListener {
            override fun onEventClick() {
                AdHelper.loadAppRewardAd(this@PictureCompositionActivity) {
                    imageType = 2
                    toCreateComicImage()
                }
            }
        })

// === Tab 4: 港漫 ===
        AdController.bindClick(findViewById(R.id.ryqust_pnrsph), object : AdController.ConfirmListener {
            override fun onEventClick() {
                AdHelper.loadAppRewardAd(this@PictureCompositionActivity) {
                    imageType = 3
                    toCreateComicImage()
                }
            }
        })

// === Tab 5: 经典漫画 ===
        AdController.bindClick(findViewById(R.id.vhhwrl_qdztlh), object : AdController.ConfirmListener {
            override fun onEventClick() {
                AdHelper.loadAppRewardAd(this@PictureCompositionActivity) {
                    imageType = 4
                    toCreateComicImage()
                }
            }
        })

// === Tab 6: tccartoon ===
        AdController.bindClick(findViewById(R.id.rdzkcnp_tzply_ylkksu), object : AdController.ConfirmListener {
            override fun onEventClick() {
                AdHelper.loadAppRewardAd(this@PictureCompositionActivity) {
                    imageType = 5
                    toCreateComicImage()
                }
            }
        })

    }

    /**
     * Without access on API 30+, it shows a dialog whose button opens the all-files settings
     * screen, then returns without running then. The continuation is not stored; onActivityResult
     * calls toPictureComposition directly. Below R, or when access is already held, then runs
     * immediately.
     */
    fun requestManageStorage(requestCode: Int = 1001, then: (() -> Unit)? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                AlertDialog.Builder(this)
                    .setMessage("本程序需要您同意允许访问所有文件权限")
                    .setPositiveButton("确定") { _, _ ->
                        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        startActivityForResult(intent, requestCode)
                    }
                    .show()
                return
            }
        }
        then?.invoke()
    }
    /**
     * Maps imageType 1 to 5 to a role name, for example 3 to "hkcartoon". For 0 or any other value
     * the name stays empty, and unLoading(false) closes the spinner and shows the failure tip.
     */
    fun loadRxml() {
        loading()
        var roleName = ""
        when (imageType) {
            1 -> roleName = "jpcartoon_head"
            2 -> roleName = "jpcartoon"
            3 -> roleName = "hkcartoon"
            4 -> roleName = "classic_cartoon"
            5 -> roleName = "tccartoon"
        }
        if (roleName.isEmpty()) {
            unLoading(false)
            return
        }
        // Compresses the file behind iamgeUris at level 4, reads the compressed file's bytes and
        // encodes them with PathEncoder for the upload.
        ImageCompressor.with(this, ImageFileUtils.toFile(iamgeUris))
            .setLevel(4).launch(object : CompressListener {

                override fun onSuccess(tempFile: File?) {
                    val imageBase64: String =
                        PathEncoder.encode(ImageFileUtils.readBytes(tempFile?.absolutePath))
                    // These callbacks and the compressor's are wrapped in runOnUiThread, so every
                    // dialog and view change happens on the main thread.
                    ImageUploader().configure(type, imageBase64, "", roleName, -1, "", object : ResultCallback {
                        override fun onResult(result: String?) {
                            runOnUiThread {
                                // Dismisses the spinner without a tip before loadFinish decodes
                                // and shows the returned image.
                                unLoading(true)
                                loadFinish(result)
                            }
                        }

                        override fun error() {
                            runOnUiThread {
                                unLoading(false)

                            }
                        }
                    })
                }

                override fun onStart() {}
                // A compression failure ends the same way as an upload failure: the spinner closes
                // and the failure tip is shown.
                override fun onError(e: Throwable?) {
                    runOnUiThread {
                        unLoading(false)

                    }

                }
            })
    }

    /** 加载结果 */
    private fun loadFinish( base64: String?) {
        // Decodes the returned string with PathEncoder.decode, turns the bytes into a bitmap and
        // caches it in the field for the current imageType. For example, imageType 2 fills bitmap2
        // and shows it in the main preview.
        when (imageType) {
            1 -> {
                bitmap4 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(base64))
                Glide.with(this)
                    .load(bitmap4)
                    .into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
            }
            2 -> {
                bitmap2 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(base64))
                Glide.with(this)
                    .load(bitmap2)
                    .into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
            }
            3 -> {
                bitmap1 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(base64))
                Glide.with(this)
                    .load(bitmap1)
                    .into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
            }
            4 -> {
                bitmap3 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(base64))
                Glide.with(this)
                    .load(bitmap3)
                    .into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
            }
            5 -> {
                bitmap5 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(base64))
                Glide.with(this)
                    .load(bitmap5)
                    .into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
            }
        }


    }


    /**
     * With success false it shows the failure TipDialog first. The null check covers the case
     * where loading was never called.
     */
    private fun unLoading(success: Boolean) {
        if (!success) {
            val tipDialog = TipDialog(this, "提示", "图像合成失败，请重新合成")
            tipDialog.show()
        }
        if (yjLoadingDialog != null) {
            if (yjLoadingDialog!!.isShowing) {
                yjLoadingDialog!!.dismiss()
            }
        }
    }

    /**
     * For style 0 it reads the original bytes and saves them as a new bitmap file, requests a
     * media scan of that path, then toasts and finishes. For styles 1 to 5 it hands the cached
     * bitmap to savePicture, and that bitmap is still null if the style was never generated. Other
     * values return without feedback.
     */
    private fun toPictureComposition() {
        var tempBitmap: Bitmap? = null // 用来保存保存图片

        when (imageType) {
            0 -> {
                val savedFilePath = ImageFileUtils.saveBitmap(
                    ImageFileUtils.bytesToBitmap(ImageFileUtils.readBytes(iamgeUris)), this
                )
                // 通知媒体库更新相册图片
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$savedFilePath")
                    )
                )
                ToastUtils.showToast("保存完成")
                finish()
                return
            }

            1 -> {
                tempBitmap = bitmap4

            }

            2 -> {
                tempBitmap = bitmap2

            }

            3 -> {
                tempBitmap = bitmap1

            }
            4 -> {
                tempBitmap = bitmap3

            }
            5 -> {
                tempBitmap = bitmap5

            }
            else -> return
        }
        savePicture(tempBitmap)

    }
    /**
     * Shows exactly one of the six tab indicators, the one matching imageType. A value outside 0
     * to 5 hides all of them.
     */
    private fun initSelect() {
        findViewById<View>(R.id.xkgrr_ukxdr_dcwl).visibility = if (imageType == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.unteih_npne_higr).visibility = if (imageType == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.dsivjbx_npiu).visibility = if (imageType == 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.hownx_arrjub).visibility = if (imageType == 3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mjwufw_xzgi_drdx).visibility = if (imageType == 4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.yhif_tkmtmwo).visibility = if (imageType == 5) View.VISIBLE else View.GONE
    }

    /**
     * Uses the cached bitmap when present and otherwise calls loadRxml. A style is uploaded again
     * only while its field is null, for example after a failed attempt.
     */
    private fun toCreateComicImage() {
        resetui()
        when (imageType) {
            0 -> Glide.with(this).load(iamgeUris).into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
            1 -> if (bitmap4 == null) loadRxml() else Glide.with(this).load(bitmap4).into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
            2 -> if (bitmap2 == null) loadRxml() else Glide.with(this).load(bitmap2).into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
            3 -> if (bitmap1 == null) loadRxml() else Glide.with(this).load(bitmap1).into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
            4 -> if (bitmap3 == null) loadRxml() else Glide.with(this).load(bitmap3).into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
            5 -> if (bitmap5 == null) loadRxml() else Glide.with(this).load(bitmap5).into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
        }
    }
    /** 清空预览图 */
    private fun resetui() {
        // Runs initSelect first so the tab indicator follows the new imageType before the preview
        // changes.
        initSelect()

        Glide.with(this)
            .load("")
            .into(findViewById<ImageView>(R.id.kywvj_awlkbi_vjcdch))
    }




    /**
     * A null bitmap gives the failure toast and keeps the activity open. Otherwise it saves the
     * file, inserts a MediaStore row holding its path, requests a media scan, then toasts and
     * finishes. Any exception on the way shows the "保存失败" toast and the activity stays open.
     */
    private fun savePicture(tempBitmap: Bitmap? = null) {
        try {
            if (tempBitmap != null) {
                val savedFilePath = ImageFileUtils.saveBitmap(tempBitmap, this)
                // 更新媒体库
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DATA, savedFilePath)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/commic")
                }

                contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )

                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$savedFilePath")
                    )
                )

                ToastUtils.showToast("保存完成")
                finish()
            } else {
                ToastUtils.showToast("图像合成失败，请重新合成")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast("保存失败")
        }
    }

    /**
     * No data loading happens here; all setup is done in initView.
     */
    override fun initData() {
    }

}
