/*
 * Passes translation requests straight through to a RedPacketApi: the text, a map of form-part
 * bodies and one multipart audio part go in, and the API's result comes back as is.
 */
package app.remote

import com.app.redpacket.TranslationResponse
import com.app.redpacket.result.ApiResult
import com.mobile.data.repository.RedPacketApi
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.HashMap

class TranslationRepository(
    private val repository: RedPacketApi
) {
    /**
     * 发送翻译请求
     *
     * @param params 请求表单参数
     * @return ApiResult<TranslationResponse>
     */
    suspend fun translate(
        text: String,
        params: HashMap<String, RequestBody>,
        audioFile: MultipartBody.Part
    ): ApiResult<TranslationResponse> {
        // No mapping or retry happens here, so callers get exactly what getTranslation produces.
        return repository.getTranslation(text, params, audioFile)
    }
}
