/*
 * When the work finishes, a flag stored under a string-resource key picks the path. If it is set,
 * the listener gets onStart, a new TaskRunner is stored in AdController, and its start is wired to
 * onComplete before it is shown. Otherwise onComplete fires at once.
 */
package app.util

import android.app.Activity
import android.content.Context
import app.ui.dialog.TaskRunner
import com.androidx.plate.callback.WorkCallBack
import com.androidx.utils.PlateMmkvUtils
import com.androidx.utils.PlateStringUtils
import com.sc.battery.ysdcws.R

class StatusCallback(
    private val adCompleteListener: AdManager.LoadCallback?,
    private val context: Context?,
    private val map: Map<*, *>
) : WorkCallBack {
    override fun onFinish() {
        System.out.println("返回状态" + PlateMmkvUtils.getBoolean(PlateStringUtils.getString(R.string.ymjcaf_sksqeuy)))
        if (PlateMmkvUtils.getBoolean(PlateStringUtils.getString(R.string.ymjcaf_sksqeuy))) {
            adCompleteListener?.onStart()
            AdController.setTaskRunner(TaskRunner(context, map))
            // The listener is attached before show(), so the runner's start reaches onComplete.
            AdController.getTaskRunner()?.listener = object : TaskRunner.TaskListener {
                override fun onTaskStart() {
                    adCompleteListener?.onComplete()

                }
            }
            // If the activity is finishing or destroyed, nothing is shown and onComplete is not
            // called here.
            if (!(context as Activity).isFinishing && !context.isDestroyed) {
                AdController.getTaskRunner()?.show()
            }
        } else {
            // On this path onStart is never called.
            adCompleteListener?.onComplete()
        }
    }
}
