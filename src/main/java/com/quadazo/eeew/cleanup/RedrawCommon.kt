package com.quadazo.eeew.cleanup

/** Tells the shake screen that its shake dialog has closed. */
object RedrawCommon {
    interface RedrawCommonListener {
        fun onDismiss()
    }
}
