/*
 * Parses the daily task and sign lists that VMConfig stored as JSON in SPFAppConfig and posts
 * them; dailyTaskRefreshLiveData is only declared here.
 */
package com.dorvaria.quan.videowzproject.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvaria.quan.videowzproject.bean.BeanDailyTask
import com.dorvaria.quan.videowzproject.bean.BeanSign
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The daily tasks and the sign-in days of the app config, and the task page's refresh command.
 */
class VMTask : ViewModel() {

    val dailyTaskLiveData = MutableLiveData<MutableList<BeanDailyTask>?>()

    val signConfigLiveData = MutableLiveData<MutableList<BeanSign>?>()

    //完成了哪个任务（sceneCode），任务页据此刷新
    val dailyTaskRefreshLiveData = MutableLiveData<String>()

    fun initDailyTask() {
        dailyTaskLiveData.postValue(fromJson(SPFAppConfig.dailyTask))
    }

    fun initSignConfig() {
        signConfigLiveData.postValue(fromJson(SPFAppConfig.sign))
    }

    /**
     * reified T puts the element type into the TypeToken, so Gson builds BeanDailyTask or BeanSign
     * items; null or empty text gives null.
     */
    private inline fun <reified T> fromJson(json: String?): MutableList<T>? =
        if (json.isNullOrEmpty()) null else Gson().fromJson(json, object : TypeToken<MutableList<T>>() {}.type)
}
