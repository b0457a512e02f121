/*
 * Path helpers for downloaded apk files; DownloadManager uses getFileName to name its target file.
 */
package com.welmenix.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class FilePath {
    /** App-specific download directory, ending with a separator. */
    public static String getApkFileLoadPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;
    }

    /** Last path segment of the url without its extension, e.g. ".../app-v2.apk?x=1" gives "app-v2". */
    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        // dot > 0 keeps a name that starts with its only dot whole, e.g. ".apk" stays ".apk". A
        // name without a dot is returned unchanged.
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
