package com.sc.battery.ysdcws.ui.splash

import android.os.Build
import android.util.Base64
import app.settings.AgreementPrefs
import app.util.DeviceInfo
import app.util.PrefsHelper
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class SplashBlackBoxTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun tokenRequestCarriesTheCollectorsBlackbox() {
        val server = AppHost.startServer()
        AgreementPrefs.setAgreementStatus(true)
        val did = DeviceInfo.getUniqueDeviceId().lowercase()
        AppHost.launch()
        assertTrue(AppHost.waitFor(30) { server.tokenOf(did) != null })

        // The token request waited for the collector: the server saw the stored blackbox, made from
        // this device's values, and the collector's own upload reached the server too.
        val blackBox = server.blackBoxOf(did)!!
        assertEquals(PrefsHelper.getString("blackbox"), blackBox)
        val json = GZIPInputStream(Base64.decode(blackBox, Base64.NO_WRAP).inputStream()).reader().readText()
        assertTrue(json.contains(Build.MODEL))
        assertTrue(server.collected().contains(blackBox))
        server.stop()
    }
}
