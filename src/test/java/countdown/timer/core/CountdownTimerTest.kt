package countdown.timer.core

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountdownTimerTest {

    @After
    fun stopApp() = stopKoin()

    private val heard = mutableListOf<String>()
    private val listener = object : CountdownListener {
        override fun onTick(millisUntilFinished: Long) {
            heard += "tick ${(millisUntilFinished + 500) / 1000}"
        }

        override fun onFinish() {
            heard += "finish"
        }

        override fun onCancel() {
            heard += "cancel"
        }
    }

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun ticksEachIntervalThenFinishes() {
        val timer = CountdownTimer(4000, 1000)
        timer.setListener(listener)
        timer.start()
        advance(2500)
        assertTrue(timer.isRunning)
        assertFalse("finish" in heard)
        advance(2000)
        assertEquals(listOf("tick 4", "tick 3", "tick 2", "tick 1", "finish"), heard)
        assertFalse(timer.isRunning)
    }

    @Test
    fun stopCancelsAndPauseHoldsTheTimeLeft() {
        val timer = CountdownTimer(4000, 1000)
        timer.setListener(listener)
        timer.start()
        advance(1500)
        timer.pause()
        advance(10_000)
        assertFalse("finish" in heard)
        timer.resume()
        advance(3000)
        assertEquals("finish", heard.last())

        heard.clear()
        timer.start()
        advance(1500)
        timer.stop()
        advance(5000)
        assertEquals("cancel", heard.last())
        assertFalse("finish" in heard)
    }
}
