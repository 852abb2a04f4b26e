/*
 * Holds two fixed string constants, usable as compile-time values elsewhere.
 */
package app.settings

/**
 * 存储加密字符串常量的对象类。
 */
object EncryptedStrings {
    // 加密字符串常量
    const val ENCRYPTED_FIRST = "XzS/IMBFzLtVeP9RvrJveg=="
    const val ENCRYPTED_SECOND = "w6USpPRuAQBoJbsfyFpfsg=="
}
