/*
 * Checks the settings page inside MainActivity and the screens its rows open. settings() starts
 * the stub backend, builds MainActivity and returns it together with its single SettingFragment.
 * Login state lives in CacheUtils, and the fragment is shown re-reading it in onResume, so the
 * tests call onResume after each setLogin. The remaining tests follow each settings row to the
 * screen it starts, send a report to the stub, and catch the ExitLoginEventBus post that logout
 * makes.
 */
package com.norvenia.xclieirts

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ly.tool.activity.ProtocolActivity
import com.ly.tool.bean.UserFeature
import com.ly.tool.bean.UserPassword
import com.ly.tool.constants.Constant
import com.ly.tool.constants.FeatureEnum
import com.ly.tool.net.eventbus.ExitLoginEventBus
import com.ly.tool.util.CacheUtils
import com.norvenia.xclieirts.activity.*
import com.norvenia.xclieirts.fragment.SettingFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubserver.BackendStub

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun settings(): Pair<MainActivity, SettingFragment> {
        TestSupport.server()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one SettingFragment is attached.
        return main to main.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun loginStateShownLoggedOutLoggedInAndPaid() {
        val (main, fragment) = settings()
        val b = fragment.getBinding()
        assertEquals("登录 / 注册", b.tvUsername.text.toString())
        assertEquals(View.VISIBLE, b.ivPayVip.visibility)
        assertEquals(View.INVISIBLE, b.llExit.visibility)

        // An empty feature list means logged in but not paid, so the pay icon stays visible.
        CacheUtils.setLogin(UserPassword("amy", "pw1234"), emptyList())
        fragment.onResume()
        assertEquals("amy", b.tvUsername.text.toString())
        assertEquals(View.VISIBLE, b.tvSlog.visibility)
        assertEquals(View.GONE, b.ivLoginStatus.visibility)
        assertEquals(View.VISIBLE, b.ivPayVip.visibility)
        assertEquals(View.VISIBLE, b.llExit.visibility)

        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        val day = 24 * 3600 * 1000L
        // With an AI_TOOL value one day ahead of now, the page switches to its paid state and
        // hides the pay icon.
        CacheUtils.setLogin(UserPassword("amy", "pw1234"), listOf(UserFeature(FeatureEnum.AI_TOOL.name, System.currentTimeMillis() + day)))
        fragment.onResume()
        assertEquals(View.GONE, b.tvSlog.visibility)
        assertEquals(View.VISIBLE, b.ivLoginStatus.visibility)
        assertEquals(View.GONE, b.ivPayVip.visibility)
        assertFalse(main.isFinishing)
    }

    @Test
    fun eachRowOpensItsScreen() {
        // Set before the page is built so that the share text ends with this address.
        CacheUtils.setConfig(mapOf(Constant.APP_DOWNLOAD_URL to "http://127.0.0.1/dl"))
        val (main, fragment) = settings()
        val b = fragment.getBinding()
        // Rows 4, 5, 8 and 9 all open ProtocolActivity, told apart only by the EXTRA_TYPE extra.
        val rows = listOf(b.llSetting1 to DrawingCourseActivity::class.java, b.llSetting2 to ReportActivity::class.java,
            b.llSetting3 to ShareActivity::class.java, b.llSetting4 to ProtocolActivity::class.java,
            b.llSetting5 to ProtocolActivity::class.java, b.llSetting6 to AboutActivity::class.java,
            b.llSetting7 to AlgorithmFilingActivity::class.java, b.llSetting8 to ProtocolActivity::class.java,
            b.llSetting9 to ProtocolActivity::class.java)
        val protocolTypes = mutableListOf<Int>()
        for ((row, screen) in rows) {
            row.performClick()
            // nextStartedActivity takes the intent off the queue, so each pass through the loop
            // sees only the screen its own click started.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, intent.component?.className)
            val opened = Robolectric.buildActivity(screen, intent).setup().get()
            when (opened) {
                is ProtocolActivity -> {
                    // Missing extras read as 0, which would break the order checked after the
                    // loop.
                    protocolTypes += intent.getIntExtra(Constant.EXTRA_TYPE, 0)
                    assertTrue(text(opened, com.ly.tool.R.id.tvTitleCenter).isNotEmpty())
                    // The length check makes sure the protocol body was loaded and is more than a
                    // placeholder.
                    assertTrue(text(opened, com.ly.tool.R.id.tvContent).length > 50)
                }
                is AboutActivity -> assertEquals("版本 3.0", text(opened, R.id.tvVersion))
                is ShareActivity -> {
                    opened.getBinding().tvShare.performClick()
                    // Sharing starts a chooser that wraps the actual SEND intent in EXTRA_INTENT.
                    val chooser = shadowOf(opened).nextStartedActivity
                    val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                    assertEquals(Intent.ACTION_SEND, send.action)
                    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("http://127.0.0.1/dl"))
                }
            }
        }
        // Types come from rows 4, 5, 8 and 9, in that order.
        assertEquals(listOf(1, 2, 5, 4), protocolTypes)
    }

    @Test
    fun reportSendsTheTextAndRefusesAnEmptyOne() {
        TestSupport.server()
        // Cleared first so that only this test's submission is in the list.
        BackendStub.REPORTS.clear()
        val report = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        // Empty content is refused with a toast and no request is sent.
        report.getBinding().tvSubmit.performClick()
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast())
        assertFalse(report.isFinishing)

        report.getBinding().etContent.setText("  a picture with violence  ")
        report.getBinding().tvSubmit.performClick()
        assertTrue(TestSupport.idleUntil { report.isFinishing })
        // The surrounding spaces are trimmed before the report is sent.
        assertEquals(listOf("a picture with violence"), BackendStub.REPORTS)
    }

    class ExitCatcher {
        /**
         * Counts ExitLoginEventBus posts received while registered with the default EventBus.
         */
        var count = 0
        @Subscribe fun on(event: ExitLoginEventBus) { count++ }
    }

    @Test
    fun logoutClearsTheUserAndPostsExitLogin() {
        // A nanoTime suffix gives every run a user name of its own.
        TestSupport.login("exit" + System.nanoTime())
        val (_, fragment) = settings()
        val catcher = ExitCatcher().also { EventBus.getDefault().register(it) }
        try {
            fragment.getBinding().llExit.performClick()
            // Logout asks through an AlertDialog; the positive button confirms it.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(CacheUtils.isLogin())
            // Exactly one exit event is posted per logout.
            assertEquals(1, catcher.count)
            assertEquals("登录 / 注册", fragment.getBinding().tvUsername.text.toString())
        } finally {
            // Unregistered in finally so the catcher never receives events from later tests, even
            // when an assertion fails.
            EventBus.getDefault().unregister(catcher)
        }
    }
}
