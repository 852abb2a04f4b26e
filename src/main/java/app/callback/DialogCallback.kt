package app.callback

/**
 * What a dialog tells its opener. The withdrawal dialogs hand one callback down the chain, so each
 * of them calls the members its own buttons need.
 */
interface DialogCallback {
    fun onClose()
    fun onConfirm()
    fun onCancel()
    fun onResult()
    fun onResult(type: Int)
    fun onBeforeDismiss()
    fun onAfterDismiss()
    /** A reward behind the dialog was paid. */
    fun onComplete() {}
    fun setStatus(status: Int) {}
}
