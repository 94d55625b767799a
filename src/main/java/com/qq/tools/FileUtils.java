/*
 * Both public methods pick the MediaStore collection, the folder and a fallback MIME type, then
 * share save, which reports success as a boolean rather than the new Uri.
 */
package com.qq.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Copies a file into the shared gallery through MediaStore (API 29+, no storage path needed).
 */
public class FileUtils {

    /** Into Pictures/; returns false when the copy fails. */
    public static boolean saveImage(Context context, File file) {
        return save(context, file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                Environment.DIRECTORY_PICTURES, "image/jpeg");
    }

    /** Into Movies/; returns false when the copy fails. */
    public static boolean saveVideo(Context context, File file) {
        return save(context, file, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                Environment.DIRECTORY_MOVIES, "video/mp4");
    }

    /**
     * The entry stays pending (hidden) until the bytes are written; a failed copy deletes it.
     */
    private static boolean save(Context context, File file, Uri collection, String dir, String defaultMime) {
        // The type comes from the file extension, so a.png is stored as image/png even through
        // saveImage; an unknown extension falls back to defaultMime.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType == null ? defaultMime : mimeType);
        // RELATIVE_PATH and IS_PENDING exist only from API 29.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        Uri item = resolver.insert(collection, values);
        // insert returns null when the provider refuses the row; nothing has been written yet.
        if (item == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(item)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Loggers.LogE("FileUtils save " + file, e);
            // Both streams are already closed by try-with-resources here; the partial entry is
            // deleted.
            resolver.delete(item, null, null);
            return false;
        }
        values.clear();
        // Setting IS_PENDING to 0 makes the finished entry visible to other apps.
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(item, values, null, null);
        return true;
    }
}
