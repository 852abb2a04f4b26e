package com.quadazo.eeew.pjsha.kkmndf

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseDialogFragmentTest {

    /** A dialog without dimming at 80% of the screen's width. */
    class Plain : BaseDialogFragment() {
        override val layoutId = android.R.layout.simple_list_item_1
        override fun hasTitle() = false
        override val gravity = Gravity.CENTER
        override fun dimAmountIsZero() = true
        override val widthRatio = 0.8f
        override val x = 0
        override val y = 0
        override fun isCancelable() = true
        override val animIn = 0
        override val animOut = 0
        override fun viewCreated(view: View?, savedInstanceState: Bundle?) {}
        override fun dismissDialog() = dismiss()
    }

    @Test
    fun showsAtItsWidthAndAgainAfterTheBackKeyClosedIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Plain()
        dialog.showDialog(activity.supportFragmentManager)
        AppHost.idle()
        assertEquals((activity.resources.displayMetrics.widthPixels * 0.8f).toInt(), dialog.dialog!!.window!!.attributes.width)
        dialog.dialog!!.onBackPressed()
        AppHost.idle()
        assertTrue(!dialog.isAdded)
        dialog.showDialog(activity.supportFragmentManager)
        AppHost.idle()
        assertTrue(dialog.dialog?.isShowing == true)
    }
}
