package com.dramenia.washd

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.withContext
import u3061u30acu30acu3061u30acu30acu30dcu3090.u30dcu3061u3090u30acu3090u3090u3090u30acu30dcu30dc.u3061u30acu30dcu30dcu3090u3061u3090u3090

class OfficialAwardInfoLoadLambda(
    private val viewModel: AwardViewModel,
    private val map: Map<String, Any?>
) {
    suspend operator fun invoke() {
        // The repository call runs on the dispatcher supplied by the coroutines library
        val officialAward = withContext(u3061u30acu30dcu30dcu3090u3061u3090u3090.ボボボゐゐ()) {
            viewModel.repository.fetchOfficialAwardInfo(map)
        }

        // Any non-success result leaves officialAwardInfo holding its previous value.
        when (officialAward) {
            is ApiResult.Success -> {
                // setValue must run on the main thread, so invoke() has to be called from it;
                // withContext returns to the caller's context before this point.
                @Suppress("UNCHECKED_CAST")
                (viewModel.officialAwardInfo as MutableLiveData<Any?>).setValue(officialAward.data)
            }
            else -> {

            }
        }
    }
}
