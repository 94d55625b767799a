/*
 * ViewModel that fires user requests through Api.apiService and posts each body to its LiveData
 * only when the code is a success. All requests go through the private onSuccess wrapper, so
 * failures and empty bodies post nothing and observers keep the previous value. The coin exchange
 * ratio is written into SPFAppConfig instead of LiveData, and no method here sets
 * versionCanUpgrade.
 */
package com.dorvaria.quan.videowzproject.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvaria.quan.videowzproject.bean.BeanCoinExchangeRatio
import com.dorvaria.quan.videowzproject.bean.BeanNewUser
import com.dorvaria.quan.videowzproject.bean.BeanSignDay
import com.dorvaria.quan.videowzproject.bean.BeanUserAccount
import com.dorvaria.quan.videowzproject.bean.BeanUserAccountRecord
import com.dorvaria.quan.videowzproject.bean.BeanWeChatUserInfo
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiCall
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.net.URLConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import retrofit2.Response

/**
 * The signed-in user's info, account, sign-in days and new-user status, shared by every screen.
 */
class VMUserInfo : ViewModel() {

    val weChatUserInfo = MutableLiveData<BeanWeChatUserInfo?>()

    val userAccountInfo = MutableLiveData<BeanUserAccountRecord>()

    val userSignDay = MutableLiveData<BeanSignDay>()

    val userStatusLiveData = MutableLiveData<BeanNewUser>()

    val versionCanUpgrade = MutableLiveData<Boolean>()

    //新用户领完红包后才可点击视频红包
    val clickPermissions = MutableLiveData<Boolean>()

    /**
     * The whole body, code included, is posted for user info.
     */
    fun postWeChatUserInfo() = Api.apiService.getUserInfo(ApiUtils.packageName, ApiUtils.version)
        .onSuccess { if (it.code == URLConfig.SUCCESS_CODE) weChatUserInfo.postValue(it) }

    /**
     * Only records is posted, not the wrapper with its code.
     */
    fun getUserAccountInfo() = Api.apiService.getUserAccount(ApiUtils.packageName, ApiUtils.version)
        .onSuccess { if (it.code == URLConfig.SUCCESS_CODE) userAccountInfo.postValue(it.records) }

    fun getUserSignDay() = Api.apiService.getUserSignDay(pn = ApiUtils.packageName, v = ApiUtils.version)
        .onSuccess { if (it.code == URLConfig.SUCCESS_CODE) userSignDay.postValue(it) }

    fun isNewUser() = Api.apiService.isNewUser(ApiUtils.packageName, ApiUtils.version)
        .onSuccess { if (it.code == URLConfig.SUCCESS_CODE) userStatusLiveData.postValue(it) }

    fun getCoinExchangeRatio() = Api.apiService.coinExchangeRatio(pn = ApiUtils.packageName, v = ApiUtils.version)
        .onSuccess { ratio: BeanCoinExchangeRatio ->
            if (ratio.code == URLConfig.SUCCESS_CODE) SPFAppConfig.coinExchangeCurrencyRatio = ratio.records
        }

    /**
     * Nothing here posts false, so once set the flag stays true for this ViewModel.
     */
    fun setClickPermissions() = clickPermissions.postValue(true)

    /**
     * Only success is overridden, and a null response or body skips action.
     */
    private fun <T> ApiCall<T>.onSuccess(action: (T) -> Unit) = enqueue(object : ApiCallback<T> {
        override fun success(response: Response<T>?) {
            response?.body()?.let(action)
        }
    })
}
