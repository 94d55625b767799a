/*
 * Stand-in for the ad network SDK, which is not rebuilt: a reward video is a plain placeholder
 * screen that completes after a few seconds and reports its ecpm and a transaction id; an
 * interstitial is the same screen without a reward. A new reward video is ready a second after
 * start and after each show.
 */
package adnetwork

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import java.util.UUID
import kotlin.random.Random

object StandInAds {
    private val handler = Handler(Looper.getMainLooper())
    private var rewardVideoReady = false

    fun init() = load()

    fun isRewardVideoReady() = rewardVideoReady

    fun showRewardVideo(activity: Activity, onComplete: (ecpm: String, transId: String) -> Unit) {
        rewardVideoReady = false
        val screen = placeholder(activity, "激励视频广告")
        handler.postDelayed({
            screen.dismiss()
            load()
            onComplete(Random.nextInt(20, 200).toString(), UUID.randomUUID().toString())
        }, 3000)
    }

    fun showInterstitial(activity: Activity) {
        val screen = placeholder(activity, "插屏广告")
        handler.postDelayed({ screen.dismiss() }, 2000)
    }

    private fun load() {
        handler.postDelayed({ rewardVideoReady = true }, 1000)
    }

    private fun placeholder(activity: Activity, text: String) =
        Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(TextView(activity).apply {
                this.text = text
                gravity = Gravity.CENTER
                textSize = 24f
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.DKGRAY)
            })
            setCancelable(false)
            show()
        }
}
