/*
 * Checks, under Robolectric, shared helpers the app builds on: per-user history storage, the
 * default picture path, feature and config lookups in the login cache, reading a picked picture
 * through a content URI, the full staggered grid's measuring, and the base activity's title and
 * event-bus wiring. Two helper classes back these checks. One is a minimal activity on the title
 * layout that records the order of its callbacks. The other is a provider that serves a cached
 * file by name and has no path column.
 */
package com.norvenia.xclieirts

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.ly.tool.base.BaseActivity
import com.ly.tool.bean.LoginSucceedEvent
import com.ly.tool.bean.UserFeature
import com.ly.tool.bean.UserPassword
import com.ly.tool.constants.Constant
import com.ly.tool.constants.FeatureEnum
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.util.CacheUtils
import com.norvenia.xclieirts.adapter.FullyStaggeredGridLayoutManager
import com.norvenia.xclieirts.base.BaseApplication
import com.norvenia.xclieirts.bean.PPTBean
import com.norvenia.xclieirts.utils.ComUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.util.LinkedList

class TitleTestBinding(private val root: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = TitleTestBinding(inflater.inflate(R.layout.layout_title, null, false))
    }
}

class TitleTestActivity : BaseActivity<TitleTestBinding>() {
    /**
     * Callback names in arrival order: init and observe from setup, event from a bus post.
     */
    val calls = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so AppCompat and the inflated title views
        // resolve their attributes from it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun init(savedInstanceState: Bundle?) {
        calls += "init"
    }

    override fun createObserver() {
        calls += "observe"
    }

    /**
     * Opting in is what the test relies on for the activity to receive the posted
     * LoginSucceedEvent and to be unregistered after destroy.
     */
    override fun useEventBus() = true

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so a post from the test
     * has reached calls when post returns.
     */
    @Subscribe
    fun onLogin(e: LoginSucceedEvent) {
        calls += "event"
    }
}

/** A provider like a document picker's: a name column and the picture's bytes, but no file path. */
class PickerProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Whatever projection is asked for, each query answers one row whose only column is
     * DISPLAY_NAME, set to the URI's last segment, so no file path can be read from it.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    /**
     * time 7 lets the round trip check a Long field as well as strings.
     */
    private fun bean(title: String) = PPTBean().apply { this.title = title; pptUrl = "http://x/$title.pptx"; time = 7 }

    @Test
    fun lineHistoryRoundTripsPerUser() {
        // History is read and written for the logged-in user, so this login decides whose list is
        // used.
        CacheUtils.setLogin(UserPassword("alice", "pw"), emptyList())
        assertNull(ComUtils.lineHistory)
        ComUtils.setLineHistory(LinkedList(listOf(bean("b"), bean("a"))))
        val back = ComUtils.lineHistory!!
        assertEquals(listOf("b", "a"), back.map { it.title })
        assertEquals("http://x/a.pptx", back[1].pptUrl)
        assertEquals(7L, back[0].time)

        CacheUtils.setLogin(UserPassword("bob", "pw"), emptyList())
        // Another user sees nothing of alice's list.
        assertNull(ComUtils.lineHistory)
        CacheUtils.setLogin(UserPassword("alice", "pw"), emptyList())
        // Saving an empty list reads back as null, not as an empty list.
        ComUtils.setLineHistory(LinkedList())
        assertNull(ComUtils.lineHistory)
    }

    @Test
    fun defaultImagePathIsInTheAppFolder() {
        // Expected shape: DCIM, then a folder named after the application label, then a file
        // ending in _100.jpg.
        val file = File(Constant.getDefaultImagePath())
        val app = BaseApplication.instance
        val label = app.packageManager.getApplicationLabel(app.applicationInfo).toString()
        assertTrue(label.isNotEmpty())
        assertEquals(label, file.parentFile!!.name)
        assertEquals(Environment.DIRECTORY_DCIM, file.parentFile!!.parentFile!!.name)
        assertTrue(file.name.endsWith("_100.jpg"))
    }

    @Test
    fun canUseNeedsALiveFeatureOfThatName() {
        val now = System.currentTimeMillis()
        // A feature whose time passed one second ago no longer counts.
        CacheUtils.setLogin(UserPassword("u", "p"), listOf(UserFeature("AI_TOOL", now - 1000)))
        assertFalse(CacheUtils.canUse(FeatureEnum.AI_TOOL))
        // Only the entry named after the enum counts; one that ends a minute from now is live.
        CacheUtils.setLogin(UserPassword("u", "p"), listOf(UserFeature("OTHER", 0), UserFeature("AI_TOOL", now + 60_000)))
        assertTrue(CacheUtils.canUse(FeatureEnum.AI_TOOL))
        // A time of 0 counts as usable.
        CacheUtils.setLogin(UserPassword("u", "p"), listOf(UserFeature("AI_TOOL", 0)))
        assertTrue(CacheUtils.canUse(FeatureEnum.AI_TOOL))
        // After logout the check fails and the user fields read as empty strings, not null.
        CacheUtils.exitLogin()
        assertFalse(CacheUtils.canUse(FeatureEnum.AI_TOOL))
        assertEquals("", CacheUtils.getUserPassword().userName)
        assertEquals("", CacheUtils.getUserName())
    }

    @Test
    fun configReads() {
        assertEquals(0, CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS))
        assertFalse(CacheUtils.isFree())
        // Config values are strings; "no" reads as false for a boolean key.
        CacheUtils.setConfig(mapOf("FREE_TRIALS" to "3", "IS_FREE" to "true", "USE_PHONE_ONEKEY_LOGIN" to "no"))
        assertEquals(3, CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS))
        assertTrue(CacheUtils.isFree())
        assertFalse(CacheUtils.getConfigBoolean(SysConfigEnum.USE_PHONE_ONEKEY_LOGIN))
        // A key missing from the config returns the caller's default.
        assertEquals("d", CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.keyName, "d"))
        // A value that is not a number reads as 0, the same as a missing key.
        CacheUtils.setConfig(mapOf("FREE_TRIALS" to "x"))
        assertEquals(0, CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS))
    }

    @Test
    fun aPictureFromAProviderWithoutAFilePathIsNotDamaged() {
        val app = BaseApplication.instance
        // Writes a real 8 by 8 PNG so the provider serves bytes that decode.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", File(app.cacheDir, "picked.png"))
        Robolectric.setupContentProvider(PickerProvider::class.java, "picker")
        // The picture can only be judged by opening the URI through the resolver, since the
        // provider offers no path.
        assertFalse(ComUtils.isDamagePhoto(Uri.parse("content://picker/picked.png"), app))
    }

    @Test
    fun fullyStaggeredGridMeasuresItsRows() {
        val rv = RecyclerView(BaseApplication.instance)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(40, 30) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // Measures at exactly 500 wide and at most 500 high, and returns the height the manager
        // chose.
        fun measure(manager: FullyStaggeredGridLayoutManager): Int {
            // Without gap handling, RecyclerView takes the manager's own measure.
            manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            rv.layoutManager = manager
            rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST))
            return rv.measuredHeight
        }
        // Horizontal with a wrapped height: one row of items 30 high.
        assertEquals(30, measure(FullyStaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL)))
        // After clearChildSize the items are measured again: 3 items of 30 in 2 columns.
        val grid = FullyStaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        grid.setChildSize(10)
        grid.clearChildSize()
        // Two rows of 30 each, so 60.
        assertEquals(60, measure(grid))
    }

    @Test
    fun baseActivityBindsTitleAndEvents() {
        // setup runs create, start, postCreate, resume and visible, so init and createObserver
        // have run by the time get returns.
        val controller = Robolectric.buildActivity(TitleTestActivity::class.java).setup()
        val a = controller.get()
        assertEquals(listOf("init", "observe"), a.calls)
        a.title = "Hello"
        a.setTitleCenter("Mid")
        assertEquals("Hello", a.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Mid", a.findViewById<TextView>(R.id.tvTitleCenter).text.toString())
        EventBus.getDefault().post(LoginSucceedEvent())
        assertEquals("event", a.calls.last())
        // Clicking the title bar's return area must finish the activity.
        a.findViewById<View>(R.id.llReturn).performClick()
        assertTrue(a.isFinishing)
        // destroy must leave the activity unregistered, or the default bus would keep a reference
        // to a dead activity.
        controller.destroy()
        assertFalse(EventBus.getDefault().isRegistered(a))
    }
}
