package com.app.dialog

import android.app.Activity
import android.widget.TextView
import app.ui.dialog.TaskRunner
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseAnimDialogTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun taskRunnerStartButtonReachesBothListeners() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val heard = mutableListOf<String>()
        val dialog = TaskRunner(activity, mapOf("type" to 1))
        dialog.listener = object : TaskRunner.TaskListener {
            override fun onTaskStart() {
                heard += "start"
            }
        }
        dialog.setListener(object : TaskRunner.TaskFinishListener {
            override fun onChangeToFree(res: String?, type: Int?) {
                heard += "finish"
            }
        })
        dialog.show()
        AppHost.idle()
        assertTrue(dialog.isShowing)
        assertEquals((activity.resources.displayMetrics.widthPixels * 0.8f).toInt(), dialog.window!!.attributes.width)

        dialog.findViewById<TextView>(R.id.tv_task_start).performClick()
        AppHost.idle()
        assertEquals(listOf("start", "finish"), heard)
        assertFalse(dialog.isShowing)
    }
}
