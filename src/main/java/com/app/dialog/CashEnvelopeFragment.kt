/*
 * Shows a cash envelope page that works either as a dialog or as an embedded page, and claims its
 * reward at most once per day based on the stored time in "isFirstCashEnvelopOpenTime". When the
 * view is created, a progress bar is filled from prefs and a 5-second countdown is built; the
 * countdown runs only while the page is resumed and visible, and when it finishes it opens the
 * envelope. Opening the envelope stops the countdown and starts a reward video. completeReward
 * posts the reward form, reports the reward, counts the open in "openRedNumber", closes the
 * tracker and loading dialog, and shows one of two reward dialogs before dismissing.
 */
package com.app.dialog

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import app.util.DateUtil
import app.util.FeatureFlags
import app.util.ToastUtils
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import app.util.AdController
import app.util.PrefsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class CashEnvelopeFragment : DialogFragment() {

    /** What the opener keeps open while the envelope is claimed; closed once the claim is paid. */
    fun interface Tracker {
        fun close()
    }

    /**
     * Defaults to a no-op; completeReward closes it after a successful claim and hands it to
     * whichever reward dialog it builds.
     */
    var tracker: Tracker = Tracker { }
    var loadingDialog: AdLoadingDialog? = null
    var answerQuestionsRedDialog: AnswerQuestionsRedDialog? = null
    var cashRedEnvelopeRewardDialog: CashRedEnvelopeRewardDialog? = null
    /**
     * Passed to HomeRedPacketDialog and CashRedEnvelopeRewardDialog; stays 0 unless the opener
     * sets it.
     */
    var taskId = 0
    var sourcePage = "envelope"
    /**
     * requireActivity throws IllegalStateException once the fragment is detached, so read this
     * only while attached.
     */
    val hostActivity: FragmentActivity get() = requireActivity()
    /** The fragment whose child manager shows the reward dialogs: the envelope's parent, else itself. */
    val parentFragmentRef: Fragment get() = parentFragment ?: this
    /**
     * Set in onViewCreated and nulled by openEnvelope, so the lifecycle callbacks' safe calls do
     * nothing after an open and the countdown can't restart.
     */
    private var countdown: CashEnvelopeCountdown? = null

    fun redPacketType(): String = "147"

    /** Shown as a dialog it closes; kept as a page (a tab) it stays where it is. */
    override fun dismiss() {
        if (showsDialog) super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cash_envelope, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs synchronously once per view; the bar is not refreshed later if the prefs change.
        ProgressSyncTask(view.findViewById(R.id.rewards_envelope_progress)).run()
        view.findViewById<LottieAnimationView>(R.id.dwnyx_npjcqnl_otddbz).setOnClickListener { openEnvelope() }
        view.findViewById<View>(R.id.rewards_envelope_packet).setOnClickListener { HomeRedPacketDialog(parentFragmentRef, sourcePage, taskId).showDialog(parentFragmentRef.childFragmentManager) }
        // Ticks show whole seconds by truncation, e.g. 4990 ms left reads as 4.
        countdown = CashEnvelopeCountdown(5000, 1000, this)
    }

    /** The countdown runs only while this page is the one shown, and starts again on its return. */
    override fun onResume() {
        super.onResume()
        // CountDownTimer.start always restarts from the full 5000 ms, so coming back resets the
        // countdown.
        if (!isHidden) countdown?.start()
    }

    override fun onPause() {
        countdown?.cancel()
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The isResumed check keeps a page that is unhidden while paused from counting down in the
        // background.
        if (hidden) countdown?.cancel() else if (isResumed) countdown?.start()
    }

    override fun onDestroyView() {
        countdown?.cancel()
        super.onDestroyView()
    }

    /** Once a day: the first open of a day plays the reward ad, then claims the envelope. */
    fun openEnvelope() {
        val last = PrefsHelper.getLong("isFirstCashEnvelopOpenTime")
        // A zero time means never opened; otherwise a day difference below 1 counts as already
        // claimed, and only a toast is shown.
        if (last != 0L && DateUtil.dayDifferenceFromNow(last) < 1) {
            ToastUtils.show("今日红包已领取，明天再来吧")
            return
        }
        // Stopping and dropping the countdown keeps onFinish from opening the envelope again while
        // the ad plays.
        countdown?.cancel()
        countdown = null
        AdController.showRewardVideo(hostActivity, com.app.dialog.RewardFetchCallback(this))
    }



    /**
     * An inner class so it can read the fragment's tracker, dialogs, taskId and sourcePage.
     */
    inner class RewardFetchCallback() {

        /**
         * Reads "orderNo" and "redPacketType" from the form; a missing key becomes the text "null"
         * through toString.
         */
        suspend fun completeReward(rewardFormData: Map<String,Any?>): Unit {
            try {
                val apiService = ApiClientConfig(1).getService()
                val response = apiService.getRewardedV2(rewardFormData)
                // Both a 200 code and a payload that FeatureFlags accepts are needed; anything
                // else takes the toast-and-dismiss branch.
                if (response.code == 200 && FeatureFlags.isValid(response.data)) {
                    val bonusData = response.data ?: return

                    AdController.instance.reportReward(
                        bonusData.cash,
                        bonusData.coin,
                        rewardFormData["redPacketType"].toString(),
                        "envelope"
                    )
                    // The count is never reset here, so it keeps growing across days and is read
                    // back right after the increment.
                    PrefsHelper.put("openRedNumber", PrefsHelper.getInt("openRedNumber") + 1)
                    tracker.close()
                    loadingDialog?.dismiss()

                    val currentCount = PrefsHelper.getInt("openRedNumber")
                    // Only the second open picks AnswerQuestionsRedDialog; counts such as 1, 3 or
                    // 4 go to the cash reward dialog.
                    if (currentCount == 2) {
                        // --- Quiz Dialog Logic ---
                        if (answerQuestionsRedDialog == null) {
                            // Built once and reused; later claims refresh its order number and
                            // award through bind.
                            answerQuestionsRedDialog = AnswerQuestionsRedDialog(
                                hostActivity,
                                tracker,
                                rewardFormData["orderNo"].toString(),
                                bonusData.awardCash,
                                parentFragmentRef,
                                sourcePage
                            )
                        }

                        // Safety check: Don't show if activity is finishing
                        if (!requireActivity().isFinishing) {
                            // The inner dialog is null before the first show; the check keeps a
                            // dialog that is already showing from being added twice.
                            if (answerQuestionsRedDialog!!.dialog == null || !answerQuestionsRedDialog!!.dialog!!.isShowing) {
                                // showNow commits at once, so the dialog is added before bind
                                // passes it the order number, award cash and source page.
                                answerQuestionsRedDialog!!.showNow(
                                    parentFragmentRef.childFragmentManager,
                                    "answerQuestionsRedDialog"
                                )

                                // Pass the variables here
                                answerQuestionsRedDialog!!.bind(
                                    rewardFormData["orderNo"].toString(),
                                    bonusData.awardCash,
                                    sourcePage
                                )
                            }
                        }
                    } else {
                        // --- Cash Reward Logic ---
                        if (cashRedEnvelopeRewardDialog == null) {
                            cashRedEnvelopeRewardDialog = CashRedEnvelopeRewardDialog(
                                hostActivity,
                                tracker,
                                rewardFormData["orderNo"].toString(),
                                bonusData.awardCash,
                                false,
                                taskId,
                                parentFragmentRef,
                                sourcePage
                            )
                        }

                        // Safety check: Don't show if activity is finishing
                        if (!hostActivity.isFinishing) {
                            // Same guard as the other branch: show only if it has never been shown
                            // or is no longer on screen.
                            if (cashRedEnvelopeRewardDialog!!.dialog == null || !cashRedEnvelopeRewardDialog!!.dialog!!.isShowing) {
                                cashRedEnvelopeRewardDialog!!.showNow(
                                    parentFragmentRef.childFragmentManager,
                                    "cashRedEnvelopeRewardDialog"
                                )

                                // Pass the variables here
                                cashRedEnvelopeRewardDialog!!.bind(
                                    rewardFormData["orderNo"].toString(),
                                    bonusData.awardCash,
                                    false,
                                    taskId
                                )
                            }
                        }
                    }
                    // Closes the envelope only when it is shown as a dialog, as the dismiss
                    // override decides.
                    dismiss()
                } else {
                    // An empty or null message shows no toast, but the envelope is dismissed
                    // either way.
                    if (!response.message.isNullOrEmpty()) {
                        ToastUtils.show(response.message.toString())
                    }
                    dismiss()
                }


            } catch (e: Exception) {
                // Any failure, including the network call, lands here; the message may be null.
                ToastUtils.show(e.message)
                loadingDialog?.dismiss()
                dismiss()
            }

        }


    }

    /**
     * Run directly, not posted; ProgressBar clamps the progress to max, e.g. max 5 with 7 done
     * shows a full bar.
     */
    class ProgressSyncTask(private val progressBar: ProgressBar) : Runnable {
        override fun run() {
            progressBar.max = PrefsHelper.getInt("maxVideoCnt")
            progressBar.progress = PrefsHelper.getInt("nowVideoCnt")
        }
    }

    /**
     * Holds the fragment and looks its views up on each tick, so after onDestroyView the lookups
     * return null and nothing changes.
     */
    class CashEnvelopeCountdown(millisInFuture: Long, countDownInterval: Long, private val fragment: CashEnvelopeFragment) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // The countdown text updates only while today's envelope is still unclaimed.
            if (PrefsHelper.getLong("isFirstCashEnvelopOpenTime") == 0L || DateUtil.dayDifferenceFromNow(PrefsHelper.getLong("isFirstCashEnvelopOpenTime")) >= 1) {
                fragment.view?.findViewById<TextView>(R.id.uktr_dueuc_hhlzsbj)?.apply {
                    this.text = "${((millisUntilFinished / 1000).toString())}s后自动领取"
                }
            }

            // From 3 seconds left, hezss_jvig becomes visible and stays visible.
            if ((millisUntilFinished / 1000).toInt() <= 3) {
                fragment.view?.findViewById<ImageView>(R.id.hezss_jvig)?.apply {
                    this.visibility = View.VISIBLE
                }
            }

        }

        override fun onFinish() {
            // Auto-open is skipped if the view is gone or the view with id dwnyx_npjcqnl_otddbz is
            // selected.
            val ivEnvelope = fragment.view?.findViewById<LottieAnimationView>(R.id.dwnyx_npjcqnl_otddbz)
            if (ivEnvelope != null) {
                if (!ivEnvelope.isSelected) {
                    // Auto-open only on first use or when at least a day has passed since the last open
                    if (PrefsHelper.getLong("isFirstCashEnvelopOpenTime") != 0L) {
                        // Repeats openEnvelope's daily check so an already claimed day ends
                        // silently, without its toast.
                        if (DateUtil.dayDifferenceFromNow(PrefsHelper.getLong("isFirstCashEnvelopOpenTime")) < 1) {
                            return
                        }
                    }
                    fragment.openEnvelope()
                }
            }
        }
    }
}
