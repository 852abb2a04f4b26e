package com.quadazo.eeew.home

import android.content.Intent
import android.widget.TextView
import app.util.AdController
import com.quadazo.eeew.feature.photo.picker.ChoosePictureActivity
import com.sc.battery.ysdcws.R

/**
 * The picture-flow feature (type 10): the effect screen of the picked picture ("imageUri"); its static
 * is the gallery step of InitViewClickHandler (the storage step is the preview's).
 */
class ImageFilterActivity : ImagePreviewActivity() {

    /** The button picks another picture (full ad, storage, then the picker). */
    override fun bindButton(button: TextView) {
        button.setText(R.string.photo_title_pick)
        AdController.bindClick(button, InitViewClickHandler(this))
    }

    companion object {
        /** The picker again, for another picture of the same feature. */
        @JvmStatic
        fun openGallery(activity: ImageFilterActivity) {
            activity.startActivity(Intent(activity, ChoosePictureActivity::class.java)
                .putExtra("contentType", activity.intent.getIntExtra("contentType", 10)))
            activity.finish()
        }
    }
}
