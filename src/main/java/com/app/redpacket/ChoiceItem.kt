package com.app.redpacket

/** One answer choice; data is empty for a filler cell, isAnswer marks the blank the answer fills. */
data class ChoiceItem(val data: String?, val isAnswer: Boolean)
