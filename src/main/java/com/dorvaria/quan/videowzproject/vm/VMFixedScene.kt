/*
 * ViewModel that sends Retrofit requests through Api.apiService, each with ApiUtils.packageName
 * and ApiUtils.version, and hands the results back either to a lambda from the caller (scene list,
 * scene reward) or to LiveData (user content, withdrawal result, refresh and play triggers). The
 * success callbacks are marked @WorkerThread, so LiveData is updated with postValue, and lambdas
 * are called from that same callback. Several calls only log their result: errors post nothing
 * except in the withdrawal flow, and nothing here retries.
 */
package com.dorvaria.quan.videowzproject.vm

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvaria.quan.videowzproject.bean.BeanAddCoin
import com.dorvaria.quan.videowzproject.bean.BeanSceneList
import com.dorvaria.quan.videowzproject.bean.BeanUserCurrentRatioReward
import com.dorvaria.quan.videowzproject.bean.LevelUserBean
import com.dorvaria.quan.videowzproject.bean.SceneInfo
import com.dorvaria.quan.videowzproject.bean.UserBean
import com.dorvaria.quan.videowzproject.bean.WithdrawalResultBean
import com.dorvaria.quan.videowzproject.event.SingleLiveEvent
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.net.URLConfig
import com.google.gson.Gson
import retrofit2.Response

class VMFixedScene : ViewModel() {

    /**
     * Set only by getUserContentInfo. When the server returns no content it holds a default user
     * at level 0.
     */
    var userContent = MutableLiveData<UserBean>()

    /**
     * One-shot result of getUserWithDraw: the literal "suc" on success, otherwise the server's msg
     * or the throwable's message. The server msg may be null.
     */
    val withDrawResult = SingleLiveEvent<String>()

    //刷新列表
    val listRefresh = MutableLiveData<Boolean>()

    //开始播放
    val startPlay = MutableLiveData<Boolean>()

    //领取固定场景的奖励
    fun getFixedSceneReward(scene: String, qualifyNum: Int, action: ((amount: Int) -> Unit)) {
        // All response handling lives in FixedSceneRewardCallback, including whether and when
        // action receives an amount.
        Api.apiService.fixSceneReward(
            qualifyNum,
            packageName = ApiUtils.packageName,
            sceneCode = scene,
            version = ApiUtils.version
        )
            .enqueue(FixedSceneRewardCallback(action))
    }

    /**
     * action runs only when the body exists, its code equals URLConfig.SUCCESS_CODE, and records
     * is non-null and non-empty. Network errors, failure codes and empty lists all end silently,
     * so the caller gets no callback at all.
     */
    fun getSceneList(action: ((list: List<SceneInfo>) -> Unit)) {
        Api.apiService.fixSceneList(
            packageName = ApiUtils.packageName,
            version = ApiUtils.version
        )
            .enqueue(object : ApiCallback<BeanSceneList> {
                override fun error(response: Response<*>?, t: Throwable?) {
                    ExtensionLog.log("请求场景列表结果 error：${t?.message}", "mira")
                }

                @WorkerThread
                override fun success(response: Response<BeanSceneList>?) {
                    ExtensionLog.log("请求场景列表结果：${Gson().toJson(response?.body())}", "mira")

                    response?.body()?.let { body ->
                        if (body.code == URLConfig.SUCCESS_CODE) {
                            body.records?.let { list ->
                                if (list.isNotEmpty()) {

                                    action.invoke(list)

                                }
                            }
                        }
                    }
                }

                override fun onComplete() {
                }

            })
    }

    //获取用户信息扩展内容
    fun getUserContentInfo() {
        Api.apiService.getUserContentInfo(packageName = ApiUtils.packageName, version = ApiUtils.version)
            .enqueue(object : ApiCallback<BeanAddCoin> {
                override fun error(response: Response<*>?, t: Throwable?) {
                    ExtensionLog.log("获取用户扩展内容 error：${t?.message}", "mira")
                }

                @WorkerThread
                override fun success(response: Response<BeanAddCoin>?) {


                    // content1 is a JSON string in the UserBean shape. A missing body, missing
                    // records or missing field all give null here.
                    val contentStr = response?.body()?.records?.content1

                    // A null value falls back to UserBean(LevelUserBean(0)), so observers see
                    // level 0 rather than no update.
                    val content = if (contentStr == null) {
                        UserBean(LevelUserBean(0))
                    } else {

                        Gson().fromJson(contentStr, UserBean::class.java)
                    }

                    ExtensionLog.log("获取用户扩展内容 success：${Gson().toJson(content)}", "mira")

                    userContent.postValue(content)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Only logs the response body; nothing is posted or returned, so no observer learns the ratio
     * tier.
     */
    fun getUserCurrentRatio() {
        Api.apiService.getUserCurrentRatio(
            packageName = ApiUtils.packageName,
            version = ApiUtils.version
        )
            .enqueue(object : ApiCallback<BeanUserCurrentRatioReward> {
                override fun error(response: Response<*>?, t: Throwable?) {
                    ExtensionLog.log("获取用户当前提现比率档位 error: ${t?.message}", "mira")
                }

                @WorkerThread
                override fun success(response: Response<BeanUserCurrentRatioReward>?) {
                    ExtensionLog.log("获取用户当前提现比率档位 success: ${response?.body()}", "mira")


                }

                override fun onComplete() {
                }

            })
    }

    fun getUserWithDraw(id: String) {
        Api.apiService.getUserWithDraw(
            packageName = ApiUtils.packageName,
            version = ApiUtils.version,
            withdrawCode = id
        )
            .enqueue(object : ApiCallback<WithdrawalResultBean> {
                override fun error(response: Response<*>?, t: Throwable?) {
                    ExtensionLog.log("按百分比提现 error：${t?.message}", "mira")

                    // Posts the throwable's message, or "unknown error" when there is none, so
                    // failures still reach withDrawResult observers.
                    withDrawResult.postValue(t?.message ?: "unknown error")
                }

                @WorkerThread
                override fun success(response: Response<WithdrawalResultBean>?) {

                    val gson = Gson()

                    ExtensionLog.log("按百分比提现：${gson.toJson(response?.body())}", "mira")

                    // Serializes the body and parses it back into a WithdrawalResultBean. With
                    // Gson, a null body becomes "null" and parses back to null, which takes the
                    // else branch below.
                    val result = Gson().fromJson(Gson().toJson(response?.body()), WithdrawalResultBean::class.java)

                    // Observers tell success apart by the exact string "suc".
                    if (result != null && result.code == URLConfig.SUCCESS_CODE) {

                        ExtensionLog.log("按百分比提现：${Gson().toJson(result.code)}", "mira")

                        withDrawResult.postValue("suc")
                    } else {

                        ExtensionLog.log("按百分比提现：${Gson().toJson(result?.msg)}", "mira")
                        // Reached on a null body or a non-success code. For a null body,
                        // result?.msg is null, so null is posted.
                        withDrawResult.postValue(result?.msg)
                    }
                }

                override fun onComplete() {
                }

            })
    }

    fun setListRefresh() {
        // Posts true on every call as a trigger. Because this is a plain MutableLiveData and not a
        // SingleLiveEvent, an observer that subscribes later still receives the last true.
        listRefresh.postValue(true)
    }

    fun startPlay() {

        // Same trigger pattern as setListRefresh: only true is ever posted.
        startPlay.postValue(true)
    }


    //更新用户信息扩展内容
    fun updateUserContent(curLevel: Int) {
        // Only the level is filled in. For example, curLevel 3 produces a UserBean wrapping
        // LevelUserBean(3), the same shape getUserContentInfo parses from content1.
        val bean = UserBean(LevelUserBean(curLevel = curLevel))


        // The whole serialized bean is sent as the content string, not a partial update of single
        // fields.
        val json = Gson().toJson(bean)

        ExtensionLog.log("将bean转成json：$json", "mira")

        Api
            .apiService
            .updateUserContent(json, packageName = ApiUtils.packageName, version = ApiUtils.version)
            .enqueue(object : ApiCallback<BeanAddCoin> {
                // The update result is only logged; neither failure nor success changes
                // userContent, so callers must call getUserContentInfo again to see the stored
                // value.
                override fun error(response: Response<*>?, t: Throwable?) {
                    ExtensionLog.log("请求场景列表结果 error：${t?.message}", "mira")
                }

                @WorkerThread
                override fun success(response: Response<BeanAddCoin>?) {
                    ExtensionLog.log("请求场景列表结果：${response?.body()}", "mira")

                }

                override fun onComplete() {
                }

            })
    }
}
