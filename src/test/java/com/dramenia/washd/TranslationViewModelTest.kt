package com.dramenia.washd

import com.app.redpacket.LanguageItem
import host.AppHost
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslationViewModelTest {

    @Test
    fun translatesThePicturesChineseTextToEnglishAndFlagsARefusal() {
        val server = AppHost.startServer()
        System.setProperty("translate.baseUrl", server.url)
        val vm = GlobalContext.get().get<TranslationViewModel>()
        // A JPEG holding only its comment segment: the picture's text, which the stand-in reads back.
        val text = "你好世界".toByteArray()
        val jpeg = byteArrayOf(-1, -40, -1, -2, 0, (text.size + 2).toByte()) + text + byteArrayOf(-1, -39)
        val picture = MultipartBody.Part.createFormData("image", "pic.jpg", jpeg.toRequestBody("image/jpeg".toMediaType()))
        val params = hashMapOf<String, RequestBody>("from" to "zh".toRequestBody(), "to" to "en".toRequestBody())

        vm.getTranslation("test-token", params, picture)
        assertTrue(AppHost.waitFor { vm.translation.value != null })
        assertEquals("你好世界", vm.translation.value!!.sumSrc)
        assertEquals("hello world", vm.translation.value!!.sumDst)
        assertTrue(server.requests().contains("POST /file/2.0/mt/pictrans/v1"))

        // Without an access token the service refuses, and the view model raises its error flag.
        vm.getTranslation("", params, picture)
        assertTrue(AppHost.waitFor { vm.tanslationsError.value == true })
        System.clearProperty("translate.baseUrl")
        server.stop()
    }

    @Test
    fun anObserverAttachedFirstGetsTheLanguageList() {
        val vm = GlobalContext.get().get<TranslationViewModel>()
        val seen = mutableListOf<List<LanguageItem>>()
        vm.tanslations.observeForever { seen += it }
        vm.getTranslations()
        assertTrue(AppHost.waitFor { seen.isNotEmpty() })
        assertEquals(22, seen.single().size)
    }
}
