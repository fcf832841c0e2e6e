/*
 * Static helpers used across the app: they build timestamped output file paths in shared or
 * app-specific storage, copy to the clipboard, read the app label and manifest meta-data, check
 * connectivity, format dates, and load or render bitmaps. The lineHistory getter and
 * setLineHistory form a pair that stores a per-user list of PPTBean in SharePreferenceUtils under
 * "route_history" plus the user name, as JSON strings joined by "<#>", so the getter parses
 * exactly what the setter wrote. For images, isDamagePhoto calls uriToBitmap, which resolves a uri
 * to a file path and passes it to toBitmap for downsampled decoding.
 */
package com.norvenia.xclieirts.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Toast

import com.norvenia.xclieirts.base.BaseApplication
import com.norvenia.xclieirts.bean.PPTBean
import com.ly.tool.util.CacheUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedList
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

object ComUtils {

    /**
     * 获取路径
     */
    @JvmStatic
    val pathParent: String?
        get() {
            //获取路径DCIM/Camera
            val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // The directory is Pictures/DCIM/Camera under public storage; it is created if
            // missing.
            val mediaStorageDir = File(root, "DCIM/Camera")
            //判断文件夹是否存在，不存在创建
            return if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {

                    // Returns null from the getter when the directory cannot be created;
                    // getOutputMediaFile then treats the path as empty.
                    return null
                }
                mediaStorageDir.path
            } else {
                mediaStorageDir.path
            }
        }

    /**
     * Returns a File for a new name but never creates the file itself; the caller must write it.
     */
    @JvmStatic
    fun getOutputMediaFile(
        context: Context,
        fileSuffix: String,
        titleFirst: String
    ): File? {
        // The getter runs on every SDK level, so it may create Pictures/DCIM/Camera even when a
        // later branch picks another directory.
        val pathParent = pathParent
        // Above API 29: if the app-specific Downloads directory is null, the app's external files
        // root is used, otherwise the public Downloads directory; at 29 or below, the shared
        // camera path is preferred.
        if (Build.VERSION.SDK_INT > 29) {
            return if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) == null) {
                val fullPath: String = context.getExternalFilesDir(null)!!.absolutePath
                // The name is titleFirst, then a timestamp such as 8 digits, underscore, 6 digits,
                // then fileSuffix. Two calls within the same second with the same prefix and
                // suffix give the same path.
                val timeStamp = SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.CHINESE
                ).format(Date())
                File(
                    fullPath + File.separator + titleFirst + timeStamp + fileSuffix
                )
            } else {
                val timeStamp = SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.CHINESE
                ).format(Date())
                File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ),
                    titleFirst + timeStamp + fileSuffix
                )
            }
        } else {
            // The shared Pictures/DCIM/Camera path is used whenever the getter returned a
            // non-empty path.
            if (!TextUtils.isEmpty(pathParent)) {
                val timeStamp = SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.CHINESE
                ).format(Date())
                return File(
                    pathParent + File.separator + titleFirst + timeStamp + fileSuffix
                )
            }
            try {
                // Fallback when the shared path is unavailable: a Camera folder inside the
                // app-specific external files directory, created if missing; any exception here
                // yields null.
                val fullPath = context.getExternalFilesDir("")!!.absolutePath + "/Camera"
                val mediaStorageDir = File(fullPath)
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null
                    }
                }
                val timeStamp = SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.CHINESE
                ).format(Date())
                return File(
                    mediaStorageDir.path + File.separator + titleFirst + timeStamp + fileSuffix
                )
            } catch (e: Exception) {
                return null
            }
        }
    }

    //复制文本到剪切板
    @JvmStatic
    fun copyTextToClipboard(context: Context?, content: String?) {
        // context must not be null; the clip always carries the fixed label "label".
        val myClipboard =
            context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val myClip: ClipData = ClipData.newPlainText("label", content)
        myClipboard.setPrimaryClip(myClip)
    }

    //获取AppName
    @JvmStatic
    val appName: String
        get() {
            // Returns an empty string when the package lookup fails.
            val pm: PackageManager = BaseApplication.instance.getPackageManager()
            var appName = ""
            try {
                appName = pm.getApplicationLabel(
                    pm.getApplicationInfo(
                        BaseApplication.instance.getPackageName(),
                        PackageManager.GET_META_DATA
                    )
                ) as String
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return appName
        }

    @JvmStatic
    fun parse(time: Long, pattern: String?): String {
        // time is taken as epoch milliseconds and formatted with the pattern in the default locale
        // and time zone.
        val format = SimpleDateFormat(pattern)
        return format.format(time)
    }


    /**
     * 判断是否有网络连接
     */
    @JvmStatic
    fun isConnect(context: Context?): Boolean {
        // 获取手机所有连接管理对象（包括wi-fi,net等连接的管理）
        try {
            // Returns true only when an active network reports both isConnected and the CONNECTED
            // state; a null context, a missing service or any exception gives false.
            val connectivity = context!!
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connectivity != null) {
                // 获取网络连接管理的对象
                val info = connectivity.activeNetworkInfo
                if (info != null && info.isConnected) {
                    // 判断当前网络是否已经连接
                    return if (info.state == NetworkInfo.State.CONNECTED) {
                        true
                    } else false
                }
            }
        } catch (n: java.lang.Exception) {
        }
        return false
    }

    /**
     * 检测manifest指定meta值
     */
    @JvmStatic
    fun metadata(key: String): String? {
        try {
            val instance = BaseApplication.instance
            val appInfo: ApplicationInfo = instance.getPackageManager()
                .getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA)
            // Returns the string for key, or null when the key is absent; a failed package lookup
            // returns an empty string instead.
            return appInfo.metaData.getString(key)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    //获取历史模型
    @JvmStatic
    val lineHistory: LinkedList<PPTBean>?
        @Throws(JSONException::class)
        get() {
            // The key is per user, so each user name has its own history; nothing stored, or a
            // split that yields no pieces, gives null rather than an empty list.
            val data = SharePreferenceUtils.get(
                    "route_history" + CacheUtils.getUserPassword().userName,
                    ""
            ) as String
            if (!TextUtils.isEmpty(data)) {
                val array = StringUtils.convertStrToArray(
                    data, "<#>"
                )
                if (array.size > 0) {
                    val list = LinkedList<PPTBean>()
                    for (str in array) {
                        val mPPTBean = PPTBean()
                        // A piece that is not valid JSON throws JSONException out of the getter,
                        // and the partly built list is discarded.
                        val json: JSONObject = JSONObject(str)
                        mPPTBean.fromJSON(json)
                        list.add(mPPTBean)
                    }
                    return list
                }
            }
            return null
        }

    @JvmStatic
    @Throws(JSONException::class)
    fun setLineHistory(mLineHistory: LinkedList<PPTBean>?) {
        // List order is kept in the stored string, and the getter rebuilds the same order; a null
        // or empty list stores an empty string, which the getter reads back as null.
        if (mLineHistory != null && mLineHistory.isNotEmpty()) {
            val jsonList: MutableList<String> = ArrayList()
            for (i in mLineHistory.indices) {
                val str: String = mLineHistory[i].toJSON().toString()
                jsonList.add(str)
            }
            val historyString: String = StringUtils.convertToString(
                jsonList, "<#>"
            )
            SharePreferenceUtils.put(
                "route_history" + CacheUtils.getUserPassword().userName,
                historyString
            )
        } else {
            SharePreferenceUtils.put(
                "route_history" + CacheUtils.getUserPassword().userName,
                ""
            )
        }
    }

    @JvmStatic
    fun copyToClipboard(context: Context, content: String) {
        //获取剪贴板管理器：
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Sets the clipboard text and shows a short confirmation toast, so context must be able to
        // show a Toast.
        cm.text = content
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * 是否是图片
     *
     * @return true是 false 不是
     */
    @JvmStatic
    fun isImageFile(pathname: String): Boolean {
        // The suffix is everything after the last dot; with no dot, lastIndexOf gives -1 and the
        // whole name is compared, so "png" alone counts as an image, and "a.JPG" matches because
        // the comparison ignores case.
        val suffix = pathname.substring(pathname.lastIndexOf(".") + 1)
        val isImage = if (suffix.equals("png", ignoreCase = true)
            || suffix.equals("jpg", ignoreCase = true)
            || suffix.equals("jpeg", ignoreCase = true)
            || suffix.equals("gif", ignoreCase = true)
            || suffix.equals("tiff", ignoreCase = true)
            || suffix.equals("tif", ignoreCase = true)
        ) {
            true
        } else {
            false
        }
        return isImage
    }

    @JvmStatic
    fun getBitmaps(view: View, context: Activity): Bitmap {
        // Measures the view at exactly the screen width and at most the screen height, lays it out
        // at the origin, and draws it over white; a 1080x1920 result takes 1080*1920*4 = 8,294,400
        // bytes in ARGB_8888.
        val windowManager =
            context.getWindowManager()
        val display = DisplayMetrics()
        windowManager.getDefaultDisplay().getMetrics(display)
        val width = display.widthPixels
        val height = display.heightPixels
        view.measure(
            MeasureSpec.makeMeasureSpec(
                width,
                MeasureSpec.EXACTLY
            ), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // A view that measures zero in either dimension makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun isDamagePhoto(uri: Uri?, context: Context): Boolean {
        // A photo counts as damaged when decoding gives null, gives a zero width, or throws.
        return try {
            val bitmap = uriToBitmap(uri, context)
            if (bitmap == null || bitmap.getWidth() == 0) {
                true
            } else false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Uri→Bitmap
     *
     */
    @JvmStatic
    fun uriToBitmap(uri: Uri?, context: Context): Bitmap? {
        try {
            var filePath: String? = null
            if (uri != null) {
                // File URIs use their path directly, and content URIs are resolved through the
                // MediaStore DATA column, or else read from the provider's stream. Any other
                // scheme, or a null uri, yields null.
                if (ContentResolver.SCHEME_FILE == uri.scheme) {
                    filePath = uri.path
                } else if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                    // The DATA column holds a file path only for providers that expose it; a
                    // missing column or an empty cursor leaves filePath null.
                    val projection = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor = context.contentResolver
                        .query(uri, projection, null, null, null)
                    if (cursor != null) {
                        val column = cursor.getColumnIndex(projection[0])
                        filePath = if (column >= 0 && cursor.moveToFirst()) {
                            cursor.getString(
                                column
                            )
                        } else {
                            null
                        }
                        cursor.close()
                    }
                    if (TextUtils.isEmpty(filePath)) {
                        // This stream fallback decodes at full size, without the downsampling that
                        // toBitmap applies.
                        return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    }
                }
            }
            // A path found for a file or content uri goes through toBitmap, so results from this
            // route are downsampled.
            return if (!TextUtils.isEmpty(filePath)) {
                toBitmap(filePath)
            } else null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * File→Bitmap
     *
     */
    @JvmStatic
    fun toBitmap(pathName: String?): Bitmap? {
        if (TextUtils.isEmpty(pathName)) {
            return null
        }
        try {
            val options: BitmapFactory.Options = BitmapFactory.Options()
            // 设置 inJustDecodeBounds = true 后 decodeFile 并不分配空间，但可计算出原始图片的长度和宽度
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(pathName, options)
            // 计算宽高缩放比例
            var width: Int = options.outWidth
            var height: Int = options.outHeight
            var inSampleSize: Int = 1
            val standardWidth: Int = 640
            val standardHeight: Int = 480
            // Halves the size until both sides fit within 640x480; for example, 4000x3000 becomes
            // 2000x1500, then 1000x750, then 500x375, giving inSampleSize 8. An unreadable file
            // reports -1 for both sides, so the loop is skipped and decodeFile returns null.
            while (width > standardWidth || height > standardHeight) {
                width /= 2
                height /= 2
                inSampleSize *= 2
            }

            // 根据宽高缩放比例设置 BitmapFactory.Options
            val sampleOptions: BitmapFactory.Options = BitmapFactory.Options()
            sampleOptions.inSampleSize = inSampleSize
            // decodeFile overwrites outWidth and outHeight with the decoded size; only
            // inSampleSize steers the decode.
            sampleOptions.outHeight = height
            sampleOptions.outWidth = width
            return BitmapFactory.decodeFile(pathName, sampleOptions)
        } catch (error: java.lang.Exception) {
            error.printStackTrace()
        }
        return null
    }


    //图片base64转bitmap
    @JvmStatic
    fun decodeBase64ToBitmap(base64String: String?): Bitmap? { //把字符串转换成byte数组
        // Input that is not valid Base64 throws IllegalArgumentException to the caller; bytes that
        // are not an image make decodeByteArray return null.
        val decodedByte =
            Base64.decode(base64String, Base64.DEFAULT)
        //再把byte数组转换成图片
        return BitmapFactory
            .decodeByteArray(decodedByte, 0, decodedByte.size)
    }
}
