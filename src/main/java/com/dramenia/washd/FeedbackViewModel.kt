package com.dramenia.washd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.redpacket.FeedbackRequest
import com.calbebex.washd.redpacket.WalletViewModel
import com.mobile.data.DataSourceThree

class FeedbackViewModel(val repository: DataSourceThree) : WalletViewModel() {
    val liveData: LiveData<String> = MutableLiveData()

    fun feedback(beanQl: FeedbackRequest) = launchUI { FeedbackFetchLambda(this@FeedbackViewModel, beanQl).load() }
}
