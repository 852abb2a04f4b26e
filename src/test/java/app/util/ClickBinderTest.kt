package app.util

import android.app.Activity
import android.widget.Button
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClickBinderTest {

    @After
    fun stopApp() {
        System.clearProperty("plate.isTotalOnoff")
        System.clearProperty("plate.isInsideOnoff")
        stopKoin()
    }

    @Test
    fun anAdGatedClickRunsItsActionOnceTheAdCloses() {
        System.setProperty("plate.isTotalOnoff", "true")
        System.setProperty("plate.isInsideOnoff", "true")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = Button(activity)
        var runs = 0
        ClickBinder.bind(button, object : ClickBinder.ClickCallback {
            override fun onEventClick() {
                AdController.showInterstitial(activity, object : AdManager.AdCallbackAdapter() {
                    override fun onClose() {
                        runs++
                    }
                })
            }
        })

        // A double tap asks for one ad; nothing runs while the ad is up.
        button.performClick()
        button.performClick()
        assertEquals(0, runs)
        AppHost.idle()
        assertEquals(1, runs)
    }
}
