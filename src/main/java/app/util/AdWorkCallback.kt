/*
 * A WorkCallBack whose onFinish looks up a boolean in PlateMmkvUtils, keyed by a string resource
 * resolved through PlateStringUtils.
 */
package app.util

import com.androidx.plate.callback.WorkCallBack
import com.androidx.utils.PlateMmkvUtils
import com.androidx.utils.PlateStringUtils
import com.sc.battery.ysdcws.R

class AdWorkCallback : WorkCallBack {
    override fun onFinish() {
        PlateMmkvUtils.getBoolean(PlateStringUtils.getString(R.string.ymjcaf_sksqeuy))
    }
}
