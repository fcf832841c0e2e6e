/*
 * Drives the outline-editing flow under Robolectric against the local backend stub. A topic typed
 * on the home screen passes a content check and opens EditOutlineActivity, which fetches an
 * outline into BaseApplication.appCreateResponse and shows it as nested recycler rows. Every
 * assertion reads both the rendered rows and that shared response, so each edit is checked on
 * screen and in the data. The helpers idle the main looper, reach outer and inner rows by adapter
 * position, open a row's popup menu and work the tagged dialog fragments it brings up. openOutline
 * must run first, because the row and dialog helpers all go through the activity field it sets.
 */
package com.norvenia.xclieirts

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ly.tool.bean.UserFeature
import com.ly.tool.constants.FeatureEnum
import com.ly.tool.util.CacheUtils
import com.norvenia.xclieirts.activity.EditOutlineActivity
import com.norvenia.xclieirts.activity.MainActivity
import com.norvenia.xclieirts.base.BaseApplication
import com.norvenia.xclieirts.dialog.PublicDialog
import com.norvenia.xclieirts.fragment.HomeFragment
import com.norvenia.xclieirts.ppt.ApiAuthAlgorithm
import com.norvenia.xclieirts.ppt.ApiClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.BackendStub
import java.time.Duration

/**
 * The tall screen gives the outer recycler room to lay out its rows, so the position lookups below
 * can find holders for positions up to 5.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class PptOutlineTest {
    /**
     * Set only by openOutline; row, innerRow and dialog read it, so calling them before
     * openOutline throws an uninitialized-property error.
     */
    private lateinit var activity: EditOutlineActivity

    @Before
    fun setUp() {
        TestSupport.server()
        // Restores the stub's config and stores it through CacheUtils before every test, so a test
        // that overrides a cached key, as the bad-signature test does, starts from the stub's
        // values again.
        BackendStub.resetConfig()
        CacheUtils.setConfig(BackendStub.CONFIG)
    }

    /**
     * Advances the main looper clock by ms (50 by default) and runs every task that falls due
     * within it, including delayed posts from the screens.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Reads the live outline from the shared response; the !! fails the test outright when no
     * response was stored.
     */
    private fun chapters() = BaseApplication.appCreateResponse!!.data.outlineFormat.chapters

    /**
     * Chapter indexes line up with outer adapter positions: entries 0 and 1 back the title and
     * subtitle rows, so titles(2) lists the sections under the chapter shown at row 2.
     */
    private fun titles(chapter: Int) = chapters()[chapter].chapterContents.map { it.chapterTitle }

    private fun openOutline(topic: String): EditOutlineActivity {
        // The activity takes its topic from this shared field, not from an intent extra.
        BaseApplication.appStrCreateTitle = topic
        activity = Robolectric.buildActivity(EditOutlineActivity::class.java).setup().get()
        // rlContent turns visible once the fetched outline is shown; the extra idle after it lets
        // the recycler lay out its rows before any holder lookup.
        assertTrue(TestSupport.idleUntil { activity.getBinding().rlContent.visibility == View.VISIBLE })
        idle()
        return activity
    }

    /**
     * Returns the outer row's item view; the !! throws if that position is not laid out.
     */
    private fun row(pos: Int): View =
        activity.getBinding().recyclerView.findViewHolderForAdapterPosition(pos)!!.itemView

    /**
     * Each outer chapter row holds its own recyclerViewInner, whose positions index the sections
     * of that chapter.
     */
    private fun innerRow(pos: Int, inner: Int): View =
        row(pos).findViewById<RecyclerView>(R.id.recyclerViewInner).findViewHolderForAdapterPosition(inner)!!.itemView

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Opens a row's menu and taps one entry. */
    private fun menu(row: View, item: Int) {
        row.findViewById<View>(R.id.imgDot).performClick()
        // The popup is taken as the latest PopupWindow the shadowed application recorded, and the
        // entry is looked up by id inside its content view.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        // The longer wait lets the dialog fragment opened by the entry be created, so that
        // requireView in dialog() has a view to return.
        idle(150)
    }

    /**
     * The cast throws if no fragment has the tag, and requireView throws if its view is not yet
     * created.
     */
    private fun dialog(tag: String) = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    /** Types into the edit dialog and confirms; returns the text it was prefilled with. */
    private fun type(text: String): String {
        val field = dialog("dialogEditTitle").findViewById<EditText>(R.id.password)
        // Read before setText so the caller can assert what the dialog was prefilled with.
        val before = field.text.toString()
        field.setText(text)
        dialog("dialogEditTitle").findViewById<View>(R.id.tvClickYes).performClick()
        idle()
        return before
    }

    private fun confirm(tag: String) {
        dialog(tag).findViewById<View>(R.id.tvClickYes).performClick()
        idle()
    }

    @Test
    fun topicThatPassesReviewOpensTheOutlineFromTheService() {
        // The AI_TOOL feature value of 0 is enough here for the home screen to let the topic
        // through, as the started activity below shows.
        val user = TestSupport.login("ppt_outline")
        CacheUtils.setLogin(user, listOf(UserFeature(FeatureEnum.AI_TOOL.name, 0)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        home.getBinding().edittext.setText("人工智能")
        home.getBinding().tvConfirm.performClick()
        // The outline screen starts only after the topic review answers asynchronously, so the
        // test waits for the start rather than asserting at once.
        assertTrue(TestSupport.idleUntil { shadowOf(main).peekNextStartedActivity() != null })
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity takes it off the
        // queue.
        assertEquals(EditOutlineActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("人工智能", BaseApplication.appStrCreateTitle)

        // The outline screen is built directly and reads the topic from appStrCreateTitle, which
        // the home screen set.
        openOutline(BaseApplication.appStrCreateTitle)
        assertEquals("已生成PPT大纲", activity.getBinding().sid.text.toString())
        assertEquals(View.VISIBLE, activity.getBinding().tvNextBtn.visibility)
        assertEquals("人工智能", text(row(0), R.id.tvNameTitle))
        assertEquals("关于人工智能的介绍", text(row(1), R.id.tvNameTitle))
        // Chapter rows are labelled from 1 although the first one sits at adapter position 2.
        assertEquals("章节1", text(row(2), R.id.tvTitle))
        assertEquals("概述", text(row(2), R.id.tvNameTitle))
        assertEquals("人工智能的定义", text(innerRow(2, 0), R.id.tvTitle))
        // drop(2) skips the two entries that back the title and subtitle rows.
        assertEquals(listOf("概述", "背景与现状", "核心内容", "总结与展望"), chapters().drop(2).map { it.chapterTitle })
    }

    @Test
    fun emptyAndRejectedTopicsAreRefused() {
        val user = TestSupport.login("ppt_outline")
        CacheUtils.setLogin(user, listOf(UserFeature(FeatureEnum.AI_TOOL.name, 0)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // With an empty field the refusal toast appears at once, before any network call, so no
        // idle is needed.
        home.getBinding().tvConfirm.performClick()
        assertEquals("请输入一句主题创建，生成PPT", ShadowToast.getTextOfLatestToast())

        home.getBinding().edittext.setText("网络赌博教程")
        home.getBinding().tvConfirm.performClick()
        // A rejected topic is refused only after the review answers; the assertion below shows
        // that no screen was started.
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "输入内容不合规，请重试" })
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun everyEditTagChangesTheOutline() {
        openOutline("人工智能")
        // 1: title, subtitle and a chapter, each prefilled with its text
        menu(row(0), R.id.linClickRoot)
        // The title row's menu uses linClickRoot for editing, where chapter and section rows use
        // linEdit.
        assertEquals("人工智能", type("AI入门"))
        menu(row(1), R.id.linClickRoot)
        assertEquals("关于人工智能的介绍", type("从零开始"))
        menu(row(2), R.id.linEdit)
        assertEquals("概述", type("总览"))
        val data = BaseApplication.appCreateResponse!!.data
        assertEquals("AI入门" to "从零开始", data.title to data.subTitle)
        assertEquals("AI入门", text(row(0), R.id.tvNameTitle))
        assertEquals("总览", text(row(2), R.id.tvNameTitle))
        // Any edit marks the shared state as changed.
        assertTrue(BaseApplication.appIsUpdate)
        // 5 edits a section, 6 adds one above, 7 one below, 8 deletes after a confirm
        menu(innerRow(2, 0), R.id.linEdit)
        assertEquals("人工智能的定义", type("定义"))
        // Trace: after the edit the sections read [定义, 人工智能的意义]; adding above position 0 gives
        // [前言, 定义, 人工智能的意义] with an empty prefill, and adding below position 1 inserts 要点 after
        // 定义.
        menu(innerRow(2, 0), R.id.linEdit2)
        assertEquals("", type("前言"))
        menu(innerRow(2, 1), R.id.linEdit3)
        type("要点")
        assertEquals(listOf("前言", "定义", "要点", "人工智能的意义"), titles(2))
        menu(innerRow(2, 3), R.id.linEdit4)
        // The section is removed only when the PublicDialog91 dialog is confirmed, leaving three.
        confirm("PublicDialog91")
        assertEquals(listOf("前言", "定义", "要点"), titles(2))
        // The inner list is rebound, so position 2 now shows the last remaining section.
        assertEquals("要点", text(innerRow(2, 2), R.id.tvTitle))
        // 11: the section becomes a new chapter after its own, which keeps its title
        menu(innerRow(3, 1), R.id.linEditAddChapter)
        assertEquals("背景与现状", chapters()[3].chapterTitle)
        assertEquals(listOf("人工智能的发展历程"), titles(3))
        assertEquals("人工智能的现状", chapters()[4].chapterTitle)
        assertEquals("人工智能的现状", text(row(4), R.id.tvNameTitle))
        // 12: a first section under a chapter
        menu(row(4), R.id.linEdit3)
        type("引子")
        assertEquals(listOf("引子"), titles(4))
        // 14: the chapter goes after a confirm naming it
        menu(row(5), R.id.linEdit4)
        // Row 5 is the chapter labelled 4, since labels equal the position minus one.
        assertEquals("是否删除章节4和下面的信息？", text(dialog("PublicDialog91"), R.id.tvContext))
        confirm("PublicDialog91")
        assertEquals(listOf("总览", "背景与现状", "人工智能的现状", "总结与展望"), chapters().drop(2).map { it.chapterTitle })
        // 6 rows are the title and subtitle rows plus the four chapters that remain.
        assertEquals(6, activity.getBinding().recyclerView.adapter!!.itemCount)
    }

    @Test
    fun backAsksBeforeLeaving() {
        openOutline("人工智能")
        // Each dialog keeps its own kind, whatever is made after it.
        val first = PublicDialog.newInstance(6)
        PublicDialog.newInstance(92)
        // Showing the first dialog after 92 was created checks that its content still follows kind
        // 6.
        first.show(activity.supportFragmentManager, "first")
        idle()
        assertEquals("退出页面，即放弃本次操作", text(first.requireView(), R.id.tvContext))
        first.dismiss()
        // The return button opens a dialog tagged PublicDialog plus its kind, here PublicDialog6.
        activity.findViewById<View>(R.id.llReturn).performClick()
        idle()
        assertEquals("退出页面，即放弃本次操作", text(dialog("PublicDialog6"), R.id.tvContext))
        // tvnoclicks dismisses the dialog and the screen stays open.
        dialog("PublicDialog6").findViewById<View>(R.id.tvnoclicks).performClick()
        idle()
        assertFalse(activity.isFinishing)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        idle()
        confirm("PublicDialog6")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun badSignatureOrNoOutlineSaysTheOutlineFailed() {
        // Overrides just the cached secret, so the outline screen's own request below is signed
        // with the wrong key.
        CacheUtils.setConfig(BackendStub.CONFIG + ("AITOOL_PPT_SECRET" to "wrong"))
        val ts = System.currentTimeMillis() / 1000
        // Signing directly with the same wrong secret shows what the service answers: code 11200.
        val sign = ApiAuthAlgorithm().getSignature(BackendStub.PPT_APP_ID, "wrong", ts)
        val answer = JSONObject(ApiClient("https://zwapi.xfyun.cn").createOutline(BackendStub.PPT_APP_ID, "$ts", sign, "人工智能"))
        assertEquals(11200, answer.getInt("code"))

        BaseApplication.appStrCreateTitle = "人工智能"
        val screen = Robolectric.buildActivity(EditOutlineActivity::class.java).setup().get()
        assertTrue(TestSupport.idleUntil { screen.isFinishing })
        assertEquals("获取大纲数据失败，请重试", ShadowToast.getTextOfLatestToast())
        // A response object is stored even on failure, but its data is null.
        assertNull(BaseApplication.appCreateResponse!!.data)

        // An answer whose data holds no outline fails the same way.
        TestSupport.answering("""{"code":0,"data":{"sid":"s1","title":"人工智能"}}""") {
            val bare = Robolectric.buildActivity(EditOutlineActivity::class.java).setup().get()
            assertTrue(TestSupport.idleUntil { bare.isFinishing })
        }
        assertEquals("获取大纲数据失败，请重试", ShadowToast.getTextOfLatestToast())
    }
}
