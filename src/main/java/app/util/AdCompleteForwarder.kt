/*
 * Forwards load completion and errors to an optional LoadCallback, doing nothing when it is null.
 */
package app.util

class AdCompleteForwarder(private val target: AdManager.LoadCallback?) : AdManager.LoadCallback {
    override fun onComplete() {
        target?.onComplete()
    }
    override fun onError() {
        target?.onError()
    }
}
