package app.widget

import android.appwidget.AppWidgetManager
import android.content.pm.ShortcutManager
import app.settings.AgreementPrefs
import app.util.PrefsHelper
import com.app.main.MarkerActivity
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetPinTest {

    @After
    fun clear() {
        stopKoin()
        System.clearProperty("plate.isTotalOnoff")
        System.clearProperty("plate.isExistMarker2")
    }

    /** The pin-request actions the started splash registered receivers for. */
    private fun pinActions(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
        .flatMap { w -> (0 until w.intentFilter.countActions()).map { w.intentFilter.getAction(it) } }
        .filter { it == actionOne || it == actionTwo }

    private fun start() {
        val splash = AppHost.launch().get()
        assertTrue(AppHost.waitFor(30) { splash.isFinishing })
    }

    @Test
    fun splashPinsEachWidgetOnceAndAddsTheShortcut() {
        val app = RuntimeEnvironment.getApplication()
        val server = AppHost.startServer()
        System.setProperty("plate.isTotalOnoff", "true")
        System.setProperty("plate.isExistMarker2", "true")
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        AgreementPrefs.setAgreementStatus(true)

        // First start in reward mode asks for widget one; the launcher (Robolectric's) confirms
        // through the success callback, and the receiver records it.
        start()
        assertEquals(listOf(actionOne), pinActions())
        assertTrue(PrefsHelper.getBoolean("isSupportWidget"))
        assertTrue(PrefsHelper.getBoolean("isAddWidget_one"))
        // Its dynamic shortcut opens the reward home.
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single()
        assertEquals(MarkerActivity::class.java.name, shortcut.intent!!.component!!.className)
        assertEquals("app_clear111", shortcut.intent!!.getStringExtra("cut_app_clear"))

        // The next start skips widget one and asks for widget two.
        start()
        assertEquals(listOf(actionOne, actionTwo), pinActions())
        assertTrue(PrefsHelper.getBoolean("isAddWidget_two"))

        // With both recorded, no start asks again.
        start()
        assertEquals(2, pinActions().size)
        server.stop()
    }
}
