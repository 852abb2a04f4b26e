/*
 * Shows a fully dimmed dialog for the level stored under Idioms_score, then turns a confirmed ad
 * view into a reward order. On init, PlateTools flags decide whether the close icon or the
 * animated confirm view is shown, and the score picks the title text. When the ad completes,
 * showRedPacket builds a signed order map with a fresh UUID. It submits the map through the host
 * IdiomGameActivity's view model and observes the award LiveData. A matching award reports
 * progress, posts a coin update, opens CoinRewardDialog and closes this dialog. The host activity
 * must be an IdiomGameActivity, or the casts throw ClassCastException.
 */
package app.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.api.client.Signer
import app.util.AdController
import app.util.AdManager
import app.util.ConfigReader
import com.airbnb.lottie.LottieAnimationView
import com.androidx.plate.PlateTools
import com.app.dialog.CoinRewardDialog
import com.app.redpacket.BusEvent
import com.app.redpacket.RewardData
import com.sc.battery.app.R
import com.quadazo.eeew.idiomgame.IdiomGameActivity
import com.umeng.analytics.MobclickAgent
import java.util.LinkedHashMap
import java.util.UUID
import org.greenrobot.eventbus.EventBus

class IdiomsTitleDialog(val activity: Activity) : BaseDialog(
    activity,
    R.layout.dialog_idioms_title
) {

    /**
     * Holds the UUID of the most recent order; the reward observer reads this field when it fires,
     * not a value captured at submission.
     */
    var orderNo = ""
    override fun getHeaderView(): Nothing? {
       return null
    }

    override fun getFooterView(): Nothing? {
        return null
    }
    /**
     * Returned to BaseDialog as the dim amount; 1 is the top of the usual 0 to 1 window dim range.
     */
    override fun getDimAmount(): Float {
        return 1f
    }


    override fun initViews() {
        // When both flags hold, the close icon is hidden but keeps its space, and the user must go
        // through the confirm animation; otherwise the confirm view is removed from layout with
        // GONE.
        if (PlateTools.isTotalOnoff() && PlateTools.isExistMarker2()) {
            findViewById<ImageView>(R.id.iv_close).visibility = View.INVISIBLE
            findViewById<LottieAnimationView>(R.id.lottie_confirm).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.lottie_confirm).visibility = View.GONE
        }
        // Only the seven listed scores set a title; any other value, including the default 0,
        // leaves the layout's text as it is.
        when (ConfigReader.getInt("Idioms_score", 0)) {
            1 -> findViewById<TextView>(R.id.tv_title).text = ("\u79c0\u624d")
            10 -> findViewById<TextView>(R.id.tv_title).text = ("\u4e3e\u4eba")
            50 -> findViewById<TextView>(R.id.tv_title).text = ("\u8d21\u58eb")
            100 -> findViewById<TextView>(R.id.tv_title).text = ("\u8fdb\u58eb")
            300 -> findViewById<TextView>(R.id.tv_title).text = ("\u63a2\u82b1")
            600 -> findViewById<TextView>(R.id.tv_title).text = ("\u699c\u773c")
            1000 -> findViewById<TextView>(R.id.tv_title).text = ("\u72b6\u5143")

        }
        // Closing also finishes the host activity, so this ends the game screen as well as the
        // dialog.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@IdiomsTitleDialog.dismiss()
                activity.finish()
            }
        })
        AdController.instance.bindConfirm(findViewById<LottieAnimationView>(R.id.lottie_confirm),
            object : AdController.ConfirmListener {
                override fun onConfirm() {
                    MobclickAgent.onEvent(activity, "shengguan_success")
                    AdManager.instance.loadAd(activity, object : AdManager.AdCallbackAdapter() {
                        // The score is read again here rather than captured earlier, so the red
                        // packet type follows the stored value at ad completion.
                        override fun onComplete(click: Int?, ecpm: String?) {
                            // Each score level has its own red packet type
                            when (ConfigReader.getInt("Idioms_score", 0)) {
                                1 -> showRedPacket(32, click, ecpm)
                                10 -> showRedPacket(22, click, ecpm)
                                50 -> showRedPacket(23, click, ecpm)
                                100 -> showRedPacket(24, click, ecpm)
                                300 -> showRedPacket(25, click, ecpm)
                                600 -> showRedPacket(26, click, ecpm)
                                1000 -> showRedPacket(27, click, ecpm)
                            }
                        }

                    })
                }
            })
    }
    /**
     * Submits one reward order and waits for the matching award. Example: score 50 gives type 23;
     * with ecpm null and click 1, the map holds ecpm "0" and click "1", and sign is Signer.sign of
     * "0" followed by the UUID.
     */
    private fun showRedPacket(redPacketType: Int, click: Int? = 0, ecpm: String? = null) {
        orderNo = UUID.randomUUID().toString()
        val map = LinkedHashMap<String, Any>()
        map["redPacketType"] = redPacketType
        map["videoId"] = ""
        map["orderNo"] = orderNo
        map["ecpm"] = ecpm ?: "0"
        // Calling toString on a null Int? yields the text null, not 0; the default of 0 applies
        // only when the argument is omitted.
        map["click"] = click.toString()
        // The signature covers the ecpm and order number as stored in the map
        map["sign"] = Signer.sign("" + map["ecpm"] + map["orderNo"])
        (activity as IdiomGameActivity).mViewModel.submitOrder(map)
        (activity as IdiomGameActivity).mViewModel.awardLiveData()
            .observe(activity as LifecycleOwner, object : Observer<RewardData> {
                override fun onChanged(rewardData: RewardData) {
                    // These types are the same seven sent from onComplete, so awards of any other
                    // type are ignored and the observer stays attached.
                    if ((rewardData.redPacketType == 32) ||
                        (rewardData.redPacketType == 22) || (rewardData.redPacketType == 23) ||
                        (rewardData.redPacketType == 24) || (rewardData.redPacketType == 25) ||
                        (rewardData.redPacketType == 26) || (rewardData.redPacketType == 27)) {
                        // Its reward taken, the observer leaves, so a title shown later gets its own.
                        (activity as IdiomGameActivity).mViewModel.awardLiveData().removeObserver(this)

                        // Any exception while reporting or showing the reward dialog is caught
                        // here, which leaves this dialog open, since dismiss is the last step.
                        try {
                            AdController.instance.reportReward(
                                rewardData.minWithdrawAmount,
                                rewardData.progress,
                                rewardData.redPacketType.toString(),
                                "game"
                            )
                            EventBus.getDefault().post(BusEvent("", "updateCoin"))

                            val homeFragment =
                                CoinRewardDialog(
                                    (activity as FragmentActivity),
                                    null,
                                    rewardData.awardCoin.toString(),
                                    orderNo,
                                    2,
                                    rewardData.coin,
                                    rewardData.coinRMB
                                )
                            homeFragment.show(
                                (activity as IdiomGameActivity).supportFragmentManager,
                                "RTEKSKJHSKE"
                            )
                            // Setting the type to -1 makes the type check fail, so an observer
                            // that receives this same object again skips it.
                            rewardData.redPacketType = -1
                            this@IdiomsTitleDialog.dismiss()

                        } catch (e: Exception) {

                        }

                    }
                }
            })
    }
}
