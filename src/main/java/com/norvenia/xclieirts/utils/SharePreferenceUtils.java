package com.norvenia.xclieirts.utils;

import com.ly.tool.util.SpUtils;

/** The app's own SharedPreferences file, typed by the default value as in SpUtils. */
public class SharePreferenceUtils {
    private static final String NAME = "app_sp";

    public static Object get(String key, Object def) {
        return SpUtils.get(SpUtils.sp(NAME), key, def);
    }

    public static void put(String key, Object value) {
        SpUtils.put(SpUtils.sp(NAME), key, value);
    }
}
