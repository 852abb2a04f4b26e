package com.dramenia.washd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.redpacket.FeedbackRequest
import com.calbebex.washd.redpacket.WalletViewModel
import com.mobile.data.FeedbackRepository

class FeedbackViewModel(val repository: FeedbackRepository) : WalletViewModel() {
    val liveData: LiveData<String> = MutableLiveData()

    fun feedback(request: FeedbackRequest) = launchUI { FeedbackFetchLambda(this@FeedbackViewModel, request).load() }
}
