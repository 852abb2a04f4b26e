package com.quadazo.eeew.reward

/**
 * State of the type-54 reward: RewardAdListener sets the state when the video completes and
 * marks the reward granted once the server credits it.
 */
class RewardManager {
    var state = 0
        private set
    var granted = false
        private set

    fun updateState(state: Int) {
        this.state = state
    }

    companion object {
        @JvmStatic
        fun onRewardGranted(rm: RewardManager) {
            rm.granted = true
        }
    }
}
