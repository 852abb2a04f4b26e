package com.dramenia.washd

import com.calbebex.washd.redpacket.WalletViewModel
import com.mobile.data.DataSourceTwo

class ViewModelTwo(private val repository: DataSourceTwo) : WalletViewModel()
