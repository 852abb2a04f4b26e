/*
 * Fetches official award info for the given map off the main thread, then posts a successful
 * result's data to the view model's officialAwardInfo LiveData; any other result leaves it
 * unchanged.
 */
package com.dramenia.washd

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class OfficialAwardInfoLoadLambda(
    private val viewModel: AwardViewModel,
    private val map: MutableMap<String, Any>
) {
    suspend operator fun invoke() {
        // The repository call runs on the dispatcher supplied by the coroutines library
        val officialAward = withContext(Dispatchers.IO) {
            viewModel.repository.getOfficialAwardInfo(map)
        }

        when (officialAward) {
            is ApiResult.Success -> {
                // setValue must run on the main thread, so invoke needs a main-thread caller;
                // withContext resumes in the caller's context before this line.
                @Suppress("UNCHECKED_CAST")
                (viewModel.officialAwardInfo as MutableLiveData<Any?>).setValue(officialAward.data)
            }
            else -> {

            }
        }
    }
}
