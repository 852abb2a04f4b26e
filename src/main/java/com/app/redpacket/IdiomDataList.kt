package com.app.redpacket

/**
 * One page of the barrage library.
 */
data class IdiomDataList(
    val dataList: MutableList<BarrageBean>? = null
)
