package com.app.dialog

import androidx.fragment.app.FragmentActivity
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseDialogFragmentTest {

    @After
    fun stopApp() = stopKoin()

    /** A dialog with its title that back press and outside touch may close. */
    class Titled : RouletteBaseDialog() {
        override fun getLayoutId() = R.layout.dialog_reward_simple
        override fun hasTitle() = true
        override fun isCancelable() = true
    }

    @Test
    fun aTitledDialogTakesItsWidthAndShowsAgainAfterABackPress() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Titled()
        dialog.show(activity.supportFragmentManager)
        AppHost.idle()
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals(activity.resources.displayMetrics.widthPixels, dialog.dialog!!.window!!.attributes.width)

        dialog.dialog!!.onBackPressed()
        AppHost.idle()
        assertFalse(dialog.isAdded)
        dialog.show(activity.supportFragmentManager)
        AppHost.idle()
        assertTrue(dialog.dialog?.isShowing == true)
    }
}
