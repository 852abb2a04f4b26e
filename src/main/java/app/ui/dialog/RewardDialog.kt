/*
 * Shows the reward rows in a dialog and lets the player claim one by watching a rewarded ad. When
 * the ad completes, the row's level becomes a red-packet type, and a signed request is posted
 * through the host game activity's view model. Two observers then react to the results. The reward
 * result refreshes official info, broadcasts a coin update and opens a coin dialog. The rank
 * result copies the clicked row's award time and active flag and redraws that row. The clicked
 * position and the order number are set before each request and read by those observers, which are
 * replaced on each request and removed on dismiss.
 */
package app.ui.dialog

import android.app.Activity
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.dialog.CoinRewardDialog
import com.app.redpacket.BusEvent
import com.app.redpacket.OfficialInfo
import com.app.redpacket.RankProgress
import com.app.redpacket.RewardData
import com.official.adapter.RewardAdapter
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.idiomgame.IdiomGameActivity
import com.umeng.analytics.MobclickAgent
import app.util.AdManager
import app.util.AdController
import app.api.client.Signer
import org.greenrobot.eventbus.EventBus
import java.util.UUID

/**
 * The activity is always cast to IdiomGameActivity to reach its view model. officialInfos is the
 * same list object the adapter displays, and the rank observer edits its rows in place.
 */
class RewardDialog(
    val activity: Activity,
    var officialInfos: List<OfficialInfo>? = null
) : BaseDialog(activity, R.layout.dialog_idioms_answer_reward) {

    private var adapter: RewardAdapter? = null
    /**
     * Stays -1 until a row is clicked; the click listener sets it before the ad starts, and the
     * rank observer reads it later.
     */
    private var position = -1
    /**
     * A new value is made on each request; the reward observer reads it through the dialog, so it
     * gets the latest order number rather than one captured earlier.
     */
    private var orderNo: String = ""
    /** This dialog's observers of the game's results, one of each: replaced on each request, removed when it closes. */
    private var rewardObserver: Observer<RewardData>? = null
    private var rankObserver: Observer<RankProgress>? = null

    /**
     * An observer that was never set is skipped, so this can run before any request and again on
     * dismiss.
     */
    private fun removeObservers() {
        rewardObserver?.let { (activity as IdiomGameActivity).mViewModel.rewardResult().removeObserver(it) }
        rankObserver?.let { (activity as IdiomGameActivity).mViewModel.rankResult().removeObserver(it) }
    }

    private fun requestReward(
        type: Int,
        click: Int? = 0,
        ecpm: String? = null
    ) {
        orderNo = UUID.randomUUID().toString()

        val params = mutableMapOf<String, Any>().apply {
            put("redPacketType", type)
            put("videoId", "")
            put("orderNo", orderNo)
            // A missing ecpm is sent as "0"; click is sent in its string form, so the default 0
            // becomes "0".
            put("ecpm", ecpm ?: "0")
            put("click", click.toString())
            // The signature covers ecpm followed by orderNo.
            put("sign", Signer.sign("${this["ecpm"]}${this["orderNo"]}"))
        }

        (activity as IdiomGameActivity).mViewModel.postRedPacket(params)
        // Runs after the post and before the new observers are added, so only one reward observer
        // and one rank observer stay attached across repeated claims.
        removeObservers()

        (activity as IdiomGameActivity).mViewModel.rewardResult()
            .observe(activity as IdiomGameActivity, object : Observer<RewardData> {
            override fun onChanged(it: RewardData) {
                when (it.redPacketType) {
                    // These are exactly the types requestReward is called with. A result already
                    // handled has its type set to 0, so it falls through and is ignored.
                    21, 32, 22, 23, 24, 25, 26, 27 -> {
                        try {
                            AdController.instance.reportReward(
                                it.minWithdrawAmount,
                                it.progress,
                                it.redPacketType.toString(),
                                "game"
                            )

                            (activity as IdiomGameActivity).mViewModel.loadOfficialInfo(mutableMapOf<String, Any>())
                            // Listeners on the default bus that track the coin balance are told to
                            // refresh.
                            EventBus.getDefault().post(BusEvent("", "updateCoin"))
                            val videoCoin = CoinRewardDialog(
                                activity,
                                null,
                                it.awardCoin.toString(),
                                this@RewardDialog.orderNo,
                                3,
                                it.coin,
                                it.coinRMB
                            )
                            videoCoin.show(activity.supportFragmentManager, "RTEKSKJHSKE")
                            // LiveData hands its latest value to every newly added observer, and
                            // each request adds its observer anew, so the type is cleared to 0 to keep
                            // a handled result from being granted again.
                            it.redPacketType = 0
                        } catch (_: Exception) {
                        }
                    }
                }
            }

        }.also { rewardObserver = it })
        (activity as IdiomGameActivity).mViewModel.rankResult()
            .observe(activity as IdiomGameActivity, object : Observer<RankProgress> {
                override fun onChanged(it: RankProgress) {
                    it.officialInfo?.takeIf { position >= 0 }?.let { item -> // no row clicked yet: nothing to update
                        if (!officialInfos.isNullOrEmpty()) {
                            // The returned list is indexed with the same position as the local
                            // list, so both are taken to be in the same order. For example,
                            // clicking row 2 copies item[2]'s award time and active flag into
                            // officialInfos[2].
                            officialInfos?.get(position)?.awardDateTime =
                                item[position].awardDateTime
                        }
                        if (!officialInfos.isNullOrEmpty()) {
                            officialInfos?.get(position)?.active =
                                item[position].active
                        }

                        adapter?.notifyItemChanged(position)
                        // The value is cleared once it has been applied, so a later re-observation
                        // doesn't apply it again.
                        it.officialInfo = null
                    }
                }

            }.also { rankObserver = it })
    }

    /**
     * The observers are removed and the adapter is released before the window closes.
     */
    override fun dismiss() {
        removeObservers()
        // The adapter is released after the observers are removed, so a late result cannot notify
        // it.
        adapter?.release()
        super.dismiss()
    }

    override fun initViews() {
        // The close icon routes through dismiss, so the observer and adapter cleanup runs here as
        // well.
        findViewById<ImageView>(R.id.hezss_jvig).setOnClickListener { dismiss() }


        val ll = LinearLayoutManager(context)
        ll.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.yertlpn_jwyatv).layoutManager = ll
        adapter = RewardAdapter(activity)
        findViewById<RecyclerView>(R.id.yertlpn_jwyatv).adapter = adapter
        // The adapter gets the dialog's own list, which is why changes made by the rank observer
        // appear after notifyItemChanged.
        adapter?.setList(officialInfos as MutableList<OfficialInfo>?)
        adapter?.setOnRewardClickListener(object : RewardAdapter.OnRewardClickListener {
            override fun onRewardClick(position: Int, type: Int) {
                // Stored before the ad plays, because the rank result arrives only after the ad
                // and the request finish.
                this@RewardDialog.position = position
                AdManager.instance.requestRewardAd(activity, object : AdManager.AdCallbackAdapter() {
                    override fun onComplete(click: Int?, ecpm: String?) {
                        // The level maps to a red-packet type: 1→21, 2→32, then 3 through 8 → 22
                        // through 27. Any other level sends no request.
                        when (type) {
                            1 -> {
                                MobclickAgent.onEvent(activity, "game_getreward_level_1")
                                requestReward(21, click, ecpm)
                            }

                            2 -> {
                                MobclickAgent.onEvent(activity, "game_getreward_level_2")
                                requestReward(32, click, ecpm)
                            }

                            3 -> {
                                MobclickAgent.onEvent(activity, "game_getreward_level_3")
                                requestReward(22, click, ecpm)
                            }

                            4 -> {
                                MobclickAgent.onEvent(activity, "game_getreward_level_4")
                                requestReward(23, click, ecpm)
                            }

                            5 -> {
                                MobclickAgent.onEvent(activity, "game_getreward_level_5")
                                requestReward(24, click, ecpm)
                            }

                            6 -> {
                                MobclickAgent.onEvent(activity, "game_getreward_level_6")
                                requestReward(25, click, ecpm)
                            }

                            7 -> {
                                MobclickAgent.onEvent(activity, "game_getreward_level_7")
                                requestReward(26, click, ecpm)
                            }

                            8 -> {
                                MobclickAgent.onEvent(activity, "game_getreward_level_8")
                                requestReward(27, click, ecpm)
                            }

                        }
                    }

                })

            }

        })
    }

    /**
     * The dialog takes the full width ratio.
     */
    override fun getWidthRatio(): Float = 1.0f

    /**
     * No header or footer view is supplied.
     */
    override fun getHeaderView(): Nothing? = null

    override fun getFooterView(): Nothing? = null

}
