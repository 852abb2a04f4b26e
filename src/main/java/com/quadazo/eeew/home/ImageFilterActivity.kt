package com.quadazo.eeew.home

import android.content.Intent
import com.quadazo.eeew.feature.photo.picker.ChoosePictureActivity

/**
 * The picture-flow feature (type 10): the preview of the picked picture ("imageUri"); its static is the
 * gallery step of InitViewClickHandler (the storage step is the preview's).
 */
class ImageFilterActivity : ImagePreviewActivity() {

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
