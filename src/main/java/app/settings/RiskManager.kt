/*
 * Keeps one process-wide RiskManager, built lazily on the first getInstance call. Its mutable risk
 * field lets any caller store a shared Risk and read it back, and the field stays null until
 * something assigns it.
 */
package app.settings

import com.app.redpacket.Risk

/**
 * 在整个应用范围内全局持有 Risk 实例的单例类。
 */
class RiskManager {
    var risk: Risk? = null

    companion object {
        /**
         * Volatile makes the assignment done inside the lock visible to threads taking the
         * unlocked first check.
         */
        @Volatile
        private var instance: RiskManager? = null

        /**
         * 返回单例实例，首次访问时通过双重检查加锁创建
         *
         * @return RiskManager 的单例实例
         */
        fun getInstance(): RiskManager? {
            if (instance == null) {
                synchronized(RiskManager::class.java) {
                    if (instance == null) {
                        instance = RiskManager()
                    }
                }
            }
            // The return type is nullable, but after the checks above instance is always set here.
            return instance
        }
    }
}
