/*
 * Keeps one boolean for agreement acceptance in the preference store named app_config; both the
 * read and the write open that store by name through SharedPrefs.
 */
package app.settings

import app.util.SharedPrefs

/**
 * 提供协议状态的读取与修改
 */
object AgreementPrefs {
    const val PREFS_NAME = "app_config"
    const val KEY_AGREEMENT_STATUS = "agreement_status"

    /**
     * 获取是否同意协议的状态
     *
     * @return true 已同意，false 未同意
     */
    fun getAgreementStatus(): Boolean {
        // Falls back to false when the key was never written, so the agreement counts as not
        // accepted until setAgreementStatus(true) runs.
        return SharedPrefs.getPrefs(PREFS_NAME)
            .getBoolean(KEY_AGREEMENT_STATUS, false)
    }

    /**
     * 设置协议同意状态
     *
     * @param status 是否已同意协议
     */
    fun setAgreementStatus(status: Boolean) {
        SharedPrefs.getPrefs(PREFS_NAME)
            .putBoolean(KEY_AGREEMENT_STATUS, status)
    }
}
