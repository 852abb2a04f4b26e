package app.api.client

object ApiConfig {

    const val ENV_PROD = 1
    const val ENV_JISU_API = 3

    const val DEBUG = false
    const val APP_NAME = "demoshop"

    const val PROD_BASE_URL = "https://app-api.demoshop.example/"
    const val TEST_BASE_URL = "https://t-app-api.demoshop.example/"
    const val JISU_BASE_URL = "https://api.jisuapi.com/"

    // Only the production and JisuAPI environments have a host; any other value throws.
    // The Java system properties api.baseUrl and api.baseUrl3 override them (end them with "/").
    @JvmStatic
    fun getBaseUrl(env: Int): String {
        lateinit var host: String
        when (env) {
            ENV_PROD -> host = System.getProperty("api.baseUrl", PROD_BASE_URL)
            ENV_JISU_API -> host = System.getProperty("api.baseUrl3", JISU_BASE_URL)
        }
        // Reading the unassigned local throws UninitializedPropertyAccessException.
        return host
    }
}
