/*
 * Turns the image named in the launching intent into a video and plays it in a looping preview
 * that the user can save. initView reads the extras and starts composeImage. While that runs, the
 * source image is shown. composeImage compresses the image and passes its encoded data to
 * ImageUploader.configure; the callback's path goes to loadVideo, which swaps the image view for
 * the video view. loadingDialog is shared by composeImage and unLoading, and videoFile stays null
 * until a result arrives, which saveVideo and onRestart check. On Android 11+ saving goes through
 * requestManageStorage, and the settings screen's answer comes back to onActivityResult under code
 * 1001.
 */
package com.quadazo.eeew.home

import android.app.AlertDialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Environment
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
import com.studio.editor.ui.common.widget.PreviewVideoView
import common.media.core.image.utils.ImageFileUtils
import app.util.ClickBinder
import app.common.util.FileHelper
import app.util.common.LayoutHelper
import app.util.common.PathEncoder
import app.util.ToastUtils
import app.visual.volc.ImageUploader
import app.visual.volc.ResultCallback
import app.ads.AdHelper
import compressor.image.core.CompressListener
import compressor.image.core.ImageCompressor
import java.io.File

class PictureComposeActivity : BaseActivity() {

    /**
     * Defaults to 1 and is replaced by the "contentType" extra in initView, then passed as the
     * first argument to ImageUploader.configure.
     */
    private var contentType = 1
    private fun composeImage() {
        showLoadingDialog()
        // initView reads imageUri from the intent before it calls this method, so the extra must
        // be present then.
        ImageCompressor.with(this, ImageFileUtils.toFile(imageUri))
            .setLevel(4)
            .launch(object : CompressListener {
                override fun onStart() {
                }

                override fun onSuccess(file: File?) {
                    // The compressed file's data is read and encoded with PathEncoder; that
                    // encoded value is what configure receives.
                    val uri = ImageFileUtils.readBytes(file?.absolutePath)
                    val p = PathEncoder.encode(uri)
                    ImageUploader().configure(contentType, p, "", "", -1, "", object: ResultCallback {
                        override fun onResult(path: String?) {
                            // Dialogs and views are touched only from the UI thread, so every
                            // callback result is posted there.
                            runOnUiThread {
                                unLoading(true)
                                loadVideo(path)
                            }
                        }

                        // On failure videoFile stays null, so a later save attempt shows the
                        // failure toast instead of saving.
                        override fun error() {
                            runOnUiThread {
                                unLoading(false)
                            }
                        }

                    })
                }

                override fun onError(msg: Throwable?) {
                    runOnUiThread {
                        unLoading(false)
                    }

                }

            })
    }

    private var loadingDialog: LoadingDialog? = null

    private var videoFile: File? = null

    private var imageUri : String? = null

    /**
     * Creates the dialog once, on first use, and reuses that same instance on later calls.
     */
    private fun showLoadingDialog () {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.show()
        } else {
            loadingDialog!!.show()
        }
    }

    private fun loadVideo(path: String?) {
        // The callback's path is decoded before becoming a File, the reverse order of the encode
        // done before configure.
        this.videoFile = FileHelper.toFile(PathEncoder.decode(path))

        findViewById<ImageView>(R.id.skttgav_lnkgj_bfox).visibility = View.GONE
        findViewById<PreviewVideoView>(R.id.dbkars_mlgodd).visibility = View.VISIBLE
        findViewById<PreviewVideoView>(R.id.dbkars_mlgodd).setVideoPath(videoFile?.absolutePath)
        findViewById<PreviewVideoView>(R.id.dbkars_mlgodd).start()
        // The first completion restarts playback and turns looping on. A looping player does not
        // report completion again, so this runs once per prepared video.
        findViewById<PreviewVideoView>(R.id.dbkars_mlgodd).setOnCompletionListener(MediaPlayer.OnCompletionListener { mp ->
            if (!mp!!.isLooping) {
                mp.start()
                mp.setLooping(true)
            }
        })
    }

    /**
     * false shows the failure tip first. In both cases the loading dialog is dismissed if it
     * exists and is showing.
     */
    private fun unLoading(result: Boolean) {
        if (!result) {
            val tipDialog = TipDialog(this, "提示", "视频合成失败，请重新合成")
            tipDialog.show()
        }
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    /**
     * Finishes the activity only after a successful save; a failed save keeps the user here to
     * retry.
     */
    private fun saveVideo() {
        if (videoFile == null) {
            ToastUtils.showToast("图像合成失败，请重新合成")
            return
        }
        if (FileHelper.saveTo(this, videoFile!!.absolutePath)) {
            ToastUtils.showToast("保存完成")
            finish()
        } else {
            ToastUtils.showToast("保存失败")
        }
    }

    /**
     * On Android 11+ without all-files access, `then` is never called; the user's choice returns
     * through onActivityResult. That method handles only 1001, so another requestCode would not
     * lead to a save.
     */
    fun requestManageStorage(requestCode: Int = 1001, then: (() -> Unit)? = null) {
        // Android 11+ needs "all files access" before saving
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            AlertDialog.Builder(this)
                .setMessage("本程序需要您同意允许访问所有文件权限")
                .setPositiveButton("确定") { _, _ ->
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    startActivityForResult(intent, requestCode)
                }.show()
        } else {
            then?.invoke()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings screen's result code does not report the permission, so access is checked
        // again before saving.
        if (1001 == requestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    ToastUtils.showToast("无法使用文件权限")
                } else {
                    saveVideo()
                }
            } else {
                saveVideo()
            }
        }
    }

    /**
     * Playback is paused while the activity is hidden. onRestart sets the path again and restarts,
     * because it runs only after onStop.
     */
    override fun onPause() {
        super.onPause()
        findViewById<PreviewVideoView>(R.id.dbkars_mlgodd).pause()
    }

    override fun onRestart() {
        super.onRestart()
        // Nothing has been composed yet, so there is no video to resume.
        if (videoFile == null) {
            return
        }
        findViewById<PreviewVideoView>(R.id.dbkars_mlgodd).setVideoPath(videoFile?.absolutePath)
        findViewById<PreviewVideoView>(R.id.dbkars_mlgodd).start()
        findViewById<PreviewVideoView>(R.id.dbkars_mlgodd).setOnCompletionListener(MediaPlayer.OnCompletionListener { mp ->
            if (!mp!!.isLooping) {
                mp.start()
                mp.setLooping(true)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        val layout : RelativeLayout = findViewById(R.id.yprycz_iwzodw)
        LayoutHelper.bindLayout(this, layout)
        val intent = intent
        if (intent != null) {
            contentType = intent.getIntExtra("contentType", 1)
            imageUri = intent.getStringExtra("imageUri")
        }
        composeImage()

        // The source image stays visible during composition until loadVideo hides it.
        Glide.with(this).load(imageUri).into(findViewById<ImageView>(R.id.skttgav_lnkgj_bfox))
        val save : TextView = findViewById(R.id.sswkag_ttuk_ptggitw)
        ClickBinder.bind(save, object : ClickBinder.ClickCallback {
            override fun onEventClick() {
                // The save goes through AdHelper.runWithAllFilesAccess first. On Android 11+ it
                // then needs requestManageStorage; older versions save directly.
                AdHelper.runWithAllFilesAccess {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestManageStorage {
                            saveVideo()
                        }
                    } else {
                        saveVideo()
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.xrridsp_vvadq_pezr).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.qt_activity_picture_tpld
    }
}
