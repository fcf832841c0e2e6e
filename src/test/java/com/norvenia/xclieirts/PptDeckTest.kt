/*
 * Follows the presentation feature through theme choice, generation, the result screen's save and
 * share, and the records page. setUp points external storage at the Download folder's parent, logs
 * in, and loads the server config into the cache. It also listens for EventRefresh codes and
 * creates an outline with a freshly signed request, leaving it and its topic on BaseApplication.
 * Each activity opened through start is kept, so tearDown can pause, stop and destroy it after
 * unregistering the listener. Tests wait on events, toasts and started intents.
 */
package com.norvenia.xclieirts

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.util.CacheUtils
import com.norvenia.xclieirts.activity.PPTResultActivity
import com.norvenia.xclieirts.activity.ThemeSelectActivity
import com.norvenia.xclieirts.base.BaseApplication
import com.norvenia.xclieirts.bean.CreateResponse
import com.norvenia.xclieirts.bean.PPTBean
import com.norvenia.xclieirts.eventbus.EventRefresh
import com.norvenia.xclieirts.fragment.PptHistoryFragment
import com.norvenia.xclieirts.fragment.RecordFragment
import com.norvenia.xclieirts.ppt.ApiAuthAlgorithm
import com.norvenia.xclieirts.ppt.ApiClient
import com.norvenia.xclieirts.utils.ComUtils
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.PptStub
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PptDeckTest {
    /**
     * Records each EventRefresh code posted on the default bus, in order, so tests can ask whether
     * a stage was reached.
     */
    class Events {
        val paths = mutableListOf<Int>()
        @Subscribe
        fun on(e: EventRefresh) { paths.add(e.path) }
    }

    private val events = Events()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // As on a device, the public Download folder lies under external storage (the FileProvider's root).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toPath().parent)
        TestSupport.login("ppt_deck")
        // runBlocking waits for the suspend getConfig call; its data holds the app id and secret
        // that signed() reads.
        CacheUtils.setConfig(runBlocking { HttpUtils.getService(ServiceApiKotlin::class.java).getConfig() }.data)
        EventBus.getDefault().register(events)
        val topic = "人工智能"
        val (appId, ts, sig) = signed()
        BaseApplication.appCreateResponse = JSON.parseObject(ApiClient("https://zwapi.xfyun.cn").createOutline(appId, ts, sig, topic), CreateResponse::class.java)
        BaseApplication.appStrCreateTitle = topic
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(events)
        // runCatching keeps one failing controller from stopping the rest.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * The timestamp is in whole seconds. The signature comes from the app id, the secret and that
     * timestamp, so a changed secret gives a signature the service rejects, which
     * serviceErrorCodeIsShown depends on.
     */
    private fun signed(): Triple<String, String, String> {
        val ts = System.currentTimeMillis() / 1000
        val appId = CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.keyName, "")
        return Triple(appId, ts.toString(), ApiAuthAlgorithm().getSignature(appId, CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET.keyName, ""), ts))
    }

    private fun <T : android.app.Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers.add(it) }.setup().get()

    /** Lays the list out and returns its rows. */
    private fun rows(rv: RecyclerView): List<View> {
        // A fixed 1080 × 4000 lays out every row of these short lists; only laid-out children are
        // returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun dialog(activity: FragmentActivity, tag: String): View {
        // The dialog fragment arrives in a later transaction, so wait for its tag; requireView
        // throws if it has no view yet.
        TestSupport.idleUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun templateDeckRecordSaveAndShare() {
        val theme = start(ThemeSelectActivity::class.java)
        val rv = theme.getBinding().recyclerView
        // Templates load in the background; wait until the adapter holds every template PptStub
        // offers.
        assertTrue(TestSupport.idleUntil { (rv.adapter?.itemCount ?: 0) == PptStub.TEMPLATES.size })
        val cells = rows(rv)
        assertEquals(PptStub.TEMPLATES.values.map { it[0] }, cells.map { text(it, R.id.tvTitle) })
        // Selecting the third template marks it and clears the first; the rows are laid out again
        // so the rebound views are read.
        cells[2].performClick()
        val picked = rows(rv)
        assertEquals(View.VISIBLE, picked[2].findViewById<View>(R.id.relSelect).visibility)
        assertEquals(View.GONE, picked[0].findViewById<View>(R.id.relSelect).visibility)

        Thread.sleep(600)
        theme.getBinding().tvCommitNet.performClick()
        var next: Intent? = null
        assertTrue(TestSupport.idleUntil { shadowOf(theme).nextStartedActivity?.also { next = it } != null })
        val sid = BaseApplication.appPPTResult!!.data.sid
        // PptStub recorded the deck under the returned sid with the third template, orange.
        assertEquals("orange", PptStub.DECKS[sid]!!.template)

        val result = start(PPTResultActivity::class.java, next)
        // Allows up to 20 seconds for polling to finish and the record to be written.
        assertTrue(TestSupport.idleUntil(20_000) { ComUtils.lineHistory != null })
        val record = ComUtils.lineHistory!!.single()
        // The record points at the deck file for this sid and at the template's cover image.
        assertTrue(record.pptUrl!!.endsWith("/ppt/file/$sid.pptx"))
        assertEquals("人工智能", record.title)
        assertTrue(record.coverUrl!!.endsWith("image/orange.png"))
        // Finished generation posts EVENTREFRESH24_FINISH and closes the theme screen.
        assertTrue(EventRefresh.EVENTREFRESH24_FINISH in events.paths)
        assertTrue(theme.isFinishing)

        val web = result.getBinding().llWebView.let { p -> (0 until p.childCount).map { p.getChildAt(it) }.filterIsInstance<WebView>().single() }
        // Reporting progress 100 is what reveals the save button.
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 100)
        assertEquals(View.VISIBLE, result.getBinding().tvCommitNet.visibility)

        result.getBinding().tvCommitNet.performClick()
        dialog(result, "DialogPPTSave").findViewById<View>(R.id.tvPptSave).performClick()
        assertTrue(TestSupport.idleUntil { EventRefresh.EVENTREFRESH26 in events.paths })
        val saved = File(ComUtils.lineHistory!!.single().downFilePath!!)
        // PK is the zip signature that a pptx file starts with.
        assertEquals("PK", String(saved.readBytes().copyOf(2)))
        assertTrue(toast().contains(saved.absolutePath))
        // Saved again a second later: the toast names the file already saved.
        Thread.sleep(1000)
        result.getBinding().tvCommitNet.performClick()
        dialog(result, "DialogPPTSave").findViewById<View>(R.id.tvPptSave).performClick()
        TestSupport.idleUntil { true }
        assertEquals("保存成功,位置：" + saved.absolutePath, toast())

        result.getBinding().tvCommitNet.performClick()
        dialog(result, "DialogPPTSave").findViewById<View>(R.id.tvPptShare).performClick()
        TestSupport.idleUntil { shadowOf(result).peekNextStartedActivity() != null }
        val chooser = shadowOf(result).nextStartedActivity
        // Sharing wraps an ACTION_SEND in a chooser, and the stream URI comes from the app's
        // FileProvider and names the saved file.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/vnd.ms-powerpoint", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.norvenia.xclieirts.fileprovider", uri.authority)
        assertTrue(uri.path!!.endsWith(saved.name))
    }

    @Test
    fun failedDownloadSaysSo() {
        val url = TestSupport.server() + "/ppt/file/none.pptx"
        // The result screen reads the deck URL from the type extra and the record's title from
        // title.
        val intent = Intent().putExtra("type", url).putExtra("title", "旧")
        val result = start(PPTResultActivity::class.java, intent.setClass(BaseApplication.instance, PPTResultActivity::class.java))
        result.getBinding().tvCommitNet.performClick()
        dialog(result, "DialogPPTSave").findViewById<View>(R.id.tvPptSave).performClick()
        // The download of none.pptx fails, so EVENTREFRESH25 and a failure toast come, and
        // EVENTREFRESH26 never does.
        assertTrue(TestSupport.idleUntil { EventRefresh.EVENTREFRESH25 in events.paths })
        assertEquals("下载PPT失败", toast())
        assertFalse(EventRefresh.EVENTREFRESH26 in events.paths)
    }

    @Test
    fun pollingThatFailsSaysSo() {
        // A sid PptStub does not know makes polling end with code 10404, which the toast shows.
        BaseApplication.appPPTResult = JSON.parseObject("""{"code":0,"data":{"sid":"none"}}""", CreateResponse::class.java)
        start(PPTResultActivity::class.java)
        assertTrue(TestSupport.idleUntil { toast() == "PPT生成失败 code=10404" })

        // Nothing listens on port 1, so the poll meets a network error.
        System.setProperty(StubServer.SETTING, "http://127.0.0.1:1")
        start(PPTResultActivity::class.java)
        assertTrue(TestSupport.idleUntil { toast() == "PPT生成失败" })
    }

    @Test
    fun serviceErrorCodeIsShown() {
        val theme = start(ThemeSelectActivity::class.java)
        assertTrue(TestSupport.idleUntil { (theme.getBinding().recyclerView.adapter?.itemCount ?: 0) > 0 })
        // A wrong secret changes the signature, and the service answers 11200. The toast shows
        // that code and no result screen starts.
        CacheUtils.setConfig(mapOf(SysConfigEnum.AITOOL_PPT_SECRET.keyName to "wrong"))
        Thread.sleep(600)
        theme.getBinding().tvCommitNet.performClick()
        assertTrue(TestSupport.idleUntil { toast()?.startsWith("PPT生成失败") == true })
        assertEquals("PPT生成失败,错误码11200", toast())
        assertNull(shadowOf(theme).nextStartedActivity)
    }

    @Test
    fun recordsPageListsOpensAndDeletes() {
        fun bean(title: String, time: Long) = PPTBean().apply { this.title = title; this.time = time; pptUrl = "http://x/$title.pptx" }
        // Stored oldest first; the page lists newest first.
        ComUtils.setLineHistory(LinkedList(listOf(bean("旧", 1000L), bean("新", 2000L))))
        val host = start(AppCompatActivity::class.java)
        val record = RecordFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, record).commitNow()
        record.getBinding().tvTab1.performClick()
        // The tab's page is added in a later transaction, so wait until it has a view.
        TestSupport.idleUntil { record.childFragmentManager.fragments.any { it is PptHistoryFragment && it.view != null } }
        val page = record.childFragmentManager.fragments.filterIsInstance<PptHistoryFragment>().single()
        val rv = page.getBinding().recyclerView
        assertEquals(listOf("新", "旧"), rows(rv).map { text(it, R.id.tvTitle) })

        // Opening a record passes its URL as type. The result screen then shows the delete bar and
        // hides the generation buttons.
        rows(rv)[1].performClick()
        val open = shadowOf(host).nextStartedActivity
        assertEquals(PPTResultActivity::class.java.name, open.component!!.className)
        assertEquals("http://x/旧.pptx", open.getStringExtra("type"))
        val history = start(PPTResultActivity::class.java, open)
        assertEquals(View.VISIBLE, history.getBinding().llDelete.visibility)
        assertEquals(View.GONE, history.getBinding().rlButton.visibility)

        // Deleting asks through a dialog tagged publicDialog9 in the page's child manager. Yes
        // removes the record from storage and from the list.
        rows(rv)[0].findViewById<View>(R.id.linDelete).performClick()
        val confirm = (page.childFragmentManager.also { TestSupport.idleUntil { it.findFragmentByTag("publicDialog9") != null } }
            .findFragmentByTag("publicDialog9") as DialogFragment).requireView()
        confirm.findViewById<View>(R.id.tvClickYes).performClick()
        TestSupport.idleUntil { true }
        assertEquals(listOf("旧"), ComUtils.lineHistory!!.map { it.title })
        assertEquals(listOf("旧"), rows(rv).map { text(it, R.id.tvTitle) })

        // With the stored history cleared, the refresh event makes the page show its empty state
        // with no rows.
        ComUtils.setLineHistory(null)
        EventBus.getDefault().post(EventRefresh(EventRefresh.EVENTREFRESH24_FINISH))
        TestSupport.idleUntil { true }
        assertEquals(View.VISIBLE, page.getBinding().tvPptEmpty.visibility)
        assertEquals(0, rows(rv).size)
    }
}
