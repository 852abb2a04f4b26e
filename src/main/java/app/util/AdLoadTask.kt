package app.util

import app.ui.dialog.TaskRunner

/**
 * Defers loadAd until the runner executes; position may stay null.
 */
class AdLoadTask(private val callback: AdController.AdCallback2, private val adId: String, private val position: Int?) : TaskRunner.TaskListener {
    override fun execute() {
        AdController.loadAd(callback, adId, position)
    }
}
