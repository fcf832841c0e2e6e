package com.norvenia.xclieirts.utils;

/** Guards against double taps: false within 500 ms of the last accepted tap. */
public class ClickUtil {
    private static final long GAP_MS = 500;
    private static long last;

    public static synchronized boolean canOperate() {
        long now = System.currentTimeMillis();
        if (now >= last && now - last < GAP_MS) return false;
        last = now;
        return true;
    }
}
