package com.sc.battery.ysdcws.ui.splash

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.quadazo.eeew.rule.AgreementWebActivity
import app.settings.AgreementPrefs
import com.app.main.MainActivity
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    @Test
    fun consentDialogGatesTheStart() {
        val server = AppHost.startServer()
        // First start: the consent dialog; disagreeing closes the app and records nothing.
        val first = AppHost.launch().get()
        val dialog = AppHost.dialogs().single() as SplashAgreementDialog
        assertTrue(AppHost.texts(dialog.window!!.decorView).any { it.startsWith("欢迎使用") })
        // The privacy link opens the agreement page on the privacy key.
        (dialog.findViewById<TextView>(R.id.aiavk_elift_hxnt).text as Spanned).getSpans(0, 99, ClickableSpan::class.java).first().onClick(dialog.window!!.decorView)
        assertEquals("privacy_agreement", shadowOf(first).nextStartedActivity.apply { assertEquals(AgreementWebActivity::class.java.name, component!!.className) }.getStringExtra("url"))
        dialog.findViewById<View>(R.id.zcbqtvp_discib_mcwnby).performClick()
        AppHost.idle()
        assertTrue(first.isFinishing)
        assertFalse(AgreementPrefs.getAgreementStatus())

        // Second start: agreeing records consent and goes on to load: the token request reaches
        // the server, and the splash goes home.
        val second = AppHost.launch().get()
        val again = AppHost.dialogs().last() as SplashAgreementDialog
        again.findViewById<View>(R.id.snay_qqlp_sbufmt).performClick()
        AppHost.idle()
        assertTrue(AgreementPrefs.getAgreementStatus())
        assertFalse(again.isShowing)
        assertTrue(AppHost.waitFor { server.requests().any { it.contains("getToken") } })
        assertTrue(AppHost.waitFor { second.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
        // The gate passes once: the 5-second fallback starts no second home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNull(shadowOf(second).nextStartedActivity)

        // Third start: no consent dialog any more.
        val shownBefore = AppHost.dialogs().filterIsInstance<SplashAgreementDialog>().size
        AppHost.launch()
        assertEquals(shownBefore, AppHost.dialogs().filterIsInstance<SplashAgreementDialog>().size)
        server.stop()
    }

    @Test
    fun anAgreementPageClosedWhileItsListLoadsLoadsNothing() {
        // A server that answers only when told: the page closes while its list is on the way.
        val before = System.getProperty("api.baseUrl")
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            socket.soTimeout = 10_000
            System.setProperty("api.baseUrl", "http://127.0.0.1:${socket.localPort}/")
            val page = Robolectric.buildActivity(AgreementWebActivity::class.java, Intent().putExtra("url", "privacy_agreement")).setup()
            AppHost.idle()
            socket.accept().use { client ->
                page.destroy()
                runCatching { client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".toByteArray()) }
                AppHost.waitFor(2) { false }
            }
            assertNull(shadowOf(page.get().findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)).lastLoadedUrl)
        }
        before?.let { System.setProperty("api.baseUrl", it) }
    }
}
