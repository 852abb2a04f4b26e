package com.dramenia.washd

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.IdiomQuestion
import com.app.redpacket.result.ApiResult
import com.calbebex.washd.redpacket.WalletViewModel
import com.mobile.data.IdiomRepository

/**
 * The literacy challenge's data: each report sends the round count and loads the next question
 * list. reportChallenge and updateCountMap are the names other callers use for reportCount.
 */
class ChallengeHost(private val repository: IdiomRepository) : WalletViewModel() {
    val questionList = MutableLiveData<List<IdiomQuestion>?>()

    fun reportCount(map: MutableMap<String, Any>) =
        launchUI {
            when (val bean = repository.getThreeIdiom(map)) {
                is ApiResult.Success -> questionList.value = bean.data
            }
        }

    fun reportChallenge(map: MutableMap<String, Any>) = reportCount(map)

    fun updateCountMap(map: MutableMap<String, Any>) = reportCount(map)
}
