package com.dramenia.washd

import app.remote.DataSourceHolder
import com.calbebex.washd.redpacket.WalletViewModel

/**
 * The idiom barrage screen: barrageList and getBarrageList come from WalletViewModel, over the
 * holder's RedPacketApi.
 */
class IdiomViewModel(holder: DataSourceHolder) : WalletViewModel(holder.getDataSource())
