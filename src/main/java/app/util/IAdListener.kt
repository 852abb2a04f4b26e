package app.util

import com.androidx.provider.observer.LuckStatusObserver

/**
 * The ad listener AdManager hands to CoreLuck: each ad SDK event is passed on under the name
 * AdManager listens for. A shown ad is both ready and a success; a show failure arrives as onError.
 */
abstract class IAdListener : LuckStatusObserver() {
    abstract fun onSuccess(res: Any)
    abstract fun onFail(err: String)
    abstract fun onAdShowFailed()
    abstract fun onAdClosed()
    abstract fun onReward()
    abstract fun onReady()

    override fun onShow() {
        onReady()
        onSuccess(Unit)
    }

    override fun onRewardFinish(rewardAmount: Int, rewardName: String?) {
        onReward()
    }

    override fun onClose() {
        onAdClosed()
    }

    override fun onError() {
        onFail("")
    }
}
