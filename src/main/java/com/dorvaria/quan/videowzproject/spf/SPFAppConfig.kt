/*
 * Each property reads or writes its own key in the _app_config file on every access. Nothing is
 * cached here, so values persist across launches.
 */
package com.dorvaria.quan.videowzproject.spf

/**
 * The app config from djll_config.json (written by VMConfig), the coin exchange ratio and the
 * app's own flags.
 */
object SPFAppConfig : SPFDelegate() {

    override fun getSharedPreferencesName(): String = "_app_config"

    //首次进入APP强制弹出隐私窗口（0未开启，1开启）
    var forceShowPrivacyWindow by int(1)

    //默认隐私保护状态，0关闭，1开启
    var defaultPrivacyStatus by int()

    var qqGroupKey by string()

    var hotDrama by string()

    var otherDrama by string()

    /**
     * Until a value is first written, a property returns its declared default: 0 here, and the
     * values in parentheses for the properties that name one.
     */
    var displayAdAfterPercent by float()

    //开屏停留时间（秒）
    var splashHoldTime by float(1f)

    var clickLessProbability by int()

    var probabilityFuDai by int()

    //每日任务与签到配置（JSON）
    var dailyTask by string()

    var sign by string()

    //插屏触发规则（JSON）
    var inter by string()

    //多少金币兑换1元
    var coinExchangeCurrencyRatio by int(10000)

    var isShowUpgradeWindowToday by boolean()

    var requestIMEIPermission by boolean()

    var requestStoragePermission by boolean()

    //首页右下角宝箱冷却时间（秒）
    var homeRightBottomBoxFreezeTimeTotal by int(60)

    var homeRightBottomBoxFreezeTimeRemain by int()

    //最低提现金额（元）
    fun getWithdrawalLimits(): Double = 0.3
}
