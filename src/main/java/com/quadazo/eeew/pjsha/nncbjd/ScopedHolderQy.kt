package com.quadazo.eeew.pjsha.nncbjd

import com.calbebex.washd.redpacket.WalletViewModel

class ScopedHolderQy(private val repository: SmsLoginRepository) : WalletViewModel()
