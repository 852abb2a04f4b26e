/*
 * Lets the user pick one photo from the device gallery, or take a new one, and passes its path to
 * an editing screen chosen by the contentType extra. initView reads the extras, sets up a
 * four-column grid and fills it through getSystemPhotoList, which queries MediaStore for existing
 * jpg, png, jpeg and bmp files. Tapping a grid item keeps at most one selection, stored by adapter
 * position in choosePicture and by path in chooseTwoPicUrlList. The camera item opens
 * CameraCaptureActivity, and onActivityResult registers the new file, rescans it and preselects
 * it. The next button runs openEditor, which forwards the selected path and finishes this screen.
 */
package com.quadazo.eeew.feature.photo.picker

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdHelper
import app.ui.dialog.PermissionTipDialog
import com.quadazo.eeew.feature.photo.picker.PictureItem
import app.util.ClickBinder
import app.util.common.LayoutHelper
import app.util.ToastUtils
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseActivity
import com.quadazo.eeew.home.ImageFilterActivity
import com.quadazo.eeew.home.ImagePreviewActivity
import com.quadazo.eeew.home.PictureComposeActivity
import com.quadazo.eeew.home.PictureCompositionActivity
import com.quadazo.eeew.home.PictureCompositionActivity2
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import java.io.File

// The views of qt_choose_picture_activity_wm, by their ids.
private val ChoosePictureActivity.hezss_jvig get() = findViewById<ImageView>(R.id.hezss_jvig)
/**
 * Each getter calls findViewById again on every access. zbilk_clnpcki_htqdlr is the button whose
 * click runs openEditor and whose text onActivityResult changes.
 */
private val ChoosePictureActivity.zbilk_clnpcki_htqdlr get() = findViewById<TextView>(R.id.zbilk_clnpcki_htqdlr)
private val ChoosePictureActivity.myoqpyt_fyjiuz get() = findViewById<ViewGroup>(R.id.myoqpyt_fyjiuz)
private val ChoosePictureActivity.nxlzirg_eain get() = findViewById<ViewGroup>(R.id.nxlzirg_eain)
private val ChoosePictureActivity.hlvxz_ickeizp get() = findViewById<RecyclerView>(R.id.hlvxz_ickeizp)

/**
 * choosePicture and chooseTwoPicUrlList hold the same selection in two forms, so every path that
 * changes one clears or updates the other.
 */
class ChoosePictureActivity : BaseActivity() {

    // Created in initView. The !! uses in the click listener and onActivityResult rely on initView
    // having run first.
    var choosePicAdapter: PictureAdapter? = null

    // Read from the isCameraToGallery extra. When true, each editor launch and each camera tap
    // posts the string "111" on the default EventBus.
    var isCameraToGallery: Boolean = false

    // Request code passed by launchCamera and checked in onActivityResult to recognise the capture
    // result.
    val TAKEPICTURE = 1  //拍照
    // Taken from the contentType extra, default 1. It chooses the target screen in openEditor, is
    // passed to the adapter, and the value 17 changes where a captured path is stored.
    var intentType = 1
    // The adapter receives this same list instance, so the clear and add calls in
    // getSystemPhotoList change what it shows once it is notified.
    private val dataList: MutableList<PictureItem> = mutableListOf() //所有图片列表

    //保存选择的图片
    var choosePicture = mutableMapOf<Int, Boolean>()

    val chooseOnePicUrlList = mutableListOf<String>() //选择了一张的图片列表
    // Holds at most one path, because every writer clears it before adding. openEditor reads only
    // index 0.
    val chooseTwoPicUrlList = mutableListOf<String>() //选择了两张的图片列表
    var again: String? = null

    private var wmPermissionsDialog: PermissionTipDialog? = null

    // Asks AdHelper for storage permissions with request code 2 and passes a callback that reloads
    // the grid through getSystemPhotoList.
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        AdHelper.checkAndRequestPermissions(this, true, AdHelper.STORAGE_PERMISSIONS, 2) {
            getSystemPhotoList(this)
        }
    }


    // Does nothing but show a toast while no path is selected. Otherwise it routes by intentType.
    private fun openEditor() {
        if (chooseTwoPicUrlList.size > 0) {
            when (intentType) {
                // Each branch does the same steps: pass intentType as contentType and the first
                // path as imageUri, start the target, finish, then post "111" if
                // isCameraToGallery. Unlisted types, such as the default 1 or 17, match no branch,
                // so nothing is launched and the screen stays open.
                2, 3, 6, 20, 21, 23, 24, 25 -> {
                    val intent = Intent(this, ImagePreviewActivity::class.java)
                    intent.putExtra("contentType", intentType)
                    intent.putExtra("imageUri", chooseTwoPicUrlList[0])
                    startActivity(intent)
                    finish()
                    if (isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                }

                5, 9 ->{
                    val intent = Intent(this, PictureComposeActivity::class.java)
                    intent.putExtra("contentType", intentType)
                    intent.putExtra("imageUri", chooseTwoPicUrlList[0])
                    startActivity(intent)
                    finish()
                    if (isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                }
                10 ->{

                    val intent = Intent(this, ImageFilterActivity::class.java)
                    intent.putExtra("contentType", intentType)
                    intent.putExtra("imageUri", chooseTwoPicUrlList[0])
                    startActivity(intent)
                    finish()
                    if (isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                }


                11 -> {
                    val intent = Intent(this, PictureCompositionActivity::class.java)
                    intent.putExtra("contentType", intentType)
                    intent.putExtra("imageUri", chooseTwoPicUrlList[0])
                    startActivity(intent)
                    finish()
                    if (isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                }

                12, 13, 16 -> {
                    val intent = Intent(this, ImagePreviewActivity::class.java)
                    intent.putExtra("contentType", intentType)
                    intent.putExtra("imageUri", chooseTwoPicUrlList[0])
                    startActivity(intent)
                    finish()
                    if (isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                }

                18 ->{

                    // Unlike type 11, this targets the PictureCompositionActivity in the huoshan
                    // page package, which is why the name is fully qualified.
                    val intent = Intent(this, com.sc.battery.ysdcws.ui.huoshan.page.PictureCompositionActivity::class.java)
                    intent.putExtra("contentType", intentType)
                    intent.putExtra("imageUri", chooseTwoPicUrlList[0])
                    startActivity(intent)
                    finish()
                    if (isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                }
                22 ->{

                    val intent = Intent(this, PictureCompositionActivity2::class.java)
                    intent.putExtra("contentType", intentType)
                    intent.putExtra("imageUri", chooseTwoPicUrlList[0])
                    startActivity(intent)
                    finish()
                    if (isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                }

            }


        } else {
            ToastUtils.showToast("未选择照片")
        }
    }

    // The result comes back to onActivityResult under TAKEPICTURE, with the file path in the
    // imageUri extra.
    private fun launchCamera() {
        val intent = Intent(this@ChoosePictureActivity, CameraCaptureActivity::class.java)
        intent.putExtra("isTake", true);
        startActivityForResult(intent, TAKEPICTURE)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled captures, other request codes and a missing data intent are all ignored.
        if (requestCode == TAKEPICTURE && resultCode == RESULT_OK && null != data) {
            val path = data.getStringExtra("imageUri") // 图片绝对路径
            path?.let {
                // OPPO、小米 Android 10 及以上不写入媒体库
                if ((Build.MANUFACTURER.uppercase() != "OPPO") || ((Build.MANUFACTURER.uppercase() == "OPPO") && (Build.VERSION.SDK_INT < 29))) {
                    if ((Build.MANUFACTURER.uppercase() != "XIAOMI") || ((Build.MANUFACTURER.uppercase() == "XIAOMI") && (Build.VERSION.SDK_INT < 29))) {
                        // An insert failure is swallowed, and the scan broadcast below still runs.
                        try {
                            val values = ContentValues()
                            values.put(MediaStore.Images.Media.DATA, path)
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/commic")
                            contentResolver.insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } catch (e: Exception) {
                        }
                    }
                }

                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))
                // The reload runs one second later on this thread's looper and rebuilds dataList
                // from the media store.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        checkAndRequestPermission()

                    }
                }, 1000)

                // The selection reset runs right away, before the delayed reload. Grid position 1
                // is then marked as chosen.
                choosePicAdapter!!.deleteAllChoosePicture()
                choosePicture.clear()
                chooseOnePicUrlList.clear()
                chooseTwoPicUrlList.clear()
                choosePicture[1] = true
                // For type 17 the path goes to chooseOnePicUrlList and the button shows step 1/2;
                // openEditor reads only chooseTwoPicUrlList.
                if (intentType == 17) {
                    chooseOnePicUrlList.add(path)
                    choosePicAdapter!!.setChooseTwoPicture(1, true)

                    zbilk_clnpcki_htqdlr.text = "下一步1/2"
                } else {
                    chooseTwoPicUrlList.add(path)
                    choosePicAdapter!!.setChooseOnePicture(1, true)
                    zbilk_clnpcki_htqdlr.text = "下一步"
                }
                // Only row 1 is redrawn. The full reload redraws everything later.
                choosePicAdapter?.notifyItemChanged(1)


            }


        }

    }

    // The back image closes the screen without a result.
    override fun initData() {
        hezss_jvig.setOnClickListener {
            finish()
        }
        ClickBinder.bind(zbilk_clnpcki_htqdlr, object : ClickBinder.ClickCallback {
            override fun onClick() {
                openEditor()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        with(this){
            LayoutHelper.bindLayout(this,myoqpyt_fyjiuz)
            LayoutHelper.setLightStatusBar(this, true)
            AdHelper.loadDefaultNativeAd(this,nxlzirg_eain)
        }
        // The extras are read after the layout is bound but before the adapter is built, because
        // the adapter constructor takes intentType.
        intentType = intent.getIntExtra("contentType", 1)
        again = intent.getStringExtra("again")
        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery",false)

        //图片选择列表
        val linearLayoutManager = GridLayoutManager(this, 4)
        // Four columns scrolling vertically.
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        hlvxz_ickeizp.layoutManager = linearLayoutManager
        // Removing the animator makes the notify calls redraw the selection marks without the
        // default change animation.
        hlvxz_ickeizp.setItemAnimator(null)
        choosePicAdapter = PictureAdapter(this as Context, dataList, intentType)
        hlvxz_ickeizp.adapter = choosePicAdapter
        //获取手机的相册列表
        getSystemPhotoList(this)

        // Example: an item of view type 2 spans 3 of the 4 columns, and every other item spans 1.
        choosePicAdapter!!.setGridSpanSizeLookup { gridLayoutManager, viewType, position ->
            when (viewType) {
                2 -> 3
                else -> 1
            }
        }

        // bean is read up front but is used only by the selection branch.
        choosePicAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as PictureItem
            when (view.id) {
                // The "111" event is posted before the permission request, whether or not the
                // camera then opens.
                R.id.iiosg_uzde ->{ //拍照
                    if (isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                    AdHelper.requestPermissions(this, AdHelper.CAMERA_PERMISSIONS, 1){
                        launchCamera()
                    }
                }
                R.id.kjbjojk_mobcof -> {
                    if (choosePicture.containsKey(position)) {   //再次点击取消选择
                        choosePicture.clear()
                        choosePicAdapter!!.deleteAllChoosePicture()
                        chooseTwoPicUrlList.clear()
                        // Only the tapped row is redrawn, since it was the only selected one.
                        adapter.notifyItemChanged(position)

                    } else {
                        choosePicture.clear()
                        choosePicAdapter!!.deleteAllChoosePicture()
                        chooseTwoPicUrlList.clear()
                        choosePicture[position] = true
                        chooseTwoPicUrlList.add(bean.url)
                        choosePicAdapter!!.setChooseOnePicture(position, true)
                        // Redraws every row, so the previously selected item also loses its mark.
                        adapter.notifyDataSetChanged()

                    }
                }
            }
        }

    }

    // The layout that holds the views the extension properties look up.
    override fun setLayoutId(): Int {
        return R.layout.qt_choose_picture_activity_wm
    }


    /**
     * 系统相册
     */
    fun getSystemPhotoList(context: Context): List<String>? {
        // Rebuilds dataList from scratch and returns the matching paths in cursor order. The grid
        // shows them reversed.
        dataList.clear()
        val photoList = mutableListOf<String>()
        val mCursor: Cursor?
        val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val mContentResolver = context.contentResolver
        // With no projection, selection or sort order, every column of every image row comes back
        // in the provider's default order.
        mCursor = mContentResolver.query(mImageUri, null,
                null,
                null,
                null)
        // Returns null when the query gives no cursor or no rows. dataList has already been
        // cleared at this point.
        if (mCursor == null || mCursor.count <= 0) {
            mCursor?.close()
            return null
        }
        while (mCursor.moveToNext()) {
            var path =
                    mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) // 路径
            // Example: "/a/Photo.JPG" gives "jpg". A path with no dot gives lastIndexOf -1, so the
            // whole path, lowercased, becomes the suffix.
            val suffix = path.substring(path.lastIndexOf(".") + 1, path.length).lowercase()    //文件后缀名

            if (suffix.equals("jpg") ||
                    suffix.equals("png") ||
                    suffix.equals("jpeg")||
                    suffix.equals("bmp")
            ) {
                // A row whose file no longer exists on disk is skipped.
                if (File(path).exists()) {//有些不存在
                    photoList.add(path)
                }
            }
        }
        mCursor.close()
        // 需要更新列表
        for (photo in photoList.reversed()) {
            // Every item is built with 1 as its second argument.
            val item = PictureItem(
                    photo,
                    1
            )
            dataList.add(item)
        }
        // The safe call allows this to run before the adapter exists. The result is discarded when
        // called from initView and from the permission callback.
        choosePicAdapter?.notifyDataSetChanged()
        return photoList
    }


}
