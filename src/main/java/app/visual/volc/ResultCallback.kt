package app.visual.volc

/**
 * Result of one ImageUploader request. Both methods are called on OkHttp's background thread.
 * [onResult] gets the base64 field of the reply (or the literal "error" when that field is
 * missing); [error] covers key, network, HTTP and parse failures.
 */
interface ResultCallback {
    fun onResult(result: String?)

    fun error()
}
