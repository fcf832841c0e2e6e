/*
 * Downloads a URL into a file on AsyncTask's background thread and reports the result on the main
 * thread through an EventBus EventRefresh. doInBackground returns true only after the whole body
 * has been written. onPostExecute turns that flag into one of two event codes.
 */
package com.norvenia.xclieirts.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.norvenia.xclieirts.eventbus.EventRefresh;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * execute(url, path): downloads url into the file at path, then posts EventRefresh
 * EVENTREFRESH26 on success or EVENTREFRESH25 on failure (a partial file is removed).
 */
public class DownloadFileTask extends AsyncTask<String, Void, Boolean> {

    public DownloadFileTask(Context context) {
    }

    @Override
    protected Boolean doInBackground(String... args) {
        // args[0] is the source URL and args[1] the target path. Fewer than two arguments throws
        // outside the try block.
        File file = new File(args[1]);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(args[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status outside 200..299 fails without creating the file. For example, 304 / 100
            // is 3.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            File parent = file.getParentFile();
            // Missing parent folders are created first. A failed mkdirs fails the download before
            // the file is opened.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            // Both streams close before true is returned, so the file is flushed when the event
            // reports success.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception after the file was opened removes the partial file, so a failed
            // download leaves no truncated copy at the path.
            file.delete();
            return false;
        } finally {
            // The connection is released on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // Runs on the main thread, so subscribers get exactly one of the two codes per task.
        EventBus.getDefault().post(new EventRefresh(ok ? EventRefresh.EVENTREFRESH26 : EventRefresh.EVENTREFRESH25));
    }
}
