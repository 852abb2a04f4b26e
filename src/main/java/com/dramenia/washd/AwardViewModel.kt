package com.dramenia.washd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.redpacket.IdiomQuestion
import com.app.redpacket.RankProgress
import com.app.redpacket.RewardData
import com.app.redpacket.result.ApiResult
import com.calbebex.washd.redpacket.WalletViewModel
import com.mobile.data.AwardRepository

/**
 * The idiom game's data: official award progress from the award repository, and the video reward
 * that WalletViewModel requests. The extra names are the ones the game's dialogs call.
 */
class AwardViewModel(val repository: AwardRepository) : WalletViewModel(repository.officialAwardRepository) {
    val officialAwardInfo: LiveData<RankProgress> = MutableLiveData()
    val idiomList = MutableLiveData<List<IdiomQuestion>>()

    fun loadOfficialInfo(map: MutableMap<String, Any>) = launchUI { OfficialAwardInfoLoadLambda(this@AwardViewModel, map)() }

    fun loadLibraryIdiom(map: MutableMap<String, Any>) = launchUI {
        when (val bean = repository.getLibraryIdiom(map)) {
            is ApiResult.Success -> idiomList.value = bean.data
        }
    }

    fun rankResult(): LiveData<RankProgress> = officialAwardInfo

    fun postRedPacket(map: MutableMap<String, Any>) = getVideoAward(map)

    fun submitOrder(map: MutableMap<String, Any>) = getVideoAward(map)

    fun rewardResult(): LiveData<RewardData> = videoAward

    fun awardLiveData(): LiveData<RewardData> = videoAward
}
