package com.app.redpacket

/** One brain teaser: the question and its answer. */
data class BrainsBean(val content: String?, val answer: String?)
