package com.dramenia.washd

import com.calbebex.washd.redpacket.WalletViewModel
import com.mobile.data.TokenRepository

class TokenViewModel(private val repository: TokenRepository) : WalletViewModel()
