/*
 * On task start, asks AdController to load the stored ad id with its callback and optional
 * position.
 */
package app.util

import app.ui.dialog.TaskRunner

class AdLoadTask(private val callback: AdManager.AdCallbackAdapter, private val adId: String, private val position: Int?) : TaskRunner.TaskListener {
    override fun onTaskStart() {
        AdController.loadAd(callback, adId, position)
    }
}
