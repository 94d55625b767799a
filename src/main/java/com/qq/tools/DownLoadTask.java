/*
 * Singleton that links the download DownloadService enqueues to the install step. DownloadService
 * passes the enqueue id to started. A receiver registered once on the application context waits
 * for the complete broadcast, matches the id, clears it and opens the package installer for the
 * file. downloadId, guarded by the instance lock, is the only state these paths share.
 */
package com.qq.tools;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

/**
 * Tracks the one APK download that DownloadService starts. When the system DownloadManager reports
 * it complete, the installer is opened for the file.
 */
public class DownLoadTask {

    private static final DownLoadTask INSTANCE = new DownLoadTask();

    private Activity activity;
    /**
     * -1 means no download is in flight; any other value is the id DownloadManager returned.
     */
    private long downloadId = -1;
    private boolean registered = false;

    public static DownLoadTask instance() {
        return INSTANCE;
    }

    /** True from the moment a download is enqueued until it completes. */
    public synchronized boolean downLoadState() {
        return downloadId != -1;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Keeps the activity that shows download toasts and, once per process, listens for the
     * download-complete broadcast on the application context.
     */
    public synchronized void registerDownloadApk(Activity activity) {
        this.activity = activity;
        if (registered) {
            return;
        }
        registered = true;
        // The receiver is a local registered on the application context, so it outlives the
        // activity and is never unregistered here.
        Context app = activity.getApplicationContext();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onDownloadComplete(context, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            }
        };
        // The broadcast comes from the download provider's process, so it must be exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    synchronized void started(long id) {
        downloadId = id;
    }

    private void onDownloadComplete(Context context, long id) {
        synchronized (this) {
            // Broadcasts for other downloads, or a second one for the same id after it was
            // cleared, return here.
            if (id == -1 || id != downloadId) {
                return;
            }
            // Cleared under the lock; the manager lookup and installer launch run outside it.
            downloadId = -1;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri apk = manager.getUriForDownloadedFile(id);
        if (apk == null) {
            Loggers.LogE("download failed, id " + id);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apk, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the receiver context is not an activity; the read grant lets
        // the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
