/*
 * Restarts a MediaPlayer after its first completion and then sets it to loop, so playback repeats.
 */
package com.quadazo.eeew.home

import android.media.MediaPlayer

/**
 * 自动复播
 *
 */
class LoopingPlayerListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        if (!player.isLooping) {
            player.start()
            player.isLooping = true
        }
    }

    companion object {
        /**
         * Holds no state, so one instance can be shared.
         */
        val instance = LoopingPlayerListener()
    }
}
