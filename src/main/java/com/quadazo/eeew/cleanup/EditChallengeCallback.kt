/*
 * Handles the two buttons of the wrong-answer dialog shown during a literacy challenge. Its state
 * lives in LiteracyChallengeActivity and is reached through that class's static accessors: the
 * question timer, the challenge index and the count map. Either button only closes the dialog
 * while that timer is running. Otherwise, confirm plays two Lottie animations and then either
 * shows a reward ad or moves to the next question, and cancel ends the round at once.
 */
package com.quadazo.eeew.cleanup

import app.ads.AdHelper
import app.ui.dialog.WrongAnswerDialog
import com.airbnb.lottie.LottieAnimationView
import com.androidx.plate.PlateTools
import com.dramenia.washd.ChallengeHost
import com.app.dialog.ChallengeDialog
import com.sc.battery.ysdcws.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditChallengeCallback(
    val activity: LiteracyChallengeActivity,
    val pEdit2: WrongAnswerDialog
) : WrongAnswerDialog.DialogListener {
    override fun onConfirm() {
        // Every step in the else branch runs only when the timer is not running.
        if (LiteracyChallengeActivity.getTimer(activity).isRunning) {
            pEdit2.dismiss()
        } else {
            // Each Lottie view gets its image folder before its JSON is set, so the animation can
            // resolve its image assets when it loads.
            activity.findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz).also {
                it.setImageAssetsFolder("lottie/bzdb_left_do/images")
            }
            activity.findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz)
                .setAnimation("lottie/bzdb_left_do/data.json")
            activity.findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz).playAnimation()
            activity.findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp).also {
                it.setImageAssetsFolder("lottie/bzdb_right_do/images")
            }
            activity.findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp)
                .setAnimation("lottie/bzdb_right_do/data.json")
            activity.findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp).playAnimation()
            // The ad path needs both flags to be true, and the inner flag then picks a reward ad
            // or an immediate continue without an ad.
            if (PlateTools.isTotalOnoff() && PlateTools.isExistMarker2()) {
                // true goto ad
                if (PlateTools.isInsideOnoff2()) {
                    // The callback passes itself to ContinueChallengeLambda, so this dialog and
                    // activity stay reachable after the ad.
                    AdHelper.loadDefaultRewardAd(activity, ContinueChallengeLambda(this))
                } else {
                    // The index is raised before the coroutine is launched, so any code that runs
                    // later reads the new value.
                    LiteracyChallengeActivity.setChallengeIndex(activity, LiteracyChallengeActivity.getChallengeIndex(activity) + 1)
                    CoroutineScope(Dispatchers.Main).launch { ContinueChallengeCoroutine(this@EditChallengeCallback)() }
                }
            } else {
                LiteracyChallengeActivity.setChallengeIndex(activity, LiteracyChallengeActivity.getChallengeIndex(activity) + 1)
                CoroutineScope(Dispatchers.Main).launch {
                    // At index 20, confirm raises it to 21, which meets this bound: the round is
                    // reset, the completion dialog is shown, the counts are reported and the index
                    // goes back to 0. At 19, confirm raises it to 20, so the timer resumes and new
                    // options are drawn.
                    if (LiteracyChallengeActivity.getChallengeIndex(activity) >= 21) {
                        LiteracyChallengeActivity.resetChallengeStatic(activity)
                        val dialog = ChallengeDialog(activity)
                        dialog.show()
                        (activity.mViewModel as ChallengeHost).reportChallenge(LiteracyChallengeActivity.getCountMap(activity))
                        LiteracyChallengeActivity.setChallengeIndex(activity, 0)
                        LiteracyChallengeActivity.refreshProgress(activity)
                    } else {
                        LiteracyChallengeActivity.getTimer(activity).resume()
                        LiteracyChallengeActivity.refreshProgress(activity)
                        LiteracyChallengeActivity.refreshOptions(activity)
                    }
                    // The dialog closes in both branches, after the UI for the new index is set.
                    pEdit2.dismiss()
                }
            }
        }
    }

    override fun onCancel() {
        if (LiteracyChallengeActivity.getTimer(activity).isRunning) {
            pEdit2.dismiss()
        } else {
            // Cancel does the same reset and report as finishing at 21, but it shows no completion
            // dialog and it also resets the timer.
            LiteracyChallengeActivity.resetChallengeStatic(activity)
            (activity.mViewModel as ChallengeHost).reportChallenge(LiteracyChallengeActivity.getCountMap(activity))
            LiteracyChallengeActivity.setChallengeIndex(activity, 0)
            LiteracyChallengeActivity.refreshProgress(activity)
            LiteracyChallengeActivity.getTimer(activity).reset()
            pEdit2.dismiss()
        }

    }
}
