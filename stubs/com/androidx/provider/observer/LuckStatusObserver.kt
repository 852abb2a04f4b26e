// Stand-in for the ad, remote-config and device-blacklist SDK (com.androidx.provider), which no
// registry serves: the ad observer; each event is a no-op unless overridden.
package com.androidx.provider.observer

abstract class LuckStatusObserver {
    open fun onShow() {}
    open fun onClose() {}
    open fun onRewardFinish(rewardAmount: Int, rewardName: String?) {}
    open fun onError() {}
}
