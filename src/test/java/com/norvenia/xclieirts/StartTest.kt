/*
 * Covers the launcher, WelcomeActivity, which fetches the remote config and then opens
 * MainActivity, and checks how MainActivity switches pages. The backend address is read from the
 * StubServer.SETTING system property. Tests point it at a closed port or a gated relay, then call
 * TestSupport.server() again in finally before later code runs. The last test drives the drawer
 * and the page fragments through EventBus posts and tab clicks, stepping the drawer's slide by
 * hand.
 */
package com.norvenia.xclieirts

import android.os.Looper
import androidx.core.view.GravityCompat
import com.ly.tool.constants.Constant
import com.ly.tool.util.CacheUtils
import com.norvenia.xclieirts.activity.MainActivity
import com.norvenia.xclieirts.activity.WelcomeActivity
import com.norvenia.xclieirts.eventbus.DrawerLayoutEventBus
import com.norvenia.xclieirts.eventbus.PageEventBus
import com.norvenia.xclieirts.fragment.DrawingFragment
import com.norvenia.xclieirts.fragment.HomeFragment
import com.norvenia.xclieirts.fragment.RecordFragment
import com.norvenia.xclieirts.fragment.SettingFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun launchWelcome() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The welcome screen finishes only after its config fetch ends, so the test waits before
        // checking which screen it started.
        assertTrue(TestSupport.idleUntil { welcome.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
    }

    @Test
    fun launcherFetchesTheConfigAndOpensMain() {
        val url = TestSupport.server()
        launchWelcome()
        // The download URL in the config comes from the stub and contains its address.
        assertEquals("$url/api/download", CacheUtils.getConfig(Constant.APP_DOWNLOAD_URL, ""))
        assertEquals("0", CacheUtils.getConfig("FREE_TRIALS", ""))
    }

    @Test
    fun launcherGoesOnWhenTheBackendIsDown() {
        TestSupport.server()
        // Takes a free port and closes the socket right away, so requests to that port will most
        // likely be refused.
        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty(StubServer.SETTING, "http://127.0.0.1:$closed")
        try {
            launchWelcome()
            // Nothing is stored, yet launchWelcome has shown that MainActivity still opens.
            assertEquals("", CacheUtils.getConfig(Constant.APP_DOWNLOAD_URL, ""))
        } finally {
            TestSupport.server()
        }
    }

    @Test
    fun skipOpensMainAtOnceAndBackDuringTheFetchOpensNothing() {
        val url = TestSupport.server()
        // The backend, answering only once the gate opens, so that Back comes during the fetch.
        val gate = CountDownLatch(1)
        val held = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        held.createContext("/") { ex ->
            gate.await()
            val body = URL(url + ex.requestURI).readBytes()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        held.start()
        System.setProperty(StubServer.SETTING, "http://127.0.0.1:${held.address.port}")
        try {
            val left = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
            // Back arrives while the fetch is still held, and the screen finishes at once.
            left.onBackPressedDispatcher.onBackPressed()
            assertTrue(left.isFinishing)
            gate.countDown()
            // The fetch still completes and keeps the config, then opens nothing.
            assertTrue(TestSupport.idleUntil { CacheUtils.getConfig(Constant.APP_DOWNLOAD_URL, "") != "" })
            assertNull(shadowOf(left).nextStartedActivity)
        } finally {
            // Stops the relay with no delay.
            held.stop(0)
            TestSupport.server()
        }

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Skip opens MainActivity at once, without waiting for the fetch.
        welcome.getBinding().skipView.performClick()
        assertTrue(welcome.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
    }

    @Test
    fun drawerAndPagesFollowEventsAndTabs() {
        TestSupport.server()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // SettingFragment is left out so that only the page fragments are compared.
        fun shown() = main.supportFragmentManager.fragments.filter { it.isVisible && it !is SettingFragment }.map { it.javaClass }
        assertEquals(listOf(HomeFragment::class.java), shown())
        // The root is the DrawerLayout, so the drawer state is read from it.
        val drawer = main.getBinding().root
        // No frames are drawn here: step the drawer's slide by hand.
        fun settle() = repeat(50) { looper.idleFor(Duration.ofMillis(20)); drawer.computeScroll() }

        EventBus.getDefault().post(DrawerLayoutEventBus())
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        // Page 1 shows the drawing page and also closes the drawer.
        EventBus.getDefault().post(PageEventBus(1))
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(listOf(DrawingFragment::class.java), shown())

        // The tabs switch pages directly, with no event post.
        main.getBinding().tvMainRecord.performClick()
        looper.idle()
        assertEquals(listOf(RecordFragment::class.java), shown())
        main.getBinding().tvMainPpt.performClick()
        looper.idle()
        assertEquals(listOf(HomeFragment::class.java), shown())
    }
}
