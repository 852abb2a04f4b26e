package com.dramenia.washd

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.RankItem
import com.app.redpacket.result.ApiResult
import com.calbebex.washd.redpacket.WalletViewModel
import com.mobile.data.RankRepository

class PrizeViewModel(private val repository: RankRepository) : WalletViewModel() {
    val rankList = MutableLiveData<List<RankItem>>()

    fun fetchRankList(map: MutableMap<String, Any>) =
        launchUI {
            when (val bean = repository.getRankList(map)) {
                is ApiResult.Success -> rankList.value = bean.data
            }
        }
}
