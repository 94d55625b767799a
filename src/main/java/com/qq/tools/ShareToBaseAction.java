/*
 * Builds ACTION_SEND intents for a local file path and starts them from a Context. getCustomizeApp
 * looks up a target activity by a package keyword. shareImageToCustomizeApp sends to that
 * activity's class directly, while shareWithLocal lets the user pick through the chooser. Both
 * senders turn the path into a stream URI through toShareUri and add the read-grant flag, so the
 * receiver may open a content URI.
 */
package com.qq.tools;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;
import java.util.List;

/**
 * Shares local files through ACTION_SEND, either to one chosen app or through the system chooser.
 * Every intent gets FLAG_ACTIVITY_NEW_TASK because callers pass the application context.
 */
public class ShareToBaseAction {

    /**
     * The first activity that accepts ACTION_SEND of mimeType and whose package name contains
     * packageKeyword, or null when none is installed (or visible to this app).
     */
    public IAppInfo getCustomizeApp(Context context, String packageKeyword, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // Flags 0 adds no filtering beyond intent matching. The results come in the package
        // manager's order, and the loop returns the first match.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : activities) {
            final ActivityInfo activity = info.activityInfo;
            // A substring test, not equality, so a short keyword can match an unrelated package,
            // and an empty keyword matches the first resolved activity. packageKeyword must not be
            // null.
            if (activity != null && activity.packageName.contains(packageKeyword)) {
                // activity is final so the anonymous IAppInfo can read it. Its fields are read on
                // every getter call rather than copied.
                return new IAppInfo() {
                    @Override
                    public String getPackageName() {
                        return activity.packageName;
                    }

                    @Override
                    public String getActivityName() {
                        return activity.name;
                    }
                };
            }
        }
        return null;
    }

    /**
     * mediaType is the MIME major type ("image", "video"); the file goes to that one activity.
     */
    public void shareImageToCustomizeApp(Context context, IAppInfo app, String path, String mediaType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mediaType + "/*");
        intent.putExtra(Intent.EXTRA_STREAM, toShareUri(context, path));
        // An explicit component. If that activity is gone by now, startActivity throws
        // ActivityNotFoundException.
        intent.setClassName(app.getPackageName(), app.getActivityName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Opens the system chooser with title; the MIME type is guessed from the file name.
     */
    public void shareWithLocal(Context context, String title, String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType == null ? "*/*" : mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, toShareUri(context, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * A file:// URI may not leave the app from API 24 on, so the file's MediaStore entry is used
     * when it has one. Otherwise the file URI is the fallback.
     */
    private static Uri toShareUri(Context context, String path) {
        // The Files table of the "external" volume spans all media types, so one query covers
        // images, video and other files.
        Uri files = MediaStore.Files.getContentUri("external");
        Cursor cursor = null;
        try {
            // Matches the DATA column to path exactly. A path spelled another way, for example
            // with a trailing slash, finds no row and falls through to the file URI.
            cursor = context.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Appends the row id to the Files URI; for example, id 42 gives a URI ending in
                // /42.
                return ContentUris.withAppendedId(files, cursor.getLong(0));
            }
        } catch (Exception e) {
            Loggers.LogE("toShareUri", e);
        } finally {
            // Runs on every path, including the early return after a hit.
            if (cursor != null) {
                cursor.close();
            }
        }
        return Uri.fromFile(new File(path));
    }
}
