package com.app.redpacket

/**
 * 成语答题的数据类。
 * @param answer 答案
 * @param idiom 成语列表
 */
data class IdiomQuestion(
    var paraphrase: String,
    var remark: String,
    var error: String,
    var answer: String,
    var idiom: List<String>? = null,
    var position: Int = 1
)
