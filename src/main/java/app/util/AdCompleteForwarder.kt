package app.util

/**
 * Relays both outcomes to target; a null target turns each into a no-op.
 */
class AdCompleteForwarder(private val target: AdController.AdCompleteListener?) : AdController.AdCompleteListener {
    override fun onComplete() {
        target?.onComplete()
    }
    override fun onFailed() {
        target?.onFailed()
    }
}
