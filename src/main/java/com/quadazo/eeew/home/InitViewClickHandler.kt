/*
 * Handles a confirm click from ImageFilterActivity by passing AdHelper.loadFullAd a callback that
 * opens the gallery.
 */
package com.quadazo.eeew.home

import android.os.Build
import app.ads.AdHelper
import app.util.AdController

class InitViewClickHandler(
    private val activity: ImageFilterActivity
): AdController.ConfirmListener {
    override fun onEventClick() {
        AdHelper.loadFullAd(activity) {
            // On API 30 and above, the gallery opens only through
            // ImagePreviewActivity.requestPermissionThen's callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ImagePreviewActivity.requestPermissionThen(activity) {
                    ImageFilterActivity.openGallery(activity)
                }
            } else {
                ImageFilterActivity.openGallery(activity)
            }
        }
    }
}
