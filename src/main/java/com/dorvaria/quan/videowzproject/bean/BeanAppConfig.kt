/*
 * Holds one set of app settings in a single immutable value, such as timings in seconds, ad
 * percentages, coin reward bounds, sign-in and daily-task lists, privacy flags and share keys.
 */
package com.dorvaria.quan.videowzproject.bean

/**
 * Only qqGroupKey, qqGroupNumber and hotDrama are nullable with an empty-string default, so
 * callers may omit them; every other field must be passed. Being a data class, it gets equals and
 * copy from its fields.
 */
data class BeanAppConfig(
        val danmuIntervalTime: Int,                 //弹幕发送间隔时间（秒）
        val autoShowVideoRedPacketWindowTime: Int,  //播放视频多少秒后自动弹出红包领取窗口（秒）
        val autoShowRewardUserTapNoCnt: Int,        //视频多少次不点击后，自动添加幸运奖励时长（秒）
        val rewardEcpmPercent: Float,
        val displayAdAfterPercent: Float,           //每次播放了50%时间会展示广告，控制后续2个视频是否展示广告（百分比）
        val rewardCoinMax: Int,                     //观看完视频奖励（最大值）
        val rewardCoinMin: Int,                     //观看完视频奖励（最小值）
        val splashHoldTime: Float,                  //开屏停留时间（秒）
        val inter: List<BeanInterConfig>,
        val sign: List<BeanSign>,                   //签到配置
        val dailyTask: List<BeanDailyTask>,         //每日任务配置
        val forceShowPrivacyWindow: Int,            //首次进入APP强制弹出隐私窗口（0未开启，1开启）
        val defaultPrivacyStatus: Int,              //默认隐私保护状态，0关闭，1开启（默认开启）
        val qqGroupKey: String? = "",                //QQ分享的 Key
        val qqGroupNumber: String? = "",              //QQ分享的 Number
        val hotDrama: String? = "",
        val showDPDramaVersion: Int,                //是否展示短剧
        val probability: Int,
        val probabilityFuDai: Int,
        val guessYouLikeNum: Int
)
