/*
 * Plays short sound clips from one shared SoundPool. init must run first: it builds a pool of up
 * to ten streams and loads each raw clip, keying the pool's sound id by resource id. showSound
 * then plays a loaded clip once at full volume.
 */
package com.dorvaria.quan.videowzproject.component

import android.content.Context
import android.media.SoundPool
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.shortvideo.djll.R

/**
 * @Description: 用于播放短音频
 */
object SoundPoolManager {

    private lateinit var soundPool: SoundPool

    /**
     * Empty before init, so showSound then finds no entry and never reaches the unset pool.
     */
    private val soundMap: HashMap<Int, Int> = HashMap()

    fun init(context: Context) {
        soundPool = SoundPool.Builder().setMaxStreams(10).build()
        soundMap[R.raw.coin] = soundPool.load(context, R.raw.coin, 1)
        soundMap[R.raw.tap_button] = soundPool.load(context, R.raw.tap_button, 1)
        soundMap[R.raw.withdraw_suc] = soundPool.load(context, R.raw.withdraw_suc, 1)
        soundMap[R.raw.firework_show] = soundPool.load(context, R.raw.firework_show, 1)
        soundMap[R.raw.tixian] = soundPool.load(context, R.raw.tixian, 1)
        soundMap[R.raw.ad] = soundPool.load(context, R.raw.ad, 1)
        soundMap[R.raw.success] = soundPool.load(context, R.raw.success, 1)
        soundMap[R.raw.firework_show] = soundPool.load(context, R.raw.firework_show, 1)
        soundMap[R.raw.news] = soundPool.load(context, R.raw.news, 1)
    }

    fun showSound(rawId: Int) {
        ExtensionLog.log("showSound", "sound : ")
        soundMap[rawId]?.let {
            // Loop 0 plays once; rate 1 is normal speed.
            soundPool.play(it, 1f, 1f, 1, 0, 1f)
        }
    }
}
