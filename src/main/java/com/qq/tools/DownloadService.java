/*
 * Service that turns a start intent's data URI into a DownloadManager request and reports its id
 * to DownLoadTask.
 */
package com.qq.tools;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Hands the APK URL in the intent data to the system DownloadManager and stops; DownLoadTask
 * follows the download from there. Needs a service entry in the manifest.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Uri url = intent == null ? null : intent.getData();
        if (url != null) {
            // The file is named after the URL's last path segment; a URL whose path is missing or
            // empty saves as update.apk.
            String name = url.getLastPathSegment();
            DownloadManager.Request request = new DownloadManager.Request(url)
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,
                            TextUtils.isEmpty(name) ? "update.apk" : name);
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownLoadTask.instance().started(manager.enqueue(request));
        }
        // stopSelf(startId) only stops if no newer start arrived; DownloadManager keeps
        // downloading after the service stops.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
