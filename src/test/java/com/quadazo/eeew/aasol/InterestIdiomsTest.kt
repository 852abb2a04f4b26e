package com.quadazo.eeew.aasol

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.app.redpacket.IdiomPayload
import com.google.gson.Gson
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InterestIdiomsTest {

    /** Starts the app and agrees, so the server has issued this device its token. */
    private fun signedIn(): server.StandInServer {
        app.util.PrefsHelper.put("idioms", "") // the list a barrage in an earlier test kept
        val server = AppHost.startServer()
        AppHost.launch()
        AppHost.dialogs().last().findViewById<View>(R.id.snay_qqlp_sbufmt).performClick()
        assertTrue(AppHost.waitFor { app.util.PrefsHelper.getString("token").isNotEmpty() })  // the token is stored
        return server
    }

    @Test
    fun reAsksEvery30SecondsWhileFourOrFewerStayUnanswered() {
        val server = signedIn()
        val act = Robolectric.buildActivity(InterestIdiomsActivity::class.java).setup().get()
        fun asked() = server.requests().count { it.contains("getBarrageLibrary") }
        assertTrue(AppHost.waitFor { act.idiomsAdapter!!.data.size == 1 })
        for (n in 2..5) {
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
            assertTrue(AppHost.waitFor { act.idiomsAdapter!!.data.size == n })
        }
        // Five unanswered: the timer stays off.
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS)
        Thread.sleep(500)
        AppHost.idle()
        assertEquals(5, asked())
        assertEquals(5, act.idiomsAdapter!!.data.size)
        server.stop()
    }

    @Test
    fun aRightAnswerReturns400AndClosesTheBarrageAWrongOneDoesNot() {
        val server = signedIn()
        val controller = Robolectric.buildActivity(InterestIdiomsActivity::class.java).setup()
        val act = controller.get()
        assertTrue(AppHost.waitFor { act.idiomsAdapter!!.data.size == 1 })
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        assertTrue(AppHost.waitFor { act.idiomsAdapter!!.data.size == 2 })

        fun answer(position: Int, right: Boolean): IdiomAnswerActivity {
            act.idiomsAdapter!!.getOnItemClickListener()!!.onItemClick(act.idiomsAdapter!!, View(act), position)
            val intent = shadowOf(act).nextStartedActivityForResult.intent
            val q = Gson().fromJson(intent.getStringExtra("value"), IdiomPayload::class.java)
            val char = q.idiom!![q.position - 1]
            val screen = Robolectric.buildActivity(IdiomAnswerActivity::class.java, intent).setup().get()
            screen.findViewById<EditText>(R.id.et_answer).setText(if (right) char else "错")
            screen.findViewById<View>(R.id.tv_submit).performClick()
            assertTrue(screen.isFinishing)
            shadowOf(act).receiveResult(intent, shadowOf(screen).resultCode, null)
            return screen
        }

        val wrong = answer(0, right = false)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wrong).resultCode)
        assertEquals("回答错误", ShadowToast.getTextOfLatestToast())
        assertTrue(act.idiomsAdapter!!.data[0].isAnswer)
        assertTrue(!act.isFinishing)
        // Back from a wrong answer, the barrage goes on asking every 30 seconds.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        assertTrue(AppHost.waitFor { act.idiomsAdapter!!.data.size == 3 })

        val right = answer(1, right = true)
        assertEquals(400, shadowOf(right).resultCode)
        assertTrue(act.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        server.stop()
    }
}
