/*
 * Shows a dialog that offers a reward for watching a rewarded video and then displays the amount
 * claimed and the balance. Construction finds the host Activity through the context chain, and
 * onCreate inflates the layout, wires the close and reward buttons, loads an ad into a container
 * and applies the current texts. A click goes to performEventClick, which picks an ad callback by
 * type. A successful getRewardedV2 response feeds showReward and refreshRewardState, while a
 * failed one shows the server message and dismisses. Texts are kept in fields, so they can be
 * computed before the layout exists.
 */
package com.app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.callback.DialogCallback
import app.util.AdController
import app.util.ClickBinder
import app.util.PrefsHelper
import com.app.redpacket.RewardData
import com.airbnb.lottie.LottieAnimationView
import com.app.api.ApiClientConfig
import com.sc.battery.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID
import app.util.ToastUtils
import app.util.FeatureFlags
import app.util.AdManager
import app.api.client.Signer

/**
 * The reward offer behind an ad: what was paid and the balance, and a button that plays the ad of
 * this dialog's type; each type's callback claims its redPacketType and shows the new balance.
 */
class RewardDialog(context: Context, var type: Int, var rewardData: RewardData?, val baseDialog: Dialog?) : Dialog(context) {

    constructor(act: FragmentActivity, baseDialog: Dialog?, orderNo: String, awardCash: String?, isDouble: Boolean, type: Int, fragment: Fragment) :
        this(act, type, null, baseDialog) {
        // The secondary constructor's body runs after every property initializer, so the values
        // bind assigns are not reset to the "" and null defaults declared below.
        bind(orderNo, awardCash, isDouble, type)
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity; first() throws if the chain
     * holds none, so the dialog must be built from an Activity context.
     */
    val activity: Activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
    var dialogCallback: DialogCallback? = null
    /**
     * Set by the inner RewardAdCallback before it sends its request, so a repeated onComplete
     * sends no second claim.
     */
    var isLoading = false
    var adVisible = false
    var orderNo = ""
    var awardCash: String? = null
    var titleText = ""
    var subtitleText = ""
    var amountText = ""
    var buttonText = ""

    fun hostActivity(): Activity = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_reward)
        findViewById<ImageView>(R.id.hezss_jvig).setOnClickListener { dismiss() }
        ClickBinder.bind(findViewById(R.id.rewards_reward_button), RewardEventClickHandler(this))
        AdManager.showAd(activity, findViewById<FrameLayout>(R.id.tqulpx_acumnx_euazz))
        // Runs after setContentView, so texts computed earlier by bind are now written into the
        // views.
        refreshRewardState()
    }

    fun bind(orderNo: String, awardCash: String?, isDouble: Boolean, type: Int) {
        this.orderNo = orderNo
        this.awardCash = awardCash
        this.type = type
        refreshRewardState()
    }

    /** The ad of this type; its callback claims the reward. */
    fun performEventClick() {
        // The chosen callback runs when the video ends; types 4, 6 and 7 share one handler, and
        // unknown types fall back to RewardCallback.
        AdController.showRewardVideo(activity, when (type) {
            0 -> RewardAdCallback()
            // Qualified by package to pick the top-level RewardAdCallback taking this dialog, not
            // the inner class of the same name used for type 0.
            1 -> com.app.dialog.RewardAdCallback(this)
            2 -> ExtraRewardCallback(this)
            3 -> MotionResultAdCallback(this)
            4, 6, 7 -> ReopenRewardCallback(this)
            5 -> StatusRewardCallback(this)
            else -> RewardCallback(this)
        })
    }

    fun showReward(data: RewardData?, isDouble: Boolean) {
        rewardData = data
        // Shows the dialog only if it is hidden, so a second reward reuses the open dialog and
        // just refreshes its texts.
        if (!isShowing) show()
        refreshRewardState()
    }

    suspend fun onRewardComplete(params: Map<String, Any>) {
        try {
            val response = ApiClientConfig(1).getService().getRewardedV2(params)
            // Both the 200 code and the FeatureFlags check must pass before the reward is reported
            // and shown; otherwise the non-empty server message is toasted and the dialog closes.
            if (response.code == 200 && FeatureFlags.isValid(response.data)) {
                AdController.reportReward(response.data.cash, response.data.coin, params["redPacketType"].toString(), "envelope")
                showReward(response.data, false)
            } else {
                if (!response.message.isNullOrEmpty()) ToastUtils.showToast(response.message.toString())
                dismiss()
            }
        } catch (e: Exception) {
        }
    }

    /** Texts from the last reward (or the amount bound), the claims so far of three. */
    fun refreshRewardState() {
        val data = rewardData
        titleText = if (data == null && awardCash == null) "看视频领奖励" else "恭喜获得"
        // Coins win over cash, and the response's cash wins over the bound awardCash: with no
        // rewardData and awardCash "0.5", the amount reads "0.5元".
        amountText = when {
            data?.awardCoin != null -> "${data.awardCoin}现金豆"
            data?.awardCash != null -> "${data.awardCash}元"
            awardCash != null -> "${awardCash}元"
            else -> ""
        }
        subtitleText = if (data == null) "" else "余额${data.cash}元 现金豆${data.coin}≈${data.coinRMB}元"
        // Reads the stored claim count out of three, e.g. 2 gives "(2/3)".
        buttonText = "看视频领取(${PrefsHelper.getInt("lookThreeNumber")}/3)"
        // Returns early before the layout is set, keeping the computed texts in fields for
        // onCreate to apply.
        if (window?.decorView?.findViewById<View>(R.id.rewards_reward_title) == null) return
        findViewById<TextView>(R.id.rewards_reward_title).text = titleText
        findViewById<TextView>(R.id.rewards_reward_amount).text = amountText
        findViewById<TextView>(R.id.rewards_reward_balance).text = subtitleText
        findViewById<TextView>(R.id.rewards_reward_button).text = buttonText
    }

    //激励视频回调
    inner class RewardAdCallback : AdManager.AdCallbackAdapter() {
        override fun onComplete(click: Int?, ecpm: String?) {
            if (!isLoading) {
                isLoading = true
                val params = mutableMapOf<String, Any>()
                params["redPacketType"] = 1
                params["videoId"] = ""
                // A null ecpm is sent as "0", and the same value is fed into the signature below.
                params["ecpm"] = ecpm ?: "0"
                params["click"] = click.toString()
                // Each claim gets a fresh random order number, which is joined to ecpm as the
                // input that Signer signs.
                params["orderNo"] = UUID.randomUUID().toString()
                params["sign"] = Signer.sign(params["ecpm"].toString() + params["orderNo"])
                // Runs on the main dispatcher, so the view changes after the response happen on
                // the UI thread.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val apiService = ApiClientConfig(1).getService()
                        val response = apiService.getRewardedV2(params)
                        if (response.code == 200 && FeatureFlags.isValid(response.data)) {
                            val rewardData = response.data
                            AdController.reportReward(rewardData.cash, rewardData.coin, params["redPacketType"].toString(), "envelope")
                            // On success the close button is shown, one text and one image are
                            // hidden, and another image and a Lottie view are revealed.
                            findViewById<ImageView>(R.id.hezss_jvig).setVisibility(View.VISIBLE)

                            findViewById<TextView>(R.id.uwqeip_nrtqmo_ljrc).setVisibility(View.GONE)
                            findViewById<AppCompatImageView>(R.id.timxy_nogev).setVisibility(View.GONE)
                            findViewById<AppCompatImageView>(R.id.atyy_ymaj).setVisibility(View.VISIBLE)
                            findViewById<LottieAnimationView>(R.id.blumnj_jnco).setVisibility(View.VISIBLE)

                            // Loads an ad into the same container used in onCreate and records
                            // that it is visible.
                            AdManager.showAd(hostActivity(), findViewById<FrameLayout>(R.id.tqulpx_acumnx_euazz))
                            adVisible = true
                        } else {
                            if (!response.message.isNullOrEmpty()) {
                                ToastUtils.showToast(response.message.toString())
                            }
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        override fun onFailed() {
        }
    }

}
