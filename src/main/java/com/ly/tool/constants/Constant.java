/*
 * Holds shared intent and preference keys, request and result codes and a page size, plus two
 * helpers that build a timestamped jpg path for an image. SDCARD and DEFAULT_CACHE are read from
 * Environment once, when the class is first loaded, and getDefaultImagePath reads whatever value
 * they hold at call time.
 */
package com.ly.tool.constants;

import android.os.Build;
import android.os.Environment;

import com.ly.tool.base.ToolModuleInit;
import com.ly.tool.util.LogUtils;
import com.ly.tool.util.PublicUtil;

import java.io.File;

public class Constant {
    public final static String EXTRA_TYPE = "EXTRA_TYPE";

    public final static String EXTRA_TITLE = "EXTRA_TITLE";

    public final static String EXTRA_URL = "EXTRA_URL";

    public final static String EXTRA_DATA = "EXTRA_DATA";

    public final static String EXTRA_ID = "EXTRA_ID";

    public final static String FORMAT_TYPE_PDF = "application/pdf";

    public static final int TOKEN_CODE = 900;

    public static final String FORMAT_TXT = ".txt";

    public static final String FORMAT_PPT = ".ppt";

    public static final String FORMAT_TITLEFIRST = "PPT__" ;

    public static final String PPT_URL = "https://zwapi.xfyun.cn";

    public static final String WXAPPID_KEY = "wxappId";

    public static final String disableAlipay_KEY = "disableAlipay";

    public static final String IS_FIRST_USER = "IS_FIRST_USER";

    /**
     * 存储授权结果
     */
    public static final String BAIDU_TOKEN = "BAIDU_TOKEN";

    public static final String TEXT_IMAGE = "文本生成图像";
    public static final String REN_XIANG = "人像风格重绘";
    public static final String TU_XIANG_BEI_JING = "图像背景生成";
    public static final String WEN_ZI = "文字纹理";
    public static final String XIANG_SHI = "相似图片生成";



    public static final String IS_PROTOCOL_AGREE = "IS_PROTOCOL_AGREE";

    public static final String APP_DOWNLOAD_URL = "app_download_url";

    public static final int PAY_USER_DATA_RETRY_COUNT = 5;

    public static final int RESULT_CODE = 1001;
    public static final int REQUEST_CODE = 1002;

    public static final int FailCount = 1;

    /**
     * Not final, so it can be reassigned elsewhere; getDefaultImagePath uses its current value.
     */
    public static String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static String DEFAULT_CACHE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

    public final static int DATABASE_PAGE_SIZE = 10;

    /**
     * Puts the file in this app's external cache folder. The name comes from the current time in
     * milliseconds, so at 12345 ms the path ends in 12345_100.jpg, and two calls in the same
     * millisecond give the same path.
     */
    public static String getDefaultImageCache() {
        // jpg 图片格式，压缩质量100
        String fileName = System.currentTimeMillis() + "_100.jpg";

        String filePath = ToolModuleInit.getContext().getExternalCacheDir() + File.separator + fileName;
        LogUtils.e("getDefaultImageCache = " + filePath);
        return filePath;
    }

    public static String getDefaultImagePath() {
        // jpg 图片格式，压缩质量100
        String fileName = System.currentTimeMillis() + "_100.jpg";

        // From Android 10 (API 29) on, the path goes under the public DCIM folder; earlier
        // versions use the root of external storage. Both add a subfolder named after the app.
        // Only the string is built here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return DEFAULT_CACHE + File.separator + PublicUtil.getAppName() + File.separator + fileName;
        } else {
            return SDCARD + File.separator + PublicUtil.getAppName() + File.separator + fileName;
        }
    }
}
