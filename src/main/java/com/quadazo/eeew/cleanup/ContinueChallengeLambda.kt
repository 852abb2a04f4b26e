/*
 * Acts as a no-argument function that advances the challenge index by one and then, on the main
 * dispatcher, either finishes the run or resumes the timer and refreshes the screen before
 * dismissing pEdit2.
 */
package com.quadazo.eeew.cleanup

import com.app.dialog.ChallengeDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContinueChallengeLambda(private val callback: EditChallengeCallback) : () -> Unit {
    override fun invoke() {
        val activity = callback.activity
        // The increment happens before the launched block runs, so an index of 20 becomes 21 and
        // takes the reset branch.
        activity.setChallengeIndex(activity.getChallengeIndex() + 1)

        CoroutineScope(Dispatchers.Main).launch {
            // Once the index reaches 21, show the dialog and start over; otherwise resume.
            if (activity.getChallengeIndex() >= 21) {
                activity.resetChallengeStatic()
                ChallengeDialog(activity).show()
                activity.mViewModel.updateCountMap(activity.getCountMap())
                activity.setChallengeIndex(0)
                activity.refreshProgress()
            } else {
                activity.getTimer().resume()
                activity.refreshProgress()
                activity.refreshOptions()
            }
            callback.pEdit2.dismiss()
        }
    }
}
