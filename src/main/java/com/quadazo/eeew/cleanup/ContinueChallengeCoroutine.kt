/*
 * Ends or resumes a challenge step when invoked: from index 21 on it resets and shows the dialog,
 * otherwise the timer resumes; pEdit2 closes in both cases.
 */
package com.quadazo.eeew.cleanup

import com.app.dialog.ChallengeDialog

class ContinueChallengeCoroutine(private val callback: EditChallengeCallback) {
    operator fun invoke() {
        callback.activity.apply {
            if (getChallengeIndex() >= 21) {
                resetChallengeStatic()
                ChallengeDialog(this).show()
                mViewModel.updateCountMap(getCountMap())
                setChallengeIndex(0)
                refreshProgress()
            } else {
                getTimer().resume()
                refreshProgress()
                refreshOptions()
            }
            callback.pEdit2.dismiss()
        }
    }
}
