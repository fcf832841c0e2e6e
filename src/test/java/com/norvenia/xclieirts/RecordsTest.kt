/*
 * Covers the favorites list on the records tab and the DrawingShowActivity screen that shows one
 * picture. Each test logs in under its own name, writes small real PNG files into the app's files
 * dir, builds DrawBeans that point at them and stores them through FavoriteCache. records() then
 * builds MainActivity, switches to the records tab and returns its DrawingHistoryFragment, which
 * reads that cache. Deletes are checked on the list, in the cache and on disk, because a cache
 * entry and its image file are removed together.
 */
package com.norvenia.xclieirts

import android.os.Looper
import android.view.View
import com.ly.tool.util.CacheUtils
import com.norvenia.xclieirts.activity.DrawingShowActivity
import com.norvenia.xclieirts.activity.MainActivity
import com.norvenia.xclieirts.bean.DrawBean
import com.norvenia.xclieirts.database.FavoriteCache
import com.norvenia.xclieirts.fragment.DrawingFragment
import com.norvenia.xclieirts.fragment.DrawingHistoryFragment
import com.norvenia.xclieirts.fragment.RecordFragment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    /**
     * Set by records() and read again when a test checks started activities or visible fragments.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        TestSupport.server()
    }

    /**
     * Runs every main-looper task already due without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun picture(name: String): DrawBean {
        val f = File(RuntimeEnvironment.getApplication().filesDir, "$name.png")
        // A 64×64 RGB image, all black since no pixel is set; the share test later checks that
        // width.
        ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", f)
        // The prompt is the given name, so shown() can identify each row by the name passed in
        // here.
        return DrawBean(name, "1:1", 1024, 1024, 1, null, 0.5f, "<auto>", "", "文本生成图像")
            .result(1024, 1024, f.absolutePath, "", "req-$name")
    }

    /** MainActivity's records page, which opens on its drawing records tab. */
    private fun records(): DrawingHistoryFragment {
        // Each call builds a fresh MainActivity, so the list reflects the cache and login state at
        // that moment.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.getBinding().tvMainRecord.performClick()
        idle()
        val record = main.supportFragmentManager.fragments.filterIsInstance<RecordFragment>().single()
        return record.childFragmentManager.fragments.filterIsInstance<DrawingHistoryFragment>().single().also {
            // No frames are drawn in the test, so the list is measured and laid out by hand at
            // 1000 by 4000 px so that findViewHolderForAdapterPosition can return holders.
            it.getBinding().recyclerView.measure(0, 0)
            it.getBinding().recyclerView.layout(0, 0, 1000, 4000)
        }
    }

    /**
     * Reads the prompts from the adapter's data in display order, whether or not their rows are
     * laid out.
     */
    private fun shown(history: DrawingHistoryFragment) =
        (0 until history.getBinding().recyclerView.adapter!!.itemCount).map {
            (history.getBinding().recyclerView.adapter as com.norvenia.xclieirts.adapter.DrawingHistoryAdapter).data[it].prompt
        }

    @Test
    fun favoritesNewestFirstAndATapOpensThePicture() {
        TestSupport.login("records1")
        val old = picture("old")
        val new = picture("new")
        FavoriteCache.addFavorite(listOf(old))
        // Added in a second call, so it is newer and is listed first.
        FavoriteCache.addFavorite(listOf(new))
        val history = records()
        assertEquals(listOf("new", "old"), shown(history))
        assertEquals(View.VISIBLE, history.getBinding().recyclerView.visibility)
        assertEquals(View.GONE, history.getBinding().notDateLin.visibility)

        // Position 1 holds old, the picture added first.
        history.getBinding().recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DrawingShowActivity::class.java.name, intent.component!!.className)
        // Building the screen from the intent the list started checks that the picture's path
        // travels with it.
        val show = Robolectric.buildActivity(DrawingShowActivity::class.java, intent).setup().get()
        assertEquals(old.imagePath, show.info.imagePath)
        // The image loads asynchronously, so the test waits for a drawable rather than checking at
        // once.
        assertTrue(TestSupport.idleUntil { show.getBinding().ivResult.drawable != null })
    }

    @Test
    fun loggedOutSeesTheEmptyViewAndCreateOpensTheDrawingPage() {
        TestSupport.login("records2")
        FavoriteCache.addFavorite(listOf(picture("kept")))
        // The favorite stays in the cache after logout, yet the logged-out list shows the empty
        // view.
        CacheUtils.exitLogin()
        val history = records()
        assertEquals(View.GONE, history.getBinding().recyclerView.visibility)
        assertEquals(View.VISIBLE, history.getBinding().notDateLin.visibility)

        // llCreate switches MainActivity to the drawing page and hides the records page.
        history.getBinding().llCreate.performClick()
        idle()
        val drawing = main.supportFragmentManager.fragments.filterIsInstance<DrawingFragment>().single()
        assertTrue(drawing.isVisible)
        assertFalse(history.isVisible)
    }

    @Test
    fun aLongPressInTheListDeletesThePicture() {
        TestSupport.login("records3")
        val a = picture("a")
        val b = picture("b")
        // Both pictures go in one call; the list still shows b first, since deleting row 0 removes
        // b.
        FavoriteCache.addFavorite(listOf(a, b))
        val history = records()
        val rows = (0..1).map { history.getBinding().recyclerView.findViewHolderForAdapterPosition(it)!!.itemView }
        rows[0].performLongClick()
        // The deletion takes effect only once the confirmation dialog is accepted.
        TestSupport.confirmLatestDialog()
        // A tap on the other row before the refreshed list is laid out again does nothing.
        rows[1].performClick()
        rows[1].performLongClick()
        // Neither the stale tap nor the stale long press started anything.
        assertEquals(null, shadowOf(main).nextStartedActivity)
        assertEquals(listOf("a"), shown(history))
        assertEquals(listOf("a"), FavoriteCache.getFavorite()!!.map { it.prompt })
        // The image file is deleted along with the cache entry.
        assertFalse(File(b.imagePath).exists())
    }

    @Test
    fun theShowScreenSavesSharesAndDeletes() {
        TestSupport.login("records4")
        val bean = picture("shown")
        FavoriteCache.addFavorite(listOf(bean))
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), DrawingShowActivity::class.java)
            .putExtra("EXTRA_DATA", bean)
        val show = Robolectric.buildActivity(DrawingShowActivity::class.java, intent).setup().get()

        // Saving asks for confirmation first; the toast then carries the saved file's path after
        // its prefix.
        show.getBinding().save.performClick()
        TestSupport.confirmLatestDialog()
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("保存成功：") == true })
        val album = File(ShadowToast.getTextOfLatestToast().removePrefix("保存成功："))
        // The copied file must exist and not be empty.
        assertTrue(album.isFile && album.length() > 0)

        show.getBinding().share.performClick()
        assertEquals(64, TestSupport.sharedPicture(show).width)

        // Deleting from this screen clears the cache entry and the file, then finishes the screen.
        show.getBinding().delete.performClick()
        TestSupport.confirmLatestDialog()
        assertTrue(FavoriteCache.getFavorite()!!.isEmpty())
        assertFalse(File(bean.imagePath).exists())
        assertTrue(show.isFinishing)
    }
}
