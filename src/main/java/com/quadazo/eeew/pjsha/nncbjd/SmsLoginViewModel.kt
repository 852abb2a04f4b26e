package com.quadazo.eeew.pjsha.nncbjd

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.LoginResponse
import com.app.redpacket.result.ApiResult
import com.calbebex.washd.redpacket.WalletViewModel

class SmsLoginViewModel(private val repository: SmsLoginRepository) : WalletViewModel() {
    val smsSent = MutableLiveData<String>()
    val loggedIn = MutableLiveData<LoginResponse?>()
    val loginError = MutableLiveData<String?>()

    fun getSMS(phone: String) = launchUI {
        when (val result = repository.getSMS(mutableMapOf(), phone, "login")) {
            is ApiResult.Success -> smsSent.value = phone
            is ApiResult.Error -> loginError.value = result.exception.message
            is ApiResult.ErrorMessage -> loginError.value = result.message
        }
    }

    fun login(phone: String, code: String) = launchUI {
        when (val result = repository.login(mutableMapOf(), phone, code)) {
            is ApiResult.Success -> loggedIn.value = result.data
            is ApiResult.Error -> loginError.value = result.exception.message
            is ApiResult.ErrorMessage -> loginError.value = result.message
        }
    }
}
