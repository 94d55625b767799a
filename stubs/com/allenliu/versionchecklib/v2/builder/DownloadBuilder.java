/*
 * Stand-in for AllenVersionChecker (not served): downloads the file at the URL into the given
 * folder on a worker thread and reports progress and the result on the main thread. Dialogs,
 * notification and foreground service are not rebuilt. The placeholder hosts go to the server
 * that -Ddjll.server names, as the app's own requests do.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String downloadUrl;
    private String downloadAPKPath;
    private APKDownloadListener apkDownloadListener;
    private volatile boolean cancelled;

    public DownloadBuilder setDirectDownload(boolean direct) { return this; }

    public DownloadBuilder setDownloadUrl(String url) { downloadUrl = url; return this; }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener listener) { apkDownloadListener = listener; return this; }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) { return this; }

    public DownloadBuilder setNewestVersionCode(int versionCode) { return this; }

    public DownloadBuilder setShowDownloadingDialog(boolean show) { return this; }

    public DownloadBuilder setShowDownloadFailDialog(boolean show) { return this; }

    public DownloadBuilder setDownloadAPKPath(String path) { downloadAPKPath = path; return this; }

    /**
     * The flag is ignored and the file is always downloaded again, whereas AllenVersionChecker
     * reuses an APK it already downloaded unless this is set.
     */
    public DownloadBuilder setForceRedownload(boolean force) { return this; }

    public DownloadBuilder setShowNotification(boolean show) { return this; }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder builder) { return this; }

    public DownloadBuilder setRunOnForegroundService(boolean foreground) { return this; }

    public void cancel() { cancelled = true; }

    public void executeMission(Context context) {
        new Thread(() -> {
            File file = new File(downloadAPKPath, Uri.parse(downloadUrl).getLastPathSegment());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address()).openConnection();
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0 && !cancelled; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        report(() -> apkDownloadListener.onDownloading(progress));
                    }
                }
                if (!cancelled) report(() -> apkDownloadListener.onDownloadSuccess(file));
            } catch (Exception e) {
                report(() -> apkDownloadListener.onDownloadFail());
            }
        }).start();
    }

    /**
     * AllenVersionChecker downloads from downloadUrl as given. This stub swaps in the scheme and
     * authority of djll.server when that property is set, keeping the path and query, and
     * otherwise uses the URL unchanged.
     */
    private String address() {
        String server = System.getProperty("djll.server");
        if (server == null) return downloadUrl;
        Uri to = Uri.parse(server);
        return Uri.parse(downloadUrl).buildUpon().scheme(to.getScheme()).encodedAuthority(to.getEncodedAuthority()).build().toString();
    }

    private void report(Runnable event) {
        if (apkDownloadListener != null) main.post(event);
    }
}
