/*
 * Restarts a finished MediaPlayer once and then turns on its looping flag.
 */
package com.quadazo.eeew.home

import android.media.MediaPlayer

/**
 * 自动复播
 *
 */
class LoopingPlayerListenerB : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        // The looping check keeps a looping player from being restarted again.
        if (!player.isLooping) {
            player.start()
            player.isLooping = true
        }
    }

    companion object {
        val instance = LoopingPlayerListenerB()
    }
}
