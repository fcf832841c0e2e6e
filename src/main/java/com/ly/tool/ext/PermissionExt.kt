/*
 * Wraps PermissionUtil's storage request so that callers pass only the action, and a top-level
 * form forwards to the extension for Java callers.
 */
package com.ly.tool.ext

import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.ly.tool.util.PermissionUtil

/** Runs block once storage may be read and written (API 30+: at once). */
fun FragmentActivity.ensureWriteAndReadPermission(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= 30) {
        block()
        return
    }
    PermissionUtil.requestActivityPermission(this, PermissionUtil.storagePermissionDescribe, PermissionUtil.storagePermission,
        object : PermissionUtil.OnGrantedListenerRealize() {
            override fun onConsent() = block()
        })
}

/**
 * Both functions would compile to the same static signature, so JvmName gives this one a distinct
 * name.
 */
@JvmName("ensureWriteAndReadPermissionFor")
fun ensureWriteAndReadPermission(activity: FragmentActivity, block: () -> Unit) = activity.ensureWriteAndReadPermission(block)
