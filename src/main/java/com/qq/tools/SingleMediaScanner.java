/*
 * Hands a batch of file paths to MediaScannerConnection.scanFile in one call. The lists are turned
 * into arrays only when scanFile runs, so entries added to them before then are scanned too.
 */
package com.qq.tools;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.List;

/**
 * Tells the media scanner about copied files so they show up in the gallery. paths and mimeTypes
 * are parallel lists.
 */
public class SingleMediaScanner {

    private final Context context;
    private final List<String> paths;
    private final List<String> mimeTypes;

    public SingleMediaScanner(Context context, List<String> paths, List<String> mimeTypes) {
        this.context = context;
        this.paths = paths;
        this.mimeTypes = mimeTypes;
    }

    public void scanFile() {
        // mimeTypes[i] describes paths[i]. A null callback means the caller gets no notice when
        // the scan finishes.
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]),
                mimeTypes.toArray(new String[0]), null);
    }
}
