/*
 * Static helpers that read the app's manifest meta-data and label through ToolModuleInit's
 * context, plus decimal division with fixed rounding.
 */
package com.ly.tool.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ly.tool.base.ToolModuleInit;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PublicUtil {
    /** The manifest meta-data value of key; "" when absent. */
    public static String metadata(String key) {
        try {
            Context c = ToolModuleInit.getContext();
            // Without GET_META_DATA the returned metaData bundle is null.
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** a / b rounded half-up to scale places. */
    public static double div(double a, double b, int scale) {
        // Going through Double.toString keeps the decimal form: div(2, 3, 2) gives 0.67 and
        // div(10, 3, 2) gives 3.33. A b of 0 throws ArithmeticException.
        return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getAppName() {
        Context c = ToolModuleInit.getContext();
        return c.getPackageManager().getApplicationLabel(c.getApplicationInfo()).toString();
    }
}
