/*
 * Returns the device's Android ID, read through DeviceHelper with the application instance.
 */
package com.dorvaria.quan.videowzproject.utils

import com.dorvaria.quan.videowzproject.base.AppBase
import device.util.common.identity.DeviceHelper

object UtilDevice {
    fun getDeviceUniqueId(): String {
        return DeviceHelper.getAndroidID(AppBase.instance)
    }
}
