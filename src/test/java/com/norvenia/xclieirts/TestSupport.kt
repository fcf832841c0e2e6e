package com.norvenia.xclieirts

import android.os.Looper
import org.robolectric.Shadows.shadowOf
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
}
