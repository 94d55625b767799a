/*
 * Wraps StandInAds for two flows. A watched rewarded video reports its ecpm and transaction id;
 * the server is asked to credit coins for them, and on a success code the credited amount reaches
 * the listener on the UI thread. Interstitials are rationed per scene by counting triggers against
 * the rules read from SPFAppConfig.inter.
 */
package com.dorvaria.quan.videowzproject.ad

import adnetwork.StandInAds
import android.app.Activity
import com.dorvaria.quan.videowzproject.bean.BeanInterConfig
import com.dorvaria.quan.videowzproject.bean.BeanRewardVideoReward
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.net.URLConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFKeyEvent
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.google.gson.Gson
import retrofit2.Response

/**
 * The app's rewarded and interstitial ads: a finished reward video is turned into coins by the
 * server (from the video's ecpm), which are handed to the listener on the main thread.
 */
object AdLocalManager {

    interface RewardSimpleListener {
        fun onRewardUser(coinNum: Int)
    }

    //每个插屏场景已触发的次数
    private val interTriggerCount = HashMap<String, Int>()

    fun hasRewardVideo(activity: Activity): Boolean = StandInAds.isRewardVideoReady()

    fun showRewardVideo(activity: Activity, scene: String, listener: RewardSimpleListener?, rewardLocation: String) {
        UtilEvent.trackEvent("reward_show", "scene", scene, "position", rewardLocation)
        // This counter goes up on every attempt, before it is known whether the ad plays or pays.
        SPFKeyEvent.rewardAdShowCnt++
        StandInAds.showRewardVideo(activity) { ecpm, transId ->
            Api.apiService.getRewardUserCoinNumByCoinNum(
                channelName = "standin", ecpm = ecpm, groupId = scene, placId = rewardLocation,
                pn = ApiUtils.packageName, sign = ApiUtils.md5("$transId$ecpm"), transId = transId, v = ApiUtils.version
            ).enqueue(object : ApiCallback<BeanRewardVideoReward> {
                // Failed calls and non-success codes are ignored, so the listener is simply never
                // called for them. The request above is signed with the MD5 of transId followed by
                // ecpm.
                override fun success(response: Response<BeanRewardVideoReward>?) {
                    val body = response?.body() ?: return
                    // body.records is the number of coins the server credited for this video.
                    if (body.code == URLConfig.SUCCESS_CODE) activity.runOnUiThread { listener?.onRewardUser(body.records) }
                }
            })
        }
    }

    /**
     * Counts a trigger of an interstitial scene; every triggerCount-th one (BeanAppConfig.inter)
     * shows the interstitial.
     */
    fun recordInterTriggerCondition(scene: String, activity: Activity, position: String) {
        // The rules are parsed from JSON again on every call. A scene without a rule returns
        // before counting, so its counter never starts.
        val rule = Gson().fromJson(SPFAppConfig.inter, Array<BeanInterConfig>::class.java)
            ?.firstOrNull { it.scene == scene } ?: return
        val count = (interTriggerCount[scene] ?: 0) + 1
        interTriggerCount[scene] = count
        // For example, with triggerCount 3 the interstitial shows on the 3rd, 6th and 9th trigger;
        // with a triggerCount of 0 or less the triggers are counted but nothing ever shows.
        if (rule.triggerCount > 0 && count % rule.triggerCount == 0) {
            UtilEvent.trackEvent("inter_show", "scene", scene, "position", position)
            StandInAds.showInterstitial(activity)
        }
    }
}
