/*
 * Toast helpers callable from any thread: show displays at once on the main thread and otherwise
 * posts to a main-looper Handler, because a Toast needs a looper thread.
 */
package com.ly.tool.ext

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

private fun show(context: Context, msg: String, length: Int) {
    if (Looper.myLooper() == Looper.getMainLooper()) Toast.makeText(context, msg, length).show()
    else Handler(Looper.getMainLooper()).post { Toast.makeText(context, msg, length).show() }
}

fun Context.toast(msg: String) = show(this, msg, Toast.LENGTH_SHORT)

@JvmName("toastWith")
fun toast(context: Context, msg: String) = show(context, msg, Toast.LENGTH_SHORT)

fun Context.toastLong(msg: String) = show(this, msg, Toast.LENGTH_LONG)
