/*
 * Application entry point. onCreate stores the singleton, wires up the shared helpers, fetches the
 * app config and, if consent was stored earlier, starts the third-party SDKs. dramaInitLiveData
 * tells waiting pages when DPSdk has started. The class also keeps a list of FragmentBase pages
 * that are offered the back key, the newest first.
 */
package com.dorvaria.quan.videowzproject.base

import adnetwork.StandInAds
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.dp.DPSdk
import com.dorvaria.quan.videowzproject.bean.BeanUserAttribution
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFDelegate
import com.dorvaria.quan.videowzproject.utils.UtilDevice
import com.dorvaria.quan.videowzproject.vm.VMConfig
import com.kwad.sdk.api.KsAdSDK

class AppBase : Application() {

    //短剧 SDK 启动完成
    val dramaInitLiveData = MutableLiveData<Boolean>()

    //可处理返回键的页面，后加入的先处理
    private val keyBackPages = mutableListOf<FragmentBase>()

    override fun onCreate() {
        super.onCreate()
        // instance is assigned first, since FragmentBase.onAttach and later callers read it.
        instance = this
        SPFDelegate.context = this
        ApiUtils.init(this)
        SoundPoolManager.init(this)
        VMConfig.getAppConfig()
        // consent given on an earlier start
        if (CommonConfig.agreeProtocol) initThirdSDK()
    }

    /**
     * Starts the third-party SDKs; called only once the user has agreed to the privacy policy.
     */
    fun initThirdSDK() {
        StandInAds.init()
        DPSdk.init(this)
        // postValue can be called from any thread, so the result is delivered whichever thread the
        // start callback uses.
        DPSdk.start { success, _ -> dramaInitLiveData.postValue(success) }
        KsAdSDK.init(this)
    }

    //上报安装归因
    fun initAttribution() {
        // Reports this device as "organic" attribution; the response is ignored.
        Api.apiService.saveUserAttribution(UtilDevice.getDeviceUniqueId(), "organic", ApiUtils.packageName, ApiUtils.version)
            .enqueue(object : ApiCallback<BeanUserAttribution> {
                override fun success(response: retrofit2.Response<BeanUserAttribution>?) {}
            })
    }

    /**
     * Pages add themselves in onAttach and remove themselves in onDetach (see FragmentBase).
     */
    fun registerKeyBack(page: FragmentBase) = keyBackPages.add(page)

    fun unregisterKeyBack(page: FragmentBase) = keyBackPages.remove(page)

    /**
     * Offers the back key to the shown pages, the last added first; true when one consumed it.
     */
    fun dispatcherOnKeyCodeBack(): Boolean =
        keyBackPages.reversed().any { it.isResumed && !it.isHidden && it.onKeyCodeBack() }

    companion object {
        @JvmStatic
        lateinit var instance: AppBase
    }
}
