/*
 * Shows an image passed in the launching Intent and lets the user switch between the original
 * (type 0) and five composed styles (1 to 5), then save the one on screen. Picking a style sets
 * homeDisplayType, updates the marker views through resetui, and either shows that style's cached
 * bitmap or runs loadRxml. loadRxml compresses and uploads the image with a style class id, and
 * loadFinish decodes the returned data into the matching bitmap field. A loading dialog brackets
 * each request. Saving passes the all-files permission check first, then saveImage writes the
 * chosen image and closes the activity.
 */
package com.sc.battery.ysdcws.ui.huoshan.page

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

import app.util.AdController
import app.util.ToastUtils
import app.util.common.LayoutHelper
import app.util.common.PathEncoder
import app.util.common.ListStore
import common.media.core.image.utils.ImageFileUtils
import app.visual.volc.ImageUploader
import app.visual.volc.ResultCallback
import compressor.image.core.ImageCompressor
import compressor.image.core.CompressListener

class PictureCompositionActivity : BaseActivity() {
    /**
     * Passed unchanged to ImageUploader.configure. It is read from the "contentType" extra and
     * defaults to 1.
     */
    private var imageType = 1
    /**
     * Source of the original image, read from the "imageUri" extra. Glide loads it, it is turned
     * into a File for compression, and its bytes are read when the original is saved.
     */
    private var imageUris: String? = null
    /**
     * Every selector click sets this before calling toPictureComposition. resetui, loadRxml,
     * loadFinish and saveImage all branch on it, so it must hold the current selection before any
     * of them runs.
     */
    private var homeDisplayType = 0 /// 0 原图，1-5 合成样式

    /**
     * Per-style cache of composed results, filled by loadFinish. A non-null slot makes
     * toPictureComposition reuse it instead of uploading again, and saveImage saves the slot for
     * the current style. The slots live only as long as this activity instance.
     */
    var bitmap1: Bitmap? = null
    var bitmap2: Bitmap? = null
    var bitmap3: Bitmap? = null
    var bitmap4: Bitmap? = null
    var bitmap5: Bitmap? = null


    override fun setLayoutId(): Int {
        return R.layout.qt_activity_picture_bbfx
    }

    override fun initView(savedInstanceState: Bundle?) {
        var rootLayout = findViewById<RelativeLayout>(R.id.wkposr_uxozzc_vnsw)
        LayoutHelper.bindLayout(this, rootLayout)

        // Both extras are read before the first Glide load, which uses imageUris. A missing
        // "imageUri" leaves it null.
        intent?.let {
            imageType = it.getIntExtra("contentType", 1)
            imageUris = it.getStringExtra("imageUri")
        }

        Glide.with(this).load(imageUris).into(findViewById<ImageView>(R.id.pvur_ssqmn))

        // The second view gets the same original image, with a placeholder drawable shown while it
        // loads.
        Glide.with(this).load(imageUris).placeholder(R.mipmap.gtwh_lhwjyl).into(findViewById<ImageView>(R.id.sumhj_qqwqot))
        // Starts on the original, so resetui shows only the original's marker view.
        homeDisplayType = 0
        resetui()
        var saveText = findViewById<TextView>(R.id.kbxipz_xxljuk)
        // Save goes through StorageClickListener, which checks all-files access before saveImage
        // runs.
        AdController.instance.bindClick(saveText, StorageClickListener(this))

        var backImage = findViewById<ImageView>(R.id.xdjejxe_rjzb_ivyyc)
        backImage.setOnClickListener {
            finish()
        }


        var originLayout = findViewById<RelativeLayout>(R.id.iaaw_rcnpmm)
        // All six selectors follow the same pattern: set homeDisplayType, then call
        // toPictureComposition. The value set here, 0, just redisplays imageUris.
        AdController.instance.bindClick(originLayout, object : AdController.ConfirmListener {
            override fun onEventClick() {
                homeDisplayType = 0
                toPictureComposition()
            }
        })


        var style1Layout = findViewById<RelativeLayout>(R.id.fbfnoyz_mktqxt_euib)
        AdController.instance.bindClick(style1Layout, object : AdController.ConfirmListener {
            override fun onEventClick() {
                homeDisplayType = 1
                toPictureComposition()
            }
        })


        var style2Layout = findViewById<RelativeLayout>(R.id.vdcflqy_ebxoban)
        AdController.instance.bindClick(style2Layout, object : AdController.ConfirmListener {
            override fun onEventClick() {
                homeDisplayType = 2
                toPictureComposition()
            }
        })


        var style3Layout = findViewById<RelativeLayout>(R.id.dtyjdvp_rkpj_daeu)
        AdController.instance.bindClick(style3Layout, object : AdController.ConfirmListener {
            override fun onEventClick() {
                homeDisplayType = 3
                toPictureComposition()
            }
        })

        var style4Layout = findViewById<RelativeLayout>(R.id.vbqdlvl_yucrofk_arrja)
        AdController.instance.bindClick(style4Layout, object : AdController.ConfirmListener {
            override fun onEventClick() {
                homeDisplayType = 4
                toPictureComposition()
            }
        })


        var style5Layout = findViewById<RelativeLayout>(R.id.oijps_bcghzqy_qcray)
        AdController.instance.bindClick(style5Layout, object : AdController.ConfirmListener {
            override fun onEventClick() {
                homeDisplayType = 5
                toPictureComposition()
            }
        })



    }


    /**
     * Called first by toPictureComposition, so the marker views match the new selection before the
     * preview is replaced.
     */
    private fun initSelect() {
        resetui()
        Glide.with(this).load("").into(findViewById<ImageView>(R.id.pvur_ssqmn))
    }

    /**
     * Shared end of every composition request. A false result shows the failure TipDialog first,
     * and in both cases the loading dialog is dismissed if it is showing.
     */
    private fun unLoading(loadSuccess: Boolean) {
        if (!loadSuccess) {
            TipDialog(this@PictureCompositionActivity, "提示", "图像合成失败，请重新合成").show()
        }
        ///隐藏加载框框
        if (yjLoadingDialog != null && yjLoadingDialog!!.isShowing) {
            yjLoadingDialog!!.dismiss()
        }
    }

    /**
     * Decodes the uploader's result with PathEncoder.decode and turns the bytes into a Bitmap. The
     * Bitmap is stored in the slot for homeDisplayType and shown in the preview. For 0, or for any
     * value outside 1 to 5, nothing happens.
     */
    private fun loadFinish(loadImage: String?) {
        when (homeDisplayType) {
            1 -> {
                bitmap1 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(loadImage))
                Glide.with(this).load(bitmap1).into(findViewById<ImageView>(R.id.pvur_ssqmn))
            }
            2 -> {
                bitmap2 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(loadImage))
                Glide.with(this).load(bitmap2).into(findViewById<ImageView>(R.id.pvur_ssqmn))
            }
            3 -> {
                bitmap3 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(loadImage))
                Glide.with(this).load(bitmap3).into(findViewById<ImageView>(R.id.pvur_ssqmn))

            }
            4 -> {
                bitmap4 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(loadImage))
                Glide.with(this).load(bitmap4).into(findViewById<ImageView>(R.id.pvur_ssqmn))
            }
            5 -> {
                bitmap5 = ImageFileUtils.bytesToBitmap(PathEncoder.decode(loadImage))
                Glide.with(this).load(bitmap5).into(findViewById<ImageView>(R.id.pvur_ssqmn))
            }
        }

    }


    /**
     * Created lazily by loading and reused for later requests.
     */
    private var yjLoadingDialog: LoadingDialog? = null
    /**
     * Selection handler. 0 shows the original again. 1 to 5 show the cached bitmap, or call
     * loadRxml when that slot is still null. For example, picking style 2 twice uploads once, and
     * the second click loads bitmap2 directly.
     */
    private fun toPictureComposition() {
        initSelect()

        when (homeDisplayType) {
            0 -> {
                Glide.with(this).load(imageUris).into(findViewById<ImageView>(R.id.pvur_ssqmn))
            }
            1 -> {
                if (bitmap1 == null) {
                    loadRxml()
                } else {
                    Glide.with(this).load(bitmap1).into(findViewById<ImageView>(R.id.pvur_ssqmn))
                }
            }

            2 -> {
                if (bitmap2 == null) {
                    loadRxml()
                } else {
                    Glide.with(this).load(bitmap2).into(findViewById<ImageView>(R.id.pvur_ssqmn))
                }
            }

            3 -> {
                if (bitmap3 == null) {
                    loadRxml()
                } else {
                    Glide.with(this).load(bitmap3).into(findViewById<ImageView>(R.id.pvur_ssqmn))
                }
            }

            4 -> {
                if (bitmap4 == null) {
                    loadRxml()
                } else {
                    Glide.with(this).load(bitmap4).into(findViewById<ImageView>(R.id.pvur_ssqmn))
                }
            }

            5 -> {
                if (bitmap5 == null) {
                    loadRxml()
                } else {
                    Glide.with(this).load(bitmap5).into(findViewById<ImageView>(R.id.pvur_ssqmn))
                }
            }
        }



    }


    /**
     * Builds a composed image for the current style. It shows the loading dialog, maps the style
     * to a class id, compresses the original, encodes the compressed bytes and sends them through
     * ImageUploader. Each callback path ends in unLoading.
     */
    fun loadRxml() {
        loading()

        /// 各样式对应的合成分类 id
        var maclassid = "";
        // Styles 1 to 4 map to "0" to "3", and style 5 maps to "901". For example, homeDisplayType
        // 3 sends class id "2".
        when (homeDisplayType) {
            1 -> {
                maclassid = "0"
            }
            2 -> {
                maclassid = "1"
            }
            3 -> {
                maclassid = "2"
            }
            4 -> {
                maclassid = "3"
            }
            5 -> {
                maclassid = "901"
            }
        }
        val classid = maclassid

        // The id is only empty when homeDisplayType is outside 1 to 5. That case ends the request
        // as a failure before any compression.
        if (classid.isEmpty()) {
            unLoading(false)
            return
        }

        // ImageFileUtils.toFile turns imageUris into the File to compress at level 4.
        ImageCompressor.with(this, ImageFileUtils.toFile(imageUris)).setLevel(4).launch(object : CompressListener {
            override fun onStart() {
            }

            override fun onSuccess(file: File?) {
                // The compressed file's bytes, not the original's, are what get encoded and
                // uploaded.
                var encode = PathEncoder.encode(ImageFileUtils.readBytes(file?.absolutePath))
                var imageUploader = ImageUploader()
                imageUploader.configure(imageType, encode, "", "", -1, classid, object : ResultCallback {
                    override fun onResult(resultPath: String?) {
                        // runOnUiThread moves the dialog and view work to the main thread,
                        // whatever thread the callback arrives on. The dialog is dismissed before
                        // the result is decoded and shown.
                        runOnUiThread {
                            unLoading(true)
                            loadFinish(resultPath)
                        }
                    }

                    override fun error() {
                        runOnUiThread {
                            unLoading(false)
                        }
                    }
                })
            }

            // A compression failure ends the request like an upload failure: the TipDialog appears
            // and the cached bitmaps are unchanged.
            override fun onError(e: Throwable?) {
                runOnUiThread {
                    unLoading(false)
                }
            }
        })
    }


    /**
     * Internal so that StorageClickListener can call it. Type 0 copies the original: its bytes are
     * read from imageUris, decoded and written with ImageFileUtils.saveBitmap. Types 1 to 5 hand
     * the cached bitmap to savePicture, and that bitmap is null if the style was never composed.
     */
    internal fun saveImage() {
        when (homeDisplayType) {
            0 -> {
                val saveBitmap = ImageFileUtils.saveBitmap(ImageFileUtils.bytesToBitmap(ImageFileUtils.readBytes(imageUris)), this)
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$saveBitmap")))
                ToastUtils.showToast("保存完成")
                finish()
            }

            1 -> {
                savePicture(bitmap1);
            }
            2 -> {
                savePicture(bitmap2);
            }
            3 -> {
                savePicture(bitmap3);
            }
            4 -> {
                savePicture(bitmap4);
            }
            5 -> {
                savePicture(bitmap5);
            }
        }


    }

    /**
     * A null bitmap only shows the failure toast and keeps the activity open. Otherwise the bitmap
     * is written to a file, and the path is sent to the media scanner. The path is then stored at
     * the front of the "templates" list in ListStore, and the activity finishes. Any exception,
     * including a null path reaching !!, is caught and shown as a save-failure toast.
     */
    private fun savePicture(bitmap: Bitmap? = null) {
        try {
            bitmap?.run {
                // Inside run the receiver is the Bitmap, so the activity has to be named as
                // this@PictureCompositionActivity.
                val saveBitmap = ImageFileUtils.saveBitmap(bitmap, this@PictureCompositionActivity)
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, saveBitmap)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/commic")
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$saveBitmap")))

                var instred: MutableList<String> = arrayListOf<String>()
                var templist: MutableList<String> = ListStore.getInstance().getList<String>("templates")
                // The newest save goes first. A missing or empty list is replaced by a new list
                // holding only this path, and the whole list is written back.
                if (templist != null && templist.size > 0) {
                    templist.add(0, saveBitmap!!)
                } else {
                    templist = arrayListOf<String>()
                    templist.add(saveBitmap!!)
                }
                ListStore.getInstance().putList("templates", templist)

                ToastUtils.showToast("保存完成")
                finish()
            } ?: run {
                ToastUtils.showToast("图像合成失败，请重新合成")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast("保存失败")
        }
    }


    /**
     * Shows exactly one of the six marker views, the one for homeDisplayType, and hides the rest.
     * With a value outside 0 to 5, all six are hidden.
     */
    private fun resetui() {
        var originView = findViewById<View>(R.id.xkgrr_ukxdr_dcwl)
        originView.visibility = if (homeDisplayType == 0) View.VISIBLE else View.GONE

        var style1View = findViewById<View>(R.id.unteih_npne_higr)
        style1View.visibility = if (homeDisplayType == 1) View.VISIBLE else View.GONE


        var style2View = findViewById<View>(R.id.dsivjbx_npiu)
        style2View.visibility = if (homeDisplayType == 2) View.VISIBLE else View.GONE

        var style3View = findViewById<View>(R.id.hownx_arrjub)
        style3View.visibility = if (homeDisplayType == 3) View.VISIBLE else View.GONE

        var style4View = findViewById<View>(R.id.mjwufw_xzgi_drdx)
        style4View.visibility = if (homeDisplayType == 4) View.VISIBLE else View.GONE

        var style5View = findViewById<View>(R.id.yhif_tkmtmwo)
        style5View.visibility = if (homeDisplayType == 5) View.VISIBLE else View.GONE

    }


    /**
     * One LoadingDialog is reused for the activity's lifetime. A later call just calls show on the
     * same dialog.
     */
    private fun loading() {
        if (yjLoadingDialog == null) {
            yjLoadingDialog = LoadingDialog(this)
            yjLoadingDialog!!.show()
        } else {
            yjLoadingDialog?.show()
        }

    }

///申请所有文件的读写权限
    fun requestManageStorage(requestCode: Int = 1001, then : (() ->Unit)? = null) {
        // On API 30 and later, without all-files access, a dialog sends the user to the system
        // settings screen with requestCode, and then is not invoked. The save resumes in
        // onActivityResult instead. On older versions, or when access is already granted, then
        // runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                AlertDialog.Builder(this)
                    .setMessage("本程序需要您同意允许访问所有文件权限")
                    .setPositiveButton("确定") { _, _ ->
                        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        startActivityForResult(intent, requestCode)
                    }
                    .show()
            }else{
                then?.invoke()
            }
        }else{
            then?.invoke()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the default code 1001 from requestManageStorage is handled, so a caller using
        // another code gets no save after returning. Access is checked again because the user can
        // leave the settings screen without granting it.
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    ToastUtils.showToast("无法使用文件权限")
                }else{
                    saveImage()
                }
            }else{
                saveImage()
            }
        }
    }
    /**
     * Empty, because all setup happens in initView.
     */
    override fun initData() {
    }


}
