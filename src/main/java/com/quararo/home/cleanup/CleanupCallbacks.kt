package com.quararo.home.cleanup

/** Tells the red-packet screen that an award was granted, so it can draw again. */
object CleanupCallbacks {
    interface RedrawCommonListener {
        fun onRedraw()
    }
}
