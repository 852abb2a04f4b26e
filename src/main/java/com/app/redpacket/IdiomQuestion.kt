package com.app.redpacket

/**
 * One idiom question of the idiom game (library/idiom/double.json): the same fields as the literacy
 * challenge's question.
 */
typealias IdiomQuestion = IdiomQuestion2
