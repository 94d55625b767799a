/*
 * Collects the backend base domains, the endpoint paths and two integer response codes as
 * compile-time constants for the networking code. Most endpoint entries are relative paths, some
 * with a leading slash and some without. The config and upgrade entries are full absolute
 * addresses. Because every value is a const val, callers inline it at compile time, so a change
 * takes effect only after they are recompiled.
 */
package com.dorvaria.quan.videowzproject.net

object URLConfig {
    const val DOMAIN_RELEASE = "https://api.videoapp.example/"
    /**
     * This is the base that is actually selected. It is an alias of the release domain, so
     * switching environments means pointing this one constant at a different domain constant.
     */
    const val DOMAIN_NOW_URL = DOMAIN_RELEASE
    /**
     * Plain-HTTP hosts on private networks, kept alongside the release domain so they can be
     * chosen here instead.
     */
    const val DOMAIN_LOCATION_TEST = "http://10.104.15.62:9997/"
    const val DOMAIN_LOCATION_WB_TEST = "http://192.168.254.2:9997/"
    const val LOGIN_AUTH = "login"
    const val BIND_WECHAT = "user/bindWechat"
    /**
     * Same value as SET_USER_GAME_PRO, so both names reach the same endpoint.
     */
    const val UPDATE_USER_CONTENT = "/user/content/update"

    /**
     * The v2 and old draw paths differ only by the suffix, so a caller picks the version by which
     * constant it uses.
     */
    const val ADD_MONEY_ALL = "/redPacket/drawAppoint/v2"//新版
    const val ADD_MONEY_PART = "/redPacket/drawAppoint"//老版

    const val GET_USER_INFO = "user/info"
    /**
     * An absolute address rather than a relative path, so it does not follow the selected base
     * domain.
     */
    const val GET_APP_CONFIG = "http://file.videoapp.example/djll/djll_config.json"
    const val GET_UPGRADE_CONFIG = "http://file.videoapp.example/djll/update.json"

    const val SAVE_USER_ATTRIBUTION = "/user/saveAttrCode"
    const val GET_OPEN_MONEY = "/redPacket/draw"
    const val GET_OPEN_MONEY_S2S = "/redPacket/draw/confirmAd"
    const val GET_GAME_CONTENT = "lucky/list"
    const val GET_GAME_RESULT = "lucky/result"
    const val GET_COIN_RESULT = "lucky/save/coin"
    const val GET_GAME_TYPE = "lucky/type"

    const val GET_EXCHANGE = "prop/exchange"
    const val GET_NEW_USER_GIFT_STATUS = "/user/getRedPacketRecord"
    const val SET_NEW_USER_GIFT_TRUE = "/user/addRedPacketRecord"

    const val GET_TAKE_TASK_RESULT = "task/config/deal"//领取任务奖励
    const val GET_TASK_LIST = "task/config/list"//任务列表
    const val GET_MONEY_LIST = "account/withdraw/dictionary"//获取提现选项列表
    const val GET_MONEY = "account/withdraw/create"//创建提现记录

    const val GET_USER_ACCOUNT = "accountV2/info"
    const val GET_ACCOUNT_LIST = "accountV2/withdraw/list"//获取提现记录列表

    const val GET_SCENE_LIST = "/scene/list"//获取场景列表
    const val GET_TASK_PROGRESS = "task/config/progress"//任务进度

    /**
     * An integer code, not a path, marking an expired token in a server reply.
     */
    const val TOKEN_OUT_TIME = 8005 //token过期

    const val FRIEND_INFO = "/share/info"//取分享信息
    const val FRIEND_BIND = "/share/binding"//绑定上级
    const val FRIEND_CONTRIBUTE = "/share/reward"//获取贡献金币
    const val FRIEND_PARENT_INFO = "/share/getParentInfo"//获取上级信息
    const val FRIEND_WITHDRAW_HISTORY = "/accountV3/withdraw/list"//取提现记录
    const val FRIEND_ACCOUNT_INFO = "/accountV3/info"//取用户余额信息
    const val FRIEND_WITHDRAW_ALL = "/share/withdraw/all"//取提现

    const val GET_MONEY_DETAIL = "redPacket/getMmoRedPacketForBizCode"//按业务码获取红包
    const val GET_USER_GAME_PRO = "/user/content/info"//游戏为用户生成的游戏记录


    const val ACCOUNT_WITHDRAW_TIMES = "/account/withdraw/times"//提现次数
    const val WITHDRAW_SUC_TIMES = "/user/getWithdrawTimes"//提现成功次数

    const val LTV_USER_INFO = "/event/record/save"//用户LTV上报

    const val IS_NEW_USER = "/user/checkUser"//检查用户是否是新用户
    /**
     * An integer code, not a path, marking a successful reply.
     */
    const val SUCCESS_CODE = 6000

    const val GET_USER_WITH_DRAW = "/accountV2/ecpm/withdraw/all"//用户一键提现接口
    const val REWARD_VIDEO_REWARD = "/ecpm/saveAndReward/sigmob"
    const val REWARD_VIDEO_REWARD_TOKEN = "/ecpm/reward/multiple/v2"

    /**
     * Same path as UPDATE_USER_CONTENT.
     */
    const val SET_USER_GAME_PRO = "/user/content/update"//为用户生成的游戏记录
    const val GET_USER_CONTENT_INFO = "/user/content/infoV2"//获取用户当前场景信息
    const val DOUBLE_COIN = "lucky/award"//金币双倍

    const val USER_SIGN_DAY = "/scence/times/signDays"//用户签到天数

    const val GET_USER_CURRENT_RATIO = "/scene/getUserCurrentRatio"//获取用户在当前场景的比例
    const val COIN_EXCHANGE_RATIO = "/rate/getRate"//获取金币兑换人民币的比例
    const val DAN_MU_LIST = "/account/withdraw/playList"//获取用户弹幕广播金币和提现弹幕数据
    const val GET_DIRECTORY = "/global/contants"//获取文件路径目录

    const val GET_ALL_PLAY_NUMBER = "/lucky/remaining"//获取用户所有的游戏次数

    const val GET_TASK_TYPE_LIST = "/task/config/type"//任务类型列表


    /**
     * 固定收益场景
     */
    const val FIXED_SCENE = "/scene/reward/v2"



}
