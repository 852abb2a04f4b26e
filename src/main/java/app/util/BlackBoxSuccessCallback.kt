/*
 * When fraud initialisation succeeds, copies the stored "blackbox" preference into the shared map
 * under blackBox.
 */
package app.util

class BlackBoxSuccessCallback(private val jsonMap: MutableMap<String, Any>) : FraudInitializer.SuccessCallback {
    override fun onSuccess() {
        val blackBoxId = PrefsHelper.getString("blackbox")
        jsonMap["blackBox"] = blackBoxId
    }
}
