package com.dorvaria.quan.videowzproject.utils

import com.dorvaria.quan.videowzproject.base.AppBase
import device.util.common.identity.DeviceHelper

object UtilDevice {
    fun getDeviceUniqueId(): String {
        // uniqueId is always empty, so the Android ID is always returned.
        val uniqueId = ""
        return if (uniqueId.isNullOrEmpty()) DeviceHelper.getAndroidID(AppBase.instance) else uniqueId
    }
}
