/*
 * Handles a confirm click from ImagePreviewActivity by passing AdHelper.loadFullAd a callback that
 * shows a reward ad with the activity's own reward handler.
 */
package com.quadazo.eeew.home

import android.os.Build
import app.ads.AdHelper
import app.util.AdController

class InitViewClickHandlerB(
    private val activity: ImagePreviewActivity
) : AdController.ConfirmListener {
    override fun onEventClick() {
        AdHelper.loadFullAd(activity) {
            // API 30 and above route through requestPermissionThen first; older versions skip that
            // step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ImagePreviewActivity.requestPermissionThen(activity) {
                    ImagePreviewActivity.showRewardAd(
                        activity,
                        ImagePreviewActivity.getRewardHandler(activity),
                    )
                }
            } else {
                // Same reward-ad call as above, made directly without the permission step.
                ImagePreviewActivity.showRewardAd(
                    activity,
                    ImagePreviewActivity.getRewardHandler(activity),
                )
            }
        }
    }
}
