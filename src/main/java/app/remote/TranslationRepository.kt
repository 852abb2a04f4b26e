package app.remote

import com.app.redpacket.TranslationResponse
import com.obrano.iiiks.oinbf.RTEKSKJHSJS
import com.mobile.data.repository.RTEKSKJHSOC
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.HashMap

class TranslationRepository(
    private val cameraRepositor: RTEKSKJHSOC
) {
    /**
     * 发送翻译请求
     *
     * @param params 请求表单参数
     * @return RTEKSKJHSJS<TranslationResponse>
     */
    suspend fun translate(
        text: String,
        params: HashMap<String, RequestBody>,
        audioFile: MultipartBody.Part
    ): RTEKSKJHSJS<TranslationResponse> {
        // Arguments are forwarded as given; any failure from getTranslation propagates, since
        // nothing here catches it.
        return cameraRepositor.getTranslation(text, params, audioFile)
    }
}
