/*
 * Runs the app from its launcher to its main screen under Robolectric and reports what that screen
 * shows. The launcher calling finish is the signal to go on. The intent the launcher started then
 * builds the main activity, so the main screen gets the same extras. Native graphics mode and the
 * fixed screen qualifiers give the decor view a real size and real pixels to draw.
 */
package com.norvenia.xclieirts

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvenia.xclieirts.activity.MainActivity
import com.norvenia.xclieirts.activity.WelcomeActivity
import org.junit.Assume
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (tools/start.sh): runs only with -Dapp.start=true. Starts the stand-in servers,
 * launches the launcher, waits for the main screen, prints its texts and writes
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        // Assume rather than assert: without the property the test is reported as skipped, not
        // failed.
        Assume.assumeTrue(System.getProperty("app.start") == "true")
        println("Stand-in servers: " + TestSupport.server())
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        check(TestSupport.idleUntil { welcome.isFinishing }) { "the launcher did not go on" }
        // nextStartedActivity is the intent the launcher passed to startActivity, and reading it
        // removes it from the shadow's queue.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("Main screen (${main.javaClass.simpleName}) shows:")
        texts(main.window.decorView).forEach { println("  $it") }
        val decor = main.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/start-screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }

    /**
     * Collects texts depth-first in child order. A view that is not shown drops its whole subtree.
     * A TextView with empty text falls back to its hint, and blank results are left out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
