/*
 * Converts dp to pixels, rounding by adding 0.5, so 10dp at density 2.75 gives 28; a null context
 * uses system resources.
 */
package com.ly.tool.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {
    public static int dp2px(Context context, float dp) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }
}
