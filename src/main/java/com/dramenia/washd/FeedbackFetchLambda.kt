package com.dramenia.washd

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.FeedbackRequest
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lambda that captures [FeedbackRequest] and loads the feedback for it from the
 * view model's repository on another dispatcher, then publishes a successful result.
 */
class FeedbackFetchLambda(
    private val viewModel: FeedbackViewModel,
    private val request: FeedbackRequest
) {
    suspend fun load() {
        // Only the fetch runs on IO. Call load from the main thread, because the value setter
        // below requires it.
        val response = withContext(Dispatchers.IO) {
            viewModel.repository.feedback(request)
        }

        // Any non-success result is dropped, and the previous value stays.
        if (response is ApiResult.Success) {
            (viewModel.liveData as MutableLiveData<String>).value = response.data
        }
    }
}
