package app.util

import android.os.SystemClock
import android.view.View

/**
 * Safe clicks: a bound view passes on one tap, then ignores further taps for INTERVAL ms, so a
 * quick double tap cannot start the same ad or request twice.
 */
object ClickBinder {
    private const val INTERVAL = 500L

    /**
     * A bound view's tap. Implementations override either name; onEventClick is the one the view
     * calls.
     */
    interface ClickCallback {
        fun onEventClick() = onClick()
        fun onClick() {}
    }

    @JvmStatic
    fun bind(view: View, callback: ClickCallback) {
        view.setOnClickListener(object : View.OnClickListener {
            private var lastClick = 0L

            override fun onClick(v: View?) {
                val now = SystemClock.elapsedRealtime()
                if (lastClick != 0L && now - lastClick < INTERVAL) return
                lastClick = now
                callback.onEventClick()
            }
        })
    }

    fun bind(view: View, action: () -> Unit) = bind(view, object : ClickCallback {
        override fun onEventClick() = action()
    })

    fun setOnEventClick(view: View, callback: ClickCallback) = bind(view, callback)
}
