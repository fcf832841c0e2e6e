package com.norvenia.xclieirts.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection

/**
 * Picture sizes. The image service takes a reference picture whose sides are each 128..2048 px
 * with the long side at most 3 times the short one; the image review takes sides of 15..4096 px.
 */
object ImageUtil {
    private const val SERVICE_MIN = 128
    private const val SERVICE_MAX = 2048
    private const val SERVICE_RATIO = 3
    private const val REVIEW_MIN = 15
    private const val REVIEW_MAX = 4096

    /** ["width", "height"] of the picture at [path], or null if it does not decode. */
    fun calWidthHeight(path: String?): Array<String>? {
        if (path.isNullOrEmpty()) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        return arrayOf(options.outWidth.toString(), options.outHeight.toString())
    }

    private fun size(wh: Array<String>?): Pair<Int, Int>? {
        val w = wh?.getOrNull(0)?.toIntOrNull() ?: return null
        val h = wh.getOrNull(1)?.toIntOrNull() ?: return null
        return w to h
    }

    /** The image service's rule. */
    fun isWidthHeightValid(wh: Array<String>?): Boolean {
        val (w, h) = size(wh) ?: return false
        return w in SERVICE_MIN..SERVICE_MAX && h in SERVICE_MIN..SERVICE_MAX &&
            maxOf(w, h) <= SERVICE_RATIO * minOf(w, h)
    }

    /** The image review's rule. */
    fun isWidthHeightValidImgCensor(wh: Array<String>?): Boolean {
        val (w, h) = size(wh) ?: return false
        return w in REVIEW_MIN..REVIEW_MAX && h in REVIEW_MIN..REVIEW_MAX
    }

    /** Lets the gallery see a picture saved at [path]. */
    fun albumUpdate(context: Context?, path: String) {
        context ?: return
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(path), null, null)
    }
}
