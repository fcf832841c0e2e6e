package com.norvenia.xclieirts

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.app.AlertDialog
import com.ly.tool.bean.UserPassword
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.util.CacheUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import stubserver.StubServer

/** Shared test support: the stand-in servers and a bounded wait on the main looper. */
object TestSupport {
    fun server(): String = StubServer.start()

    /** Runs main-looper tasks until [done] holds (work on other threads comes back by post); 10 s bound. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > deadline) return false
            Thread.sleep(10)
        }
    }

    /** Runs [block] with the setting pointed at a server that answers [json] to every request. */
    fun answering(json: String, block: () -> Unit) {
        val other = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        other.createContext("/") { StubServer.sendJson(it, 200, json) }
        other.start()
        System.setProperty(StubServer.SETTING, "http://127.0.0.1:${other.address.port}")
        try {
            block()
        } finally {
            other.stop(0)
            server()
        }
    }

    /** Registers [name] on the account stand-in (logs in if taken) and stores the login in CacheUtils. */
    fun login(name: String, password: String = "123456"): UserPassword {
        server()
        val user = UserPassword(name, password)
        val api = HttpUtils.getService(ServiceApiKotlin::class.java)
        val res = runBlocking { api.register(user).takeIf { it.success() } ?: api.login(user) }
        check(res.success()) { "login $name: ${res.msg}" }
        CacheUtils.setLogin(user, res.data ?: emptyList())
        return user
    }

    /** Taps the positive button of the latest AlertDialog. */
    fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The one picture that a share chooser started by [activity] hands on, read through its content URI. */
    fun sharedPicture(activity: Activity): Bitmap {
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val uri = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        assertEquals("com.norvenia.xclieirts.utilcode.fileprovider", uri.authority)
        return activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    }
}
