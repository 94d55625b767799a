/*
 * Stand-in for the Kuaishou content SDK (com.kwad.sdk), which can't be had: the tube (drama) data
 * and the tube page's settings. Episodes count from 1.
 */
package com.kwad.sdk.api.tube

import java.io.Serializable

class KSTubeChannelData : Serializable {
    var tubeId: Long = 0
    var tubeName: String = ""
    var coverUrl: String = ""
    var totalEpisodeCount: Int = 0
    var watchEpisodeNum: Int = 0
    var secondChannelName: String = ""
    var isFinished: Boolean = false
}

class KSTubeData : Serializable {
    var tubeId: Long = 0
    var tubeName: String = ""
    var coverUrl: String = ""
    var totalEpisodeCount: Int = 0
    var episodeNumber: Int = 0
    var isFinished: Boolean = false
}

class KSTubeParam private constructor() {
    internal var free = Int.MAX_VALUE
    internal var unlockCount = 1
    internal var titleBar = false

    fun setFreeEpisodeCount(count: Int) = apply { free = count }
    fun setUnlockEpisodeCount(count: Int) = apply { unlockCount = count }
    fun setShowTitleBar(show: Boolean) = apply { titleBar = show }

    // Display and account options the plain player screen has no use for.
    fun setHideDetailPlaySeekbar(hide: Boolean) = this
    fun setHideDetailBottomTitle(hide: Boolean) = this
    fun setHideDetailBottomDesc(hide: Boolean) = this
    fun setUserId(id: String?) = this
    fun setUserName(name: String?) = this
    fun setUnLockTipDialogCloseNextStep(step: Int) = this
    fun setDisableUnLockTipDialog(disable: Boolean) = this
    fun setDisableAutoOpenPlayPage(disable: Boolean) = this
    fun setDisableShowTubePanelEntry(disable: Boolean) = this

    companion object {
        @JvmStatic
        fun obtain() = KSTubeParam()
    }
}
