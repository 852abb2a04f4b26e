package com.app.redpacket

/**
 * The picture translation reply: the text read from the picture and its translation.
 */
class TranslationResponse(val from: String? = null, val to: String? = null, val sumSrc: String? = null, val sumDst: String? = null)
