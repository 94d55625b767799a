/*
 * Adapts ApiCallback for the fixed-scene reward request: it logs each outcome under the tag mira
 * and calls action with records only on a success code.
 */
package com.dorvaria.quan.videowzproject.vm

import com.dorvaria.quan.videowzproject.bean.BeanFixedSceneReward
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.net.URLConfig
import retrofit2.Response

/**
 * Hands the coins of a fixed-scene reward to action, on the worker thread, when the server grants it.
 */
class FixedSceneRewardCallback(private val action: (amount: Int) -> Unit) : ApiCallback<BeanFixedSceneReward> {
    override fun success(response: Response<BeanFixedSceneReward>?) {
        // A null response or body ends here without calling action or logging.
        val body = response?.body() ?: return
        ExtensionLog.log("固定场景奖励：${body.code} ${body.records}", "mira")
        // records is passed on as the amount, unchanged.
        if (body.code == URLConfig.SUCCESS_CODE) action(body.records)
    }

    override fun error(response: Response<*>?, t: Throwable?) {
        ExtensionLog.log("固定场景奖励 error：${t?.message}", "mira")
    }

    override fun onComplete() {
    }
}
