/*
 * Fetches the app and upgrade configs from Api.apiService. The app config is not kept in memory:
 * each field is written into SPFAppConfig. The daily task and sign lists are stored as JSON text
 * that VMTask parses back, and inter is stored the same way. The upgrade config goes straight to
 * the caller's callback.
 */
package com.dorvaria.quan.videowzproject.vm

import com.dorvaria.quan.videowzproject.bean.BeanAppConfig
import com.dorvaria.quan.videowzproject.bean.BeanUpgrade
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.google.gson.Gson
import retrofit2.Response

/**
 * The two config files: the app config (fetched once at start into SPFAppConfig) and the upgrade
 * config. Callbacks run on the worker thread.
 */
object VMConfig {

    fun getAppConfig() {
        Api.apiService.getAppConfig().enqueue(object : ApiCallback<BeanAppConfig> {
            override fun success(response: Response<BeanAppConfig>?) {
                // A missing body leaves every stored value as it was.
                val config = response?.body() ?: return
                val gson = Gson()
                SPFAppConfig.forceShowPrivacyWindow = config.forceShowPrivacyWindow
                SPFAppConfig.defaultPrivacyStatus = config.defaultPrivacyStatus
                SPFAppConfig.qqGroupKey = config.qqGroupKey
                SPFAppConfig.hotDrama = config.hotDrama
                SPFAppConfig.displayAdAfterPercent = config.displayAdAfterPercent
                SPFAppConfig.splashHoldTime = config.splashHoldTime
                // The server field probability is stored under the name clickLessProbability.
                SPFAppConfig.clickLessProbability = config.probability
                SPFAppConfig.probabilityFuDai = config.probabilityFuDai
                SPFAppConfig.dailyTask = gson.toJson(config.dailyTask)
                SPFAppConfig.sign = gson.toJson(config.sign)
                SPFAppConfig.inter = gson.toJson(config.inter)
            }
        })
    }

    fun getUpgradeConfig(callback: (BeanUpgrade) -> Unit) {
        Api.apiService.getUpgradeConfig().enqueue(object : ApiCallback<BeanUpgrade> {
            override fun success(response: Response<BeanUpgrade>?) {
                // callback runs only with a non-null body; its code is not checked here.
                response?.body()?.let(callback)
            }
        })
    }
}
