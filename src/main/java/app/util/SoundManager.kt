/*
 * Plays short sound effects by string key through one SoundPool shared across the process. play
 * gets the AudioManager on demand and, on first use or after release, calls loadSounds to build
 * the pool and fill the key-to-sample map. release drops all three, so the next play rebuilds
 * them. Only the latest stream is tracked, and each play stops it before starting another.
 */
package app.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.caltanix.modules.AppContextHolder
import com.sc.battery.app.R
import java.util.HashMap

object SoundManager {

    /**
     * Key to sample ID as returned by SoundPool.load; null means not loaded yet or already
     * released.
     */
    private var sounds: MutableMap<Any, Int>? = null
    private var soundPool: SoundPool? = null
    private var audioManager: AudioManager? = null
    /**
     * Stream ID returned by the most recent play, kept so the next play can stop it.
     */
    private var streamId = 0

    /**
     * 播放音效
     *
     * @param id    音效 Key
     * @param loop  循环次数，0 代表只播放一次
     */
    /** Callers reach the object through this name as well. */
    val instance get() = this

    fun playSound(id: Any, loop: Int = 0) = play(id, loop)

    /**
     * loop follows SoundPool: 0 plays once, n repeats n more times, -1 loops until stopped.
     */
    fun play(id: Any, loop: Int = 0) {
        if (audioManager == null) {
            audioManager = AppContextHolder.sharedKoin.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        if (sounds == null) {
            loadSounds(AppContextHolder.sharedKoin as AppContextHolder)
        }
        // Unknown keys are ignored; known ones play at full volume on both channels, priority 0,
        // normal rate.
        if (sounds!![id] != null) {
            // 停止之前的音效
            soundPool!!.stop(streamId)

            // 开始播放新的音效
            streamId = soundPool!!.play(
                sounds!![id]!!,
                1f,
                1f,
                0,
                loop,
                1f
            )
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // The AudioManager is only dropped, since nothing here holds resources on it.
        audioManager?.let {
            audioManager = null
        }
        soundPool?.let {
            it.release()
            soundPool = null
        }
        sounds?.let {
            it.clear()
            sounds = null
        }
    }

    // 加载音效资源到内存
    fun loadSounds(context: Context) {
        // Each call starts a fresh map but reuses an existing pool, loading every sample into it
        // again.
        sounds = HashMap()
        if (soundPool == null) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // Sixteen streams may mix, though play itself stops the tracked one first.
            soundPool = SoundPool.Builder()
                .setMaxStreams(16)
                .setAudioAttributes(audioAttributes)
                .build()
        }
        // Every sample loads with priority 1 under a fixed key that play looks up.
        sounds!!["shake_audio"] = soundPool!!.load(context, R.raw.wpij_lqofps, 1)
        sounds!!["answer_right"] = soundPool!!.load(context, R.raw.jmauae_yevtxim, 1)
        sounds!!["answer_wrong"] = soundPool!!.load(context, R.raw.buutz_pbygf, 1)
        sounds!!["coin"] = soundPool!!.load(context, R.raw.rtzdwmb_omiql, 1)
        sounds!!["coin_collect"] = soundPool!!.load(context, R.raw.sdxlx_pvoha_jfiv, 1)
        sounds!!["zero_three"] = soundPool!!.load(context, R.raw.mxcey_joglq, 1)
        sounds!!["zero_five"] = soundPool!!.load(context, R.raw.vuuiv_jrdtw, 1)
        sounds!!["one"] = soundPool!!.load(context, R.raw.jfjbme_dergwg_pwbabb, 1)
        sounds!!["five"] = soundPool!!.load(context, R.raw.trqlh_ucvs, 1)
        sounds!!["ten"] = soundPool!!.load(context, R.raw.swyd_vkwzl_utoq, 1)
        sounds!!["twenty"] = soundPool!!.load(context, R.raw.gmbwbxr_vcska_qnsos, 1)
        sounds!!["thirty"] = soundPool!!.load(context, R.raw.dhup_cmas_gvhig, 1)
        sounds!!["fifty"] = soundPool!!.load(context, R.raw.bktkkl_crdy, 1)
        sounds!!["one_hundred"] = soundPool!!.load(context, R.raw.dubggx_gjiva, 1)
        sounds!!["cash"] = soundPool!!.load(context, R.raw.vxfmoxj_gxac_ngbmrj, 1)
        sounds!!["zero_one"] = soundPool!!.load(context, R.raw.orgl_sqpj, 1)
    }
}
