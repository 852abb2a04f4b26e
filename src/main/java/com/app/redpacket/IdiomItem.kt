package com.app.redpacket

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the idiom barrage: itemType 1 is a question someone asks, 2 any other line.
 */
data class IdiomItem(override val itemType: Int) : MultiItemEntity {
    var pic: String? = null
    var nick: String? = null
    var barrageType: Int? = null
    var barrageValueType: Int? = null
    var barrageValue: String? = null
    var isAnswer: Boolean = false
    var isReaOpen: Boolean = false
}
