package com.jalmerix.app.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The path of a picked file, or null when it can't be read.
 */
public class FileUtils {

    public static String getPath(Context context, Uri uri) {
        try {
            return FileUtilsMark2.getRealPath(context, uri);
        } catch (Exception e) {
            Util.showLog(e.toString());
            return null;
        }
    }
}
