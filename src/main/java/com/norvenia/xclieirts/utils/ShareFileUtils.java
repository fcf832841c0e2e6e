/*
 * Shares one file through the system chooser. It turns the path into a content URI from the app's
 * FileProvider and grants the receiving app read access to it. A null or missing file shows a
 * toast and does nothing else.
 */
package com.norvenia.xclieirts.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.luck.picture.lib.utils.ToastUtils;

import java.io.File;

/** Hands a file to the system share sheet through the app's FileProvider. */
public class ShareFileUtils {
    /**
     * FileProvider.getUriForFile throws IllegalArgumentException unless this authority is declared
     * and the file lies under one of its paths.
     */
    public static final String AUTHORITY = "com.norvenia.xclieirts.fileprovider";

    public static void sharePictureFileNew(Activity activity, File file, String mime) {
        if (file == null || !file.exists()) {
            ToastUtils.showToast(activity, "文件不存在");
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag, the chosen app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
