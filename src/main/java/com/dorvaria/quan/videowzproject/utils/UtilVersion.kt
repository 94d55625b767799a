/*
 * Starts a silent download of an APK from a caller-given URL through the AllenVersionChecker
 * singleton, and cancels its missions when an observed lifecycle is destroyed. checkVersionUpdate
 * registers this object on the optional lifecycle and prepares a folder under the app's private
 * files directory. It then builds and executes a download-only mission with direct download and no
 * downloading or failure dialogs. Progress and forced-update handling reach the caller only
 * through the supplied listeners.
 */
package com.dorvaria.quan.videowzproject.utils

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.allenliu.versionchecklib.callback.APKDownloadListener
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener
import com.shortvideo.djll.R
import java.io.File

/**
 * @Description    版本更新管理
 */
object UtilVersion : LifecycleObserver {

    /**
     * Fires on ON_DESTROY of any lifecycle passed to checkVersionUpdate and cancels every mission
     * in the checker singleton, not just the one started from that lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clear() {
        AllenVersionChecker.getInstance().cancelAllMission()
    }

    private fun createDownLoadPath(context: Context): String {
        // Returns the path with a trailing slash; the mkdirs result is not checked, so the path is
        // returned even if creation fails.
        val downloadDir = context.filesDir.absolutePath + "/AllenVersionPath/"
        val fileDownFile = File(downloadDir)
        if (!fileDownFile.exists()) {
            fileDownFile.mkdirs()
        }
        return downloadDir
    }


    fun checkVersionUpdate(appContext: Context, downLoadUrl: String, newestVersionCode: Int,
                           apkDownloadListener: APKDownloadListener?,
                           forceUpdateListener: ForceUpdateListener?, lifecycle: Lifecycle?) {
        lifecycle?.addObserver(this)
        AllenVersionChecker
                .getInstance()
                .downloadOnly(UIData.create()).setDirectDownload(true)
                .setDownloadUrl(downLoadUrl)
                .setApkDownloadListener(apkDownloadListener)
                .setForceUpdateListener(forceUpdateListener)
                .setNewestVersionCode(newestVersionCode)
                .setShowDownloadingDialog(false)
                .setShowDownloadFailDialog(false)
                .setDownloadAPKPath(createDownLoadPath(appContext))
                .setForceRedownload(false)
                .setShowNotification(false)
                .setNotificationBuilder(NotificationBuilder.create()
                        .setRingtone(true)
                        .setIcon(R.mipmap.app_icon_yz)
                        .setTicker("正在下载")
                        .setContentTitle(appContext.getString(R.string.app_name))
                        .setContentText("正在下载资源文件..."))
                .setRunOnForegroundService(true)
                .executeMission(appContext)
    }
}
