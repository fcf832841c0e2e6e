/*
 * Logs error-level messages under the LogUtils tag; a null message prints as "null".
 */
package com.ly.tool.util;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("LogUtils", String.valueOf(msg));
    }
}
