/*
 * Sends the two login-time requests and reports each result to the view through showView with a
 * string tag: AP_USER_AUTH after login and APP_USER_INFO after the user info. The callbacks run on
 * OkHttp's worker thread, so the view is called there too. Failures and empty bodies are dropped
 * without telling the view.
 */
package com.dorvaria.quan.videowzproject.net

import com.dorvaria.quan.videowzproject.bean.AuthBean
import com.dorvaria.quan.videowzproject.bean.BeanWeChatUserInfo
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilDevice
import com.fifo.basewzmodule.bean.LoginBean
import retrofit2.Response

/**
 * Login for the start screen: the WeChat code becomes a session (stored through
 * ApiUtils.setLoginSuccess, so later requests are signed), then the user's info is read.
 */
class ApiPresent(private val view: IActionListener.ViewAction) {

    fun wechatLogIn(code: String) {
        Api.apiService.wechatLogIn(code, ApiUtils.packageName, ApiUtils.version, UtilDevice.getDeviceUniqueId())
            .enqueue(object : ApiCallback<LoginBean> {
                override fun success(response: Response<LoginBean>?) {
                    // Returns quietly when the body or its records is null; any body that carries
                    // records is taken as a login.
                    val records = response?.body()?.records ?: return
                    // The session is stored before showView, so requests that the view starts in
                    // response are already signed.
                    ApiUtils.setLoginSuccess(records.st, records.authorization, response.body()!!)
                    view.showView("AP_USER_AUTH", AuthBean(records.authorization))
                }
            })
    }

    fun toGetUserInfo() {
        Api.apiService.getUserInfo(ApiUtils.packageName, ApiUtils.version)
            .enqueue(object : ApiCallback<BeanWeChatUserInfo> {
                override fun success(response: Response<BeanWeChatUserInfo>?) {
                    val body = response?.body() ?: return
                    // Non-success codes leave the stored user data as it was.
                    if (body.code != URLConfig.SUCCESS_CODE) return
                    // The numeric id is stored as text.
                    SPFUserData.uId = body.records.id.toString()
                    SPFUserData.userNickName = body.records.nickname
                    SPFUserData.userAvatar = body.records.headImgUrl
                    view.showView("APP_USER_INFO", body)
                }
            })
    }
}
