package com.quadazo.eeew.home

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.ads.AdHelper
import com.bumptech.glide.Glide
import com.quadazo.eeew.base.BaseActivity
import com.quadazo.eeew.feature.photo.picker.ChoosePictureActivity
import com.sc.battery.ysdcws.R

/**
 * The picture-flow feature (type 10): shows the picked picture ("imageUri"); its statics are the
 * storage-permission and gallery steps of InitViewClickHandler.
 */
class ImageFilterActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.photo_activity_image_preview

    override fun initView(savedInstanceState: Bundle?) {
        Glide.with(this).load(intent.getStringExtra("imageUri")).into(findViewById<ImageView>(R.id.photo_preview_image))
        findViewById<ImageView>(R.id.photo_preview_back).setOnClickListener { finish() }
    }

    override fun initData() {
    }

    companion object {
        /** Storage access first (all-files access on Android 11+), then [then]. */
        @JvmStatic
        fun requestPermissionThen(activity: FragmentActivity, then: () -> Unit) {
            AdHelper.checkAndRequestPermissions(activity, true, AdHelper.STORAGE_PERMISSIONS, 2, then)
        }

        /** The picker again, for another picture of the same feature. */
        @JvmStatic
        fun openGallery(activity: ImageFilterActivity) {
            activity.startActivity(Intent(activity, ChoosePictureActivity::class.java)
                .putExtra("contentType", activity.intent.getIntExtra("contentType", 10)))
            activity.finish()
        }
    }
}
