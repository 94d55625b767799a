/*
 * Declares the Retrofit endpoints of the backend, each returning ApiCall or, in two places, a
 * plain Retrofit Call for the caller to run. Nearly every method sends the pn and v query
 * parameters. ApiServiceFactory builds the implementation against its base URL. AuthInterceptor
 * then adds headers and a signature computed from each query string, except on the login call,
 * which only gets a device header, and the two JSON file requests with absolute URLs. Login is a
 * form-urlencoded POST whose fields still travel as query parameters, and androidId and
 * equipmentType default to empty strings for Kotlin callers.
 */
package com.dorvaria.quan.videowzproject.net

import com.dorvaria.quan.videowzproject.bean.BeanAddCoin
import com.dorvaria.quan.videowzproject.bean.BeanAppConfig
import com.dorvaria.quan.videowzproject.bean.BeanBindFriendInfo
import com.dorvaria.quan.videowzproject.bean.BeanCash
import com.dorvaria.quan.videowzproject.bean.BeanCoinExchangeRatio
import com.dorvaria.quan.videowzproject.bean.BeanFixedSceneReward
import com.dorvaria.quan.videowzproject.bean.BeanFriendAccount
import com.dorvaria.quan.videowzproject.bean.BeanFriendContribute
import com.dorvaria.quan.videowzproject.bean.BeanFriendInvite
import com.dorvaria.quan.videowzproject.bean.BeanNewUser
import com.dorvaria.quan.videowzproject.bean.BeanParentInfo
import com.dorvaria.quan.videowzproject.bean.BeanRewardVideoReward
import com.dorvaria.quan.videowzproject.bean.BeanSceneList
import com.dorvaria.quan.videowzproject.bean.BeanSignDay
import com.dorvaria.quan.videowzproject.bean.BeanTask
import com.dorvaria.quan.videowzproject.bean.BeanUpgrade
import com.dorvaria.quan.videowzproject.bean.BeanUserAccount
import com.dorvaria.quan.videowzproject.bean.BeanUserAttribution
import com.dorvaria.quan.videowzproject.bean.BeanUserCurrentRatioReward
import com.dorvaria.quan.videowzproject.bean.BeanWeChatUserInfo
import com.dorvaria.quan.videowzproject.bean.BeanWithdrawSucTimes
import com.dorvaria.quan.videowzproject.bean.BeanWithdrawTimes
import com.dorvaria.quan.videowzproject.bean.DmBean
import com.dorvaria.quan.videowzproject.bean.MoneyHisBean
import com.dorvaria.quan.videowzproject.bean.TakeMoneyBean
import com.dorvaria.quan.videowzproject.bean.WithdrawalResultBean
import com.fifo.basewzmodule.bean.LoginBean
import com.fifo.basewzmodule.bean.MoneyDetailBean

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * In the signed endpoints, query parameters are declared in alphabetical order of their wire
 * names. Retrofit appends them in declaration order, so the query string AuthInterceptor signs
 * arrives sorted. New parameters should keep that order.
 */
interface ApiService {
    @GET("task/config/list")
    fun getTaskList(
        @Query("pn") pn: String,
        @Query("taskType") taskType: String,
        @Query("v") v: String
    ):ApiCall<BeanTask>

    /**
     * A path with a leading slash resolves from the host root; since the base URL's path is just a
     * slash, it reaches the same place as the slash-less paths.
     */
    @GET("/scene/list")
    fun fixSceneList(
        @Query("pn") packageName: String,
        @Query("v") version: String
    ):ApiCall<BeanSceneList>

    //固定场景奖励
    @GET("/scene/reward/v2")
    fun fixSceneReward(
        @Query("currentQualifyNum") currentQualifyNum: Int,
        @Query("pn") packageName: String,
        @Query("sceneCode") sceneCode: String,
        @Query("v") version: String
    ):ApiCall<BeanFixedSceneReward>

    //登录接口
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("login")
    fun wechatLogIn(
        @Query("code") code: String,
        @Query("pn") pn: String,
        @Query("v") v: String,
        @Query("androidId") androidId: String = "",
        @Query("equipmentType") equipmentType: String = ""
    ): ApiCall<LoginBean>

    @GET("user/info")
    fun getUserInfo(
        @Query("pn") pn: String,
        @Query("v") v: String
    ):ApiCall<BeanWeChatUserInfo>

    /**
     * A full URL here overrides the base URL, and AuthInterceptor passes this exact URL through
     * without signing.
     */
    @GET("https://files.example/djll/update.json")
    fun getUpgradeConfig(): ApiCall<BeanUpgrade>

    /**
     * Fetched the same way as the upgrade file: absolute URL and no auth headers.
     */
    @GET("https://files.example/djll/djll_config.json")
    fun getAppConfig(): ApiCall<BeanAppConfig>

    //b币兑换人民币比例
    //bi为b币，人民币currencyType = 1
    @GET("/rate/getRate")
    fun coinExchangeRatio(
        @Query("currencyType") currencyType: Int = 1,
        @Query("pn") pn: String,
        @Query("v") v: String
    ):ApiCall<BeanCoinExchangeRatio>

    //根据场景广告奖励金币数动态奖励
    @POST("/ecpm/reward/multiple/v2")
    fun getRewardUserCoinNumByCoinNum(
        @Query("channelName") channelName: String,
        @Query("ecpm") ecpm: String,
        @Query("groupId") groupId: String,
        @Query("placId") placId: String,
        @Query("pn") pn: String,
        @Query("sign") sign: String,
        @Query("transId") transId: String,
        @Query("v") v: String
    ):ApiCall<BeanRewardVideoReward>

    @GET("/scene/getUserCurrentRatio")
    fun getUserCurrentRatio(
        @Query("pn") packageName: String,
        @Query("v") version: String
    ):ApiCall<BeanUserCurrentRatioReward>

    /**
     * The friend account comes from the accountV3 path, while the user's own account in
     * getUserAccount comes from accountV2.
     */
    @GET("/accountV3/info")
    fun friendAccountInfo(
        @Query("pn") pn: String,
        @Query("v") v: String
    ):ApiCall<BeanFriendAccount>

    @GET("accountV2/info")
    fun getUserAccount(
        @Query("pn") pn: String,
        @Query("v") v: String
    ):ApiCall<BeanUserAccount>

    //签到特殊处理type字符
    @GET("/scence/times/signDays")
    fun getUserSignDay(
        @Query("pn") pn: String,
        @Query("type") type:String = "signIn",
        @Query("v") v: String
    ):ApiCall<BeanSignDay>

    @GET("/account/withdraw/playList")
    fun getDm(
        @Query("pn") pn: String,
        @Query("v") v: String
    ):ApiCall<DmBean>

    /**
     * Returns a plain Retrofit Call instead of ApiCall, as does getTakeMoneyList.
     */
    @GET("/account/withdraw/times")
    fun getAccountWithdrawTimes(
        @Query("pn") pn: String,
        @Query("v") v: String,
        @Query("withdrawCode") withdrawCode: String
    ):Call<BeanWithdrawTimes>

    /**
     * Page and size go as strings. getFriendWithDrawHistory below has the same parameters and
     * result type on the accountV3 path.
     */
    @GET("accountV2/withdraw/list")
    fun getAccountList(
        @Query("page") page:String,
        @Query("pn") pn: String,
        @Query("size") size:String,
        @Query("v") v: String
    ):ApiCall<MoneyHisBean>

    @GET("/accountV3/withdraw/list")
    fun getFriendWithDrawHistory(
        @Query("page") page:String,
        @Query("pn") pn: String,
        @Query("size") size:String,
        @Query("v") v: String
    ):ApiCall<MoneyHisBean>

    @GET("account/withdraw/dictionary")
    fun getTakeMoneyList(
        @Query("pn") pn: String,
        @Query("v") v: String
    ):Call<BeanCash>

    @GET("account/withdraw/create")
    fun getTakeMoney(
        @Query("pn") pn: String,
        @Query("v") v: String,
        @Query("withdrawCode") withdrawCode: String
    ):ApiCall<TakeMoneyBean>

    @GET("/user/saveAttrCode")
    fun saveUserAttribution(
        @Query("adid") adid: String,
        @Query("attributionType") attributionType: String,
        @Query("pn") pn: String,
        @Query("v") v: String
    ):ApiCall<BeanUserAttribution>

    @GET("/user/checkUser")
    fun isNewUser(
        @Query("pn") pn: String,
        @Query("v") v: String
    ):ApiCall<BeanNewUser>

    /**
     * Returns MoneyDetailBean from the shared base module rather than a bean of this package.
     */
    @GET("lucky/award")
    fun doubleCoin(
        @Query("itemCode") itemCode: String,
        @Query("pn") pn: String,
        @Query("type") type: String,
        @Query("v") v: String
    ):ApiCall<MoneyDetailBean>

    /**
     * parentId comes before pn because it sorts first.
     */
    @GET("/share/binding")
    fun friendBind(
        @Query("parentId") parentId: String,
        @Query("pn") pn: String,
        @Query("v") v: String
    ):ApiCall<BeanFriendInvite>

    /**
     * Kotlin callers that omit userCurrencyType send "0", and friendInfo uses the same default.
     */
    @GET("/share/reward")
    fun friendContribute(
        @Query("pn") pn: String,
        @Query("userCurrencyType") userCurrencyType: String = "0",
        @Query("v") v: String
    ):ApiCall<BeanFriendContribute>

    @GET("/share/info")
    fun friendInfo(
        @Query("pn") pn: String,
        @Query("userCurrencyType") userCurrencyType: String = "0",
        @Query("v") v: String
    ):ApiCall<BeanBindFriendInfo>

    @GET("/share/getParentInfo")
    fun friendParentInfo(
        @Query("pn") pn: String,
        @Query("v") v: String
    ):ApiCall<BeanParentInfo>

    /**
     * Shares its result type BeanAddCoin with updateUserContent.
     */
    @GET("/user/content/infoV2")
    fun getUserContentInfo(
        @Query("pn") packageName: String,
        @Query("v") version: String
    ):ApiCall<BeanAddCoin>

    /**
     * The wire names pn, v and withdrawCode are in sorted order; the Kotlin names packageName and
     * version only label the values.
     */
    @GET("/accountV2/ecpm/withdraw/all")
    fun getUserWithDraw(
        @Query("pn") packageName: String,
        @Query("v") version: String,
        @Query("withdrawCode") withdrawCode: String
    ):ApiCall<WithdrawalResultBean>

    /**
     * Declared as POST, but content1 still travels in the query string, where the signature covers
     * it.
     */
    @POST("/user/content/update")
    fun updateUserContent(
        @Query("content1") content1: String,
        @Query("pn") packageName: String,
        @Query("v") version: String
    ):ApiCall<BeanAddCoin>

    @GET("/user/getWithdrawTimes")
    fun withdrawSucTimes(
        @Query("pn") pn: String,
        @Query("v") v: String
    ):ApiCall<BeanWithdrawSucTimes>

    }
