/*
 * An activity that shows one source image under eight tabs and can save whichever one is selected.
 * Tab 0 is the source itself; tabs 1–7 each send a compressed, encoded copy to ImageUploader with
 * a style key and cache the decoded result in their own bitmap field. homeDisplayType is the state
 * every method reads, so click handlers set it before calling initSelect or loadRxml. Saving on
 * Android 11+ first passes through requestManageStorage, and onActivityResult resumes the save
 * after the settings screen returns; saved styled images are also prepended to the "templates"
 * list in ListStore.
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
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseActivity
import com.quadazo.eeew.widget.dialog.LoadingDialog
import app.core.ui.tip.dialog.TipDialog

import java.io.File

import common.media.core.image.utils.ImageFileUtils
import app.visual.volc.ImageUploader
import app.visual.volc.ResultCallback
import common.media.core.image.utils.dialog.SavedDialog
import app.util.ClickBinder
import app.util.common.ListStore
import app.util.common.LayoutHelper
import app.util.common.PathEncoder
import app.util.ToastUtils
import compressor.image.core.CompressListener
import compressor.image.core.ImageCompressor

class PictureCompositionActivity2 : BaseActivity() {
    /**
     * Selected tab, 0–7. Value 0 is the untouched source; 1–7 pick both a style key in
     * toCreateComicImage and one of bitmap1..bitmap7.
     */
    private var homeDisplayType = 0
    /**
     * Source image string from the "imageUri" extra. Glide displays it, and ImageFileUtils turns
     * it into a file for compression and into bytes for saving tab 0.
     */
    private var imageUris: String? = null
    /**
     * Read from the "contentType" extra with default 1, and passed unchanged as the first argument
     * to ImageUploader.configure.
     */
    private var imageType = 1
    /**
     * bitmap1..bitmap7 cache one result per tab. Null means not generated yet, so initSelect
     * starts generation; savePicture shows a failure toast instead of saving.
     */
    var bitmap1: Bitmap? = null
    var bitmap2: Bitmap? = null
    var bitmap3: Bitmap? = null
    var bitmap4: Bitmap? = null
    var bitmap5: Bitmap? = null
    var bitmap6: Bitmap? = null
    var bitmap7: Bitmap? = null
    /**
     * Created on first use by loading() and reused for later requests.
     */
    private var yjLoadingDialog: LoadingDialog? = null
    private var successfullySavedDialog: SavedDialog? = null

    override fun setLayoutId(): Int {
        return R.layout.qt_activity_picture_rxtx
    }

    override fun initView(savedInstanceState: Bundle?) {
        val relativeLayout = findViewById<RelativeLayout>(R.id.wkposr_uxozzc_vnsw)
        LayoutHelper.bindLayout(this, relativeLayout)
        val intent = intent
        if (intent != null) {
            // Without these extras, imageType stays 1 and imageUris becomes null.
            imageType = intent.getIntExtra("contentType", 1)
            imageUris = intent.getStringExtra("imageUri")
        }
        // The source goes into both the main preview and a second image view; only the second has
        // a placeholder while loading.
        Glide.with(this).load(imageUris).into(findViewById<ImageView>(R.id.sxjt_nspj))
        Glide.with(this).load(imageUris).placeholder(R.mipmap.gtwh_lhwjyl).into(findViewById<ImageView>(R.id.wqfc_wmzjtlb_thur))
        // Starting on tab 0 makes toPictureComposition show only the first indicator.
        homeDisplayType = 0
        // 立即更新显示状态
        toPictureComposition()

        // On Android 11+ the lambda runs loadRxml at once only if all-files access is already
        // granted. Otherwise saving resumes in onActivityResult.
        ClickBinder.bind(findViewById<TextView>(R.id.kbxipz_xxljuk), object : ClickBinder.ClickCallback { // 保存图片
            override fun onEventClick() {
                // 处理Android 11+的存储权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    this@PictureCompositionActivity2.requestManageStorage() { loadRxml() }
                } else {
                    loadRxml()
                }
            }
        })

        findViewById<ImageView>(R.id.xdjejxe_rjzb_ivyyc).setOnClickListener { finish() }
        // Each tab handler stores its index before initSelect, because initSelect, resetui and
        // later loadFinish all read homeDisplayType.
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.cydvz_tpzqq_vheyt), object : ClickBinder.ClickCallback { // 0
            override fun onEventClick() {
                homeDisplayType = 0
                initSelect()
            }
        })

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.sdzc_lwczq_fdjhx), object : ClickBinder.ClickCallback { // 1
            override fun onEventClick() {
                homeDisplayType = 1
                initSelect()
            }
        })

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.wmtdsk_ouvaelo_nuvxfa), object : ClickBinder.ClickCallback { // 2
            override fun onEventClick() {
                homeDisplayType = 2
                initSelect()
            }
        })

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.gaigf_lhev_yydsw), object : ClickBinder.ClickCallback { // 3
            override fun onEventClick() {
                homeDisplayType = 3
                initSelect()
            }
        })

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.vrce_vodnla_sknzhap), object : ClickBinder.ClickCallback { // 4
            override fun onEventClick() {
                homeDisplayType = 4
                initSelect()
            }
        })

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.pshlso_xvcgkix), object : ClickBinder.ClickCallback { // 5
            override fun onEventClick() {
                homeDisplayType = 5
                initSelect()
            }
        })

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.nvjyu_xyak), object : ClickBinder.ClickCallback { // 6
            override fun onEventClick() {
                homeDisplayType = 6
                initSelect()
            }
        })

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.xvvj_gtyvi_afdyux), object : ClickBinder.ClickCallback { // 7
            override fun onEventClick() {
                homeDisplayType = 7
                initSelect()
            }
        })
    }

    override fun initData() {}
    private fun toCreateComicImage() {
        // 生成漫画图片的逻辑
        loading()
        // Maps the tab to a style key; for example tab 3 gives "angel". Any value outside 1–7
        // gives an empty key.
        val released: String = when (homeDisplayType) {
            1 -> {
                "pixar"
            }

            2 -> {
                "3d_cartoon"
            }

            3 -> {
                "angel"
            }

            4 -> {
                "demon"
            }

            5 -> {
                "amcartoon"
            }

            6 -> {
                "bopu_cartoon"
            }

            7 -> {
                "ukiyoe_cartoon"
            }

            else -> ""
        }
        // With no key, loading ends through the failure path, so the failure dialog appears and
        // nothing is compressed or uploaded.
        if (released.isEmpty()) {
            unLoading(false)
            return
        }
        // Compresses the source file at level 4. In onSuccess the compressed file's bytes are
        // encoded with PathEncoder and sent with empty background and text URLs and a duration of
        // -1.
        ImageCompressor.with(this, ImageFileUtils.toFile(imageUris))
            .setLevel(4)
            .launch(object : CompressListener {

                override fun onSuccess(file: File?) {

                    // 调用图片上传接口
                    var type: Int = imageType
                    val encodedImage = PathEncoder.encode(ImageFileUtils.readBytes(file?.absolutePath))
                    var bgImageUrl: String
                    bgImageUrl = ""
                    val textImageUrl = ""
                    val duration = -1
                    ImageUploader().configure(type, encodedImage, bgImageUrl, textImageUrl, duration, released, object : ResultCallback {
                        override fun onResult(data: String?) {
                            // Results are posted to the UI thread before dialogs or views are
                            // touched.
                            runOnUiThread {
                                unLoading(true)
                                // loadFinish reads homeDisplayType when the result arrives, so the
                                // image is stored under whichever tab is selected at that moment.
                                loadFinish(data)
                            }
                        }

                        override fun error() {
                            runOnUiThread {
                                unLoading(false)
                            }
                        }
                    })
                }

                // A compression failure ends the same way as an upload error: the loading dialog
                // is dismissed and the failure dialog is shown.
                override fun onError(e: Throwable?) {
                    runOnUiThread { unLoading(false) }
                }

                override fun onStart() {
                }
            })
    }

    private fun loading() {
        // 显示加载对话框
        if (yjLoadingDialog == null) {
            yjLoadingDialog = LoadingDialog(this)
            yjLoadingDialog?.show()
        } else {
            yjLoadingDialog?.show()
        }
    }

    /**
     * With success false, a tip dialog is shown first. In both cases the loading dialog is
     * dismissed only if it is currently showing.
     */
    private fun unLoading(success: Boolean) {
        // 隐藏加载对话框
        if(!success) {
            val dialog = TipDialog(this, "提示", "图像合成失败，请重新合成")
            dialog.show()
        }
        yjLoadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun successfullySaved() {
        // 显示保存成功的对话框
        if (successfullySavedDialog == null) {
            successfullySavedDialog = SavedDialog(this)
        }
        // The listener is set again on every call. Confirming closes the whole activity, not only
        // the dialog.
        successfullySavedDialog?.setOnConfirmListener(object : SavedDialog.OnConfirmListener {
            override fun onConfirm() {
                this@PictureCompositionActivity2.finish()
            }
        })
        successfullySavedDialog?.show()
    }

    /**
     * Refreshes the tab indicators, then loads an empty string into the preview before initSelect
     * gives it the new content.
     */
    private fun resetui() {
        // 重置界面逻辑
        toPictureComposition();
        Glide.with(this).load("").into(findViewById<ImageView>(R.id.sxjt_nspj))
    }

    /**
     * Decodes the result string with PathEncoder, turns the bytes into a bitmap and caches it in
     * the current tab's field before showing it. Tab 0 and other values ignore data.
     */
    private fun loadFinish(data: String?) {
        when (homeDisplayType) {
            1 -> {
                bitmap1 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(data))
                Glide.with(this).load(bitmap1).into(findViewById<ImageView>(R.id.sxjt_nspj))
            }
            2 -> {
                bitmap2 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(data))
                Glide.with(this).load(bitmap2).into(findViewById<ImageView>(R.id.sxjt_nspj))
            }
            3 -> {
                bitmap3 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(data))
                Glide.with(this).load(bitmap3).into(findViewById<ImageView>(R.id.sxjt_nspj))
            }
            4 -> {
                bitmap4 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(data))
                Glide.with(this).load(bitmap4).into(findViewById<ImageView>(R.id.sxjt_nspj))
            }
            5 -> {
                bitmap5 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(data))
                Glide.with(this).load(bitmap5).into(findViewById<ImageView>(R.id.sxjt_nspj))
            }
            6 -> {
                bitmap6 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(data))
                Glide.with(this).load(bitmap6).into(findViewById<ImageView>(R.id.sxjt_nspj))
            }
            7 -> {
                bitmap7 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(data))
                Glide.with(this).load(bitmap7).into(findViewById<ImageView>(R.id.sxjt_nspj))
            }
            else -> {}
        }
    }

    // 更新tab显示状态
    private fun toPictureComposition() {
        // Only the indicator whose index equals homeDisplayType is visible. For example, 2 leaves
        // only the third view shown, and a value outside 0–7 hides all eight.
        findViewById<View>(R.id.xkgrr_ukxdr_dcwl).visibility = if (homeDisplayType == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.unteih_npne_higr).visibility = if (homeDisplayType == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.dsivjbx_npiu).visibility = if (homeDisplayType == 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.hownx_arrjub).visibility = if (homeDisplayType == 3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mjwufw_xzgi_drdx).visibility = if (homeDisplayType == 4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.yhif_tkmtmwo).visibility = if (homeDisplayType == 5) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tyqu_kllgu_mktzzrd).visibility = if (homeDisplayType == 6) View.VISIBLE else View.GONE
        findViewById<View>(R.id.zyqo_wgrji_ylzx).visibility = if (homeDisplayType == 7) View.VISIBLE else View.GONE
    }

    /**
     * Tab 0 reloads the source. For tabs 1–7, a cached bitmap is shown directly; a null one starts
     * toCreateComicImage, so a tab already generated is not requested again.
     */
    private fun initSelect() {
        resetui()
        val ivSenceP = findViewById<ImageView>(R.id.sxjt_nspj)
        when (this@PictureCompositionActivity2.homeDisplayType) {
            0 -> {
                Glide.with(this).load(this.imageUris).into(ivSenceP)
            }

            1 -> {
                if (bitmap1 == null) {
                    this.toCreateComicImage()
                } else {
                    Glide.with(this).load(bitmap1).into(ivSenceP)
                }
            }

            2 -> {
                if (bitmap2 == null) {
                    this.toCreateComicImage()
                } else {
                    Glide.with(this).load(bitmap2).into(ivSenceP)
                }
            }

            3 -> {
                if (bitmap3 == null) {
                    this.toCreateComicImage()
                } else {
                    Glide.with(this).load(bitmap3).into(ivSenceP)
                }
            }

            4 -> {
                if (bitmap4 == null) {
                    this.toCreateComicImage()
                } else {
                    Glide.with(this).load(bitmap4).into(ivSenceP)
                }
            }

            5 -> {
                if (bitmap5 == null) {
                    this.toCreateComicImage()
                } else {
                    Glide.with(this).load(bitmap5).into(ivSenceP)
                }
            }

            6 -> {
                if (bitmap6 == null) {
                    this.toCreateComicImage()
                } else {
                    Glide.with(this).load(bitmap6).into(ivSenceP)
                }
            }

            7 -> {
                if (bitmap7 == null) {
                    this.toCreateComicImage()
                } else {
                    Glide.with(this).load(bitmap7).into(ivSenceP)
                }
            }
        }
    }

    /**
     * Saves the image for the current tab. Tab 0 decodes and saves the source bytes, without
     * touching the templates list. Tabs 1–7 hand their cached bitmap, possibly null, to
     * savePicture.
     */
    fun loadRxml() {
        // 保存当前选中的图片逻辑
        when (this@PictureCompositionActivity2.homeDisplayType) {
            0 -> {
                val savePath = ImageFileUtils.saveBitmap(
                    ImageFileUtils.bytesToBitmap(
                        ImageFileUtils.readBytes(this.imageUris)
                    ), this
                )
                // 保存成功后，发送广播通知系统更新图库
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$savePath"))
                // Asks the media scanner to index the saved file by its path.
                sendBroadcast(intent)
                // The saved dialog appears here without checking savePath.
                successfullySaved()
            }

            1 -> {
                this.savePicture(this.bitmap1)
            }

            2 -> {
                this.savePicture(this.bitmap2)
            }

            3 -> {
                this.savePicture(this.bitmap3)
            }

            4 -> {
                this.savePicture(this.bitmap4)
            }

            5 -> {
                this.savePicture(this.bitmap5)
            }

            6 -> {
                this.savePicture(this.bitmap6)
            }

            7 -> {
                this.savePicture(this.bitmap7)
            }
            else -> {}
        }
    }

    /**
     * Saves a non-null bitmap, triggers a media scan and records the path in ListStore. A null
     * bitmap only shows the failure toast.
     */
    private fun savePicture(bitmap: Bitmap? = null) {
        // 用户点击保存按钮，保存当前选中的图片
        try {
            if (bitmap != null) {
                val savePath = ImageFileUtils.saveBitmap(bitmap, this)
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DATA, savePath)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/commic")

                // 保存成功后，发送广播通知系统更新图库
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$savePath"))
                sendBroadcast(intent)

                // 将磁贴添加到最前
                var imgs: MutableList<String>? = ArrayList<String>()
                // The stored list is read and the new path is inserted at index 0, so the newest
                // is first; for example [a, b] becomes [new, a, b]. A null or empty list is
                // replaced by a new one-element list.
                imgs = ListStore.getInstance().getList("templates")
                if (imgs != null && imgs!!.size > 0) {
                    imgs!!.add(0, savePath)
                } else {
                    imgs = ArrayList<String>()
                    imgs!!.add(savePath)
                }
                ListStore.getInstance().putList("templates", imgs)
                // The saved dialog is reached only after the list has been written back.
                this.successfullySaved()
            } else {
                ToastUtils.show("图像合成失败，请重新合成")
            }
        } catch (e: Exception) {
            // Any exception while saving or updating the list shows the "save failed" toast, and
            // the saved dialog is not shown.
            e.printStackTrace()
            ToastUtils.show("保存失败")
        }
    }

    /**
     * On Android 11+ without all-files access, a dialog explains the need, and its confirm button
     * opens the settings screen with requestCode. `then` is not run on that path, and dismissing
     * the dialog does nothing. The default 1001 matches the only code onActivityResult handles.
     */
    fun requestManageStorage(requestCode: Int = 1001, then: (() -> Unit)? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // 提示用户，然后跳转到设置页面
                AlertDialog.Builder(this)
                    .setMessage("本程序需要您同意允许访问所有文件权限")
                    .setPositiveButton("确定") { _, _ ->
                        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        startActivityForResult(intent, requestCode)
                    }
                    .show()
            } else {
                then?.invoke()
            }
        } else {
            then?.invoke()
        }
    }

    /**
     * For code 1001, access is checked again on return from settings. If granted, loadRxml saves
     * the current tab; otherwise a toast says file access is unavailable. Below Android 11 it
     * saves directly.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // 权限已授予
                    loadRxml()
                } else {
                    // 权限未授予，提示用户
                    ToastUtils.show("无法使用文件权限")
                }
            } else {
                loadRxml()
            }
        }
    }
}
