/*
 * Keeps daily task counters and reward-claimed flags as properties stored in a preferences file
 * named by getSharedPreferencesName, through delegates from SPFDelegate. Most counters pair with a
 * flag, such as taskDramaUnLock with taskDramaUnLockRewardGet, so callers can read the count and
 * mark the reward as claimed once it is taken. clearRecord wipes the whole file at once.
 */
package com.dorvaria.quan.videowzproject.spf

object SPFTaskRecord : SPFDelegate() {

    override fun getSharedPreferencesName(): String = "_daily_task_record"

    fun clearRecord() {
        // Editor.clear drops every stored key in this file, and apply writes the change in the
        // background instead of blocking the caller.
        getPreferences().edit().clear().apply()
    }


    //定时观看视频次数
    var taskVideoPeriod by int()

    //定时观看视频次数奖励是否领取
    var taskVideoPeriodRewardGet by boolean()

    //单次视频观看次数
    var taskVideoOnceNum by int()

    //收看短剧
    var taskDramaWatch by int()

    var taskDramaWatchRewardGet by boolean()

    //解锁短剧集数
    var taskDramaUnLock by int()

    var taskDramaUnLockRewardGet by boolean()

    //首页宝箱开箱次数
    var taskHomeBoxOpen by int()

    var taskHomeBoxOpenRewardGet by boolean()

    //是否做过早福利
    var isWelfareZao by boolean()

    //是否做过午福利
    var isWelfareWu by boolean()

    //是否做过晚福利
    var isWelfareWan by boolean()

    //是否做过睡前福利
    var isWelfareShui by boolean()

    //视频查看时间记录
    var lookVideoTime by long()

    //用户当日是否已登录
    var isLogin by boolean()

    //每日登录奖励领取状态
    var taskLoginRewardGet by boolean()

    //推荐次数
    var recommendNum by int()

    //推荐奖励领取状态
    var taskRecommendRewardGet by boolean()

    //提现次数
    var withCashNum by int()

    //提现领取状态
    var taskWithCashRewardGet by boolean()

    //看视频以后的红包奖励数
    var lookVideoRedNum by int()

    //看视频以后的红包奖励数 领取状态
    var taskLookVideoRewardGet by boolean()

    //是否展示推荐视频
    var isShowRecommendVideo by boolean()

    //退出红包视频次数
    var exitToVideoNum by int()
}
