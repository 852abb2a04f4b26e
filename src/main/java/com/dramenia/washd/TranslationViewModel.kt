/*
 * Exposes a fixed list of selectable languages and an image translation request to observers
 * through LiveData fields. getTranslations builds the list and assigns it to tanslations.
 * getTranslation passes the token, form parts and image part to the repository, then publishes
 * either the response to translation or true to tanslationsError, so callers must observe both.
 */
package com.dramenia.washd

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.LanguageItem
import com.app.redpacket.TranslationResponse
import com.app.redpacket.result.ApiResult
import com.calbebex.washd.redpacket.WalletViewModel
import app.remote.TranslationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TranslationViewModel(private val repository: TranslationRepository) : WalletViewModel() {
    /**
     * Has no value until getTranslations runs.
     */
    var tanslations = MutableLiveData<List<LanguageItem>>()

    var tanslationsError = MutableLiveData<Boolean>()

    val translation = MutableLiveData<TranslationResponse>()

    fun getTranslations() = launchUI {
        val result = ArrayList<LanguageItem>()
        // Blank entries open and close the list, so the 20 real choices sit at indexes 1 through
        // 20.
        result.add(LanguageItem("", ""))
        result.add(LanguageItem("自动检测", "auto"))
        result.add(LanguageItem("英语", "en"))
        result.add(LanguageItem("中文", "zh"))
        result.add(LanguageItem("日语", "jp"))
        result.add(LanguageItem("韩语", "kor"))
        result.add(LanguageItem("葡萄牙语", "pt"))
        result.add(LanguageItem("法语", "fra"))
        result.add(LanguageItem("德语", "de"))
        result.add(LanguageItem("意大利语", "it"))
        result.add(LanguageItem("西班牙", "spa"))
        result.add(LanguageItem("俄语", "ru"))
        result.add(LanguageItem("荷兰语", "nl"))
        result.add(LanguageItem("马来语", "may"))
        result.add(LanguageItem("瑞典语", "swe"))
        result.add(LanguageItem("印尼语", "id"))
        result.add(LanguageItem("波兰语", "pl"))
        result.add(LanguageItem("罗马尼亚语", "rom"))
        result.add(LanguageItem("土耳其语", "tr"))
        result.add(LanguageItem("希腊语", "el"))
        result.add(LanguageItem("匈牙利语", "hu"))
        result.add(LanguageItem("", ""))
        tanslations.value = result
    }


    fun getTranslation(access_token: String, mRequstBody: HashMap<String, RequestBody>, request_img_part: MultipartBody.Part) = launchUI {
        // The repository call runs on the IO dispatcher, and withContext hands its ApiResult back
        // before any field is assigned; any case other than the two matched below updates neither
        // field.
        when (val result = withContext(Dispatchers.IO) {
            repository.translate(access_token, mRequstBody, request_img_part)
        }) {
            is ApiResult.Success -> {
                translation.value = result.data
            }
            is ApiResult.ErrorMessage -> {
                tanslationsError.value = true
            }
        }
    }
}
