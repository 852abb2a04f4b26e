package countdown.timer.core

import android.os.CountDownTimer

/**
 * Counts millisInFuture down in countDownInterval steps on the main looper. The listener hears
 * onTick with the time left, then onFinish. pause() holds the time left and resume() counts on
 * from it; stop() ends a running or paused count and tells onCancel; reset() ends it silently.
 * start() always begins a fresh count, using the listener set last.
 */
class CountdownTimer(private val millisInFuture: Long, private val countDownInterval: Long) {

    private var listener: CountdownListener? = null
    private var timer: CountDownTimer? = null
    private var remaining = millisInFuture
    private var paused = false

    /** True while the count is running, not while it is paused. */
    val isRunning: Boolean
        get() = timer != null

    fun setListener(listener: CountdownListener?) {
        this.listener = listener
    }

    fun start() {
        reset()
        count()
    }

    fun pause() {
        val running = timer ?: return
        running.cancel()
        timer = null
        paused = true
    }

    fun resume() {
        if (!paused) return
        paused = false
        count()
    }

    fun stop() {
        val active = timer != null || paused
        reset()
        if (active) listener?.onCancel()
    }

    fun reset() {
        timer?.cancel()
        timer = null
        paused = false
        remaining = millisInFuture
    }

    private fun count() {
        timer = object : CountDownTimer(remaining, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                remaining = millisUntilFinished
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                timer = null
                remaining = 0
                listener?.onFinish()
            }
        }.start()
    }
}

interface CountdownListener {
    fun onTick(millisUntilFinished: Long)
    fun onFinish()
    fun onCancel()
}
