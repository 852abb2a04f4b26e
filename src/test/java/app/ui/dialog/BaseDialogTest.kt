package app.ui.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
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
class BaseDialogTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun timeOutDialogShowsItsLayoutAndItsCloseButtonCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = TimeOutDialog(activity, 3)
        dialog.show()
        AppHost.idle()

        assertTrue(dialog.isShowing)
        assertEquals("今日还剩5 次挑战机会", dialog.findViewById<TextView>(R.id.plvc_tgxg_imuy).text.toString())
        assertEquals((activity.resources.displayMetrics.widthPixels * 0.85f).toInt(), dialog.window!!.attributes.width)

        dialog.findViewById<ImageView>(R.id.vwez_ujra_pppdvpk).performClick()
        AppHost.idle()
        assertFalse(dialog.isShowing)
    }
}
