package com.norvenia.xclieirts.utils

import androidx.exifinterface.media.ExifInterface

/** Marks a saved picture as generated: the image service's request id goes into its EXIF description. */
class PhotoImplicitIdentification {
    fun addExifImageDescription(requestId: String?, path: String) {
        if (requestId.isNullOrEmpty()) return
        try {
            val exif = ExifInterface(path)
            exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, "request_id=$requestId")
            exif.saveAttributes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
