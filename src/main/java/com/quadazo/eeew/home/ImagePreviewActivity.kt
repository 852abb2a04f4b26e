package com.quadazo.eeew.home

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.ads.AdHelper
import com.bumptech.glide.Glide
import com.quadazo.eeew.base.BaseActivity
import com.sc.battery.ysdcws.R

/**
 * Preview of the picked picture ("imageUri") for the one-picture features the picker sends here
 * (by "contentType"); its statics are the storage-permission and reward-ad steps of
 * InitViewClickHandlerB.
 */
open class ImagePreviewActivity : BaseActivity() {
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

        /** A reward ad, then [handler]. */
        @JvmStatic
        fun showRewardAd(activity: Activity, handler: () -> Unit) {
            AdHelper.loadAppRewardAd(activity, handler)
        }

        /** What the reward unlocks: the preview of this screen's picture again. */
        @JvmStatic
        fun getRewardHandler(activity: ImagePreviewActivity): () -> Unit = {
            activity.recreate()
        }
    }
}
