/*
 * Builds a Kuaishou SDK tube page for episodic short video. Its settings fix the number of free
 * episodes and unlock episodes, hide the title, progress bar and description on the detail page,
 * and pass the device ID and stored nickname as the user.
 */
package com.dorvaria.quan.videowzproject.utils

import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeParam

object UtilKS {
    fun getKsTubePage(): KsTubePage {
        val builder = KsScene.Builder(0L) // placeholder Kuaishou placement id
        val ksScene: KsScene = builder.build()
        // The user id is the Android ID from UtilDevice, so it follows the device rather than any
        // account.
        val ksTubeParam = KSTubeParam.obtain()
            .setFreeEpisodeCount(100000) //免费看剧集数
            .setUnlockEpisodeCount(2) //解锁看剧集数
            .setShowTitleBar(true) //是否显示页面titlebar返回键
            .setHideDetailPlaySeekbar(true) //是否隐藏详情页面底部播放进度条
            .setHideDetailBottomTitle(true) //是否隐藏详情页面底部title
            .setHideDetailBottomDesc(true) //是否隐藏详情页面底部description
            .setUserId(UtilDevice.getDeviceUniqueId()).setUserName(SPFUserData.userNickName)
            .setUnLockTipDialogCloseNextStep(2).setDisableUnLockTipDialog(true)
            .setDisableAutoOpenPlayPage(true).setDisableShowTubePanelEntry(true)
        // The page is built from the scene and the params above; every call builds a new scene and
        // param set.
        return KsAdSDK.getLoadManager().loadTubePage(ksScene, ksTubeParam)
    }
}
