/*
 * Checks that the creation list for one type shows that type's rows. It also checks that tapping a
 * row opens the creation screen with the same title, text and picture. Each screen is built from
 * the intent the one before it started, so extras travel as they would on a device.
 */
package com.norvenia.xclieirts

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.norvenia.xclieirts.activity.CreationActivity
import com.norvenia.xclieirts.activity.CreationTypeListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreationListTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun listsTheSeedRowsOfTheGivenTypeAndATapOpensTheRow() {
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The static starter records its intent on the host, and the list is then built from that
        // intent so it receives the type.
        CreationTypeListActivity.startActivity(host, "工作")
        val list = Robolectric.buildActivity(CreationTypeListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        val recycler = list.getBinding().recyclerView
        // No window lays the list out, so it is measured and laid out by hand; without this
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        fun row(i: Int) = recycler.findViewHolderForAdapterPosition(i)!!.itemView
        fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
        assertEquals(2, recycler.adapter!!.itemCount)
        assertEquals(listOf("工作周报", "会议纪要"), (0..1).map { text(it, R.id.tvTitle) })
        assertEquals("把会议要点、结论和待办事项写成纪要。", text(1, R.id.tvContent))
        assertNotNull(row(0).findViewById<ImageView>(R.id.imageView).drawable)

        row(1).performClick()
        val show = Robolectric.buildActivity(CreationActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("会议纪要", show.getBinding().tvName.text.toString())
        assertEquals("把会议要点、结论和待办事项写成纪要。", show.getBinding().tvIntroduction.text.toString())
        // The picture is compared by the drawable resource it was created from, looked up by the
        // name creation_meeting.
        assertEquals(
            shadowOf(show.getBinding().ivImage.drawable).createdFromResId,
            app.resources.getIdentifier("creation_meeting", "drawable", app.packageName)
        )
    }
}
