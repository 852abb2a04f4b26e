package app.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.app.dialog.BaseAnimDialog
import com.sc.battery.ysdcws.R

/**
 * 任务弹窗: offered when an ad cannot be watched. "去完成" tells listener the task has started and
 * reports the outcome to the finish listener; the close icon only dismisses. params are the task's
 * request values (type, token, checkThird).
 */
class TaskRunner(context: Context?, private val params: Map<*, *>) : BaseAnimDialog(context!!) {

    var listener: TaskListener? = null

    private var finishListener: TaskFinishListener? = null

    fun setListener(listener: TaskFinishListener) {
        finishListener = listener
    }

    override fun getLayoutId() = R.layout.dialog_task_runner

    override fun initView() {
        findViewById<ImageView>(R.id.iv_task_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_task_start).setOnClickListener {
            dismiss()
            listener?.onTaskStart()
            // No reward value comes back from the task here, so none is reported.
            finishListener?.onChangeToFree(null, null)
        }
    }

    override fun getWidthRatio() = 0.8f

    interface TaskListener {
        fun onTaskStart()
    }

    interface TaskFinishListener {
        fun onChangeToFree(res: String?, type: Int?)
    }
}
