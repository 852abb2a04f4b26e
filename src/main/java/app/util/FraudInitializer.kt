package app.util

import android.content.Context
import android.util.Log
import cn.zenbedex.android.shell.FMAgent
import com.androidx.utils.PlateThreadUtils

object FraudInitializer {

    interface SuccessCallback {
        fun onSuccess()
    }

    fun initBlackBox(context: Context, callback: SuccessCallback? = null) {
        if (FeatureFlags.isEmpty(ConfigReader.readValue("blackbox"))){
            // The blackbox arrives asynchronously. When the flag is off, nothing is saved and the
            // callback never runs.
            FMAgent.initWithCallback(context, FMAgent.ENV_PRODUCTION) { blackbox: String ->
                PlateThreadUtils.runOnUiThread {
                    Log.e("init td","blackbox: $blackbox")
                    PrefsHelper.save("blackbox", blackbox)
                    callback?.onSuccess()
                }
            }
        }
    }
}
