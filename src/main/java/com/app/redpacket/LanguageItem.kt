package com.app.redpacket

/**
 * One entry of the translation language list: the shown name and the translator's code.
 */
data class LanguageItem(
    val name: String,
    val code: String
)
