/*
 * Save-button listener that saves the current image directly before API 30, and from API 30 on
 * goes through requestManageStorage first.
 */
package com.sc.battery.ysdcws.ui.huoshan.page

import android.os.Build

import app.util.AdController

class StorageClickListener(val activity: PictureCompositionActivity) : AdController.ConfirmListener {


    override fun onEventClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.requestManageStorage(then = {
                activity.saveImage()
            })
        }else{
            activity.saveImage()
        }

    }
}
