/*
 * Exercises the drawing feature end to end. Each of the fragment's three tabs builds a DrawBean
 * from the user's choices and starts the result activity. That activity sends a task to the image
 * service, shows and stores the result, and lets the user save, share or delete it. setUp logs in
 * with the AI tool feature, clears the last recorded task and adds a fresh drawing fragment to a
 * plain host activity. The tests click through the UI, run the main looper, read started intents
 * from the host's shadow, and check ImageStub's last task body and the favorites cache.
 */
package com.norvenia.xclieirts

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ly.tool.bean.UserFeature
import com.ly.tool.constants.Constant
import com.ly.tool.constants.FeatureEnum
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.PermissionUtil
import com.luck.picture.lib.config.SelectorProviders
import com.norvenia.xclieirts.activity.DrawingResultActivity
import com.norvenia.xclieirts.bean.DrawBean
import com.norvenia.xclieirts.database.FavoriteCache
import com.norvenia.xclieirts.fragment.DrawingFragment
import com.norvenia.xclieirts.fragment.DrawingTag1Fragment
import com.norvenia.xclieirts.fragment.DrawingTag2Fragment
import com.norvenia.xclieirts.fragment.DrawingTag3Fragment
import com.norvenia.xclieirts.utils.ImageUtil
import com.norvenia.xclieirts.viewmodel.DrawingViewModel
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ImageStub

@RunWith(RobolectricTestRunner::class)
class DrawingTest {
    private lateinit var host: AppCompatActivity
    private lateinit var drawing: DrawingFragment

    @Before
    fun setUp() {
        TestSupport.server()
        TestSupport.login("painter")
        // A feature time of 0 keeps AI_TOOL usable, so the tabs pass the feature check.
        CacheUtils.setLogin(CacheUtils.getUserPassword(), listOf(UserFeature(FeatureEnum.AI_TOOL.name, 0)))
        // Cleared so each test sees only a task its own actions sent.
        ImageStub.lastTask = null
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        drawing = DrawingFragment()
        // commitNow attaches the fragment at once, so its views exist before idle runs posted
        // work.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, drawing).commitNow()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Clicks the given tab menu (null clicks nothing, for the tab shown first) and returns the one
     * child fragment of type T; single throws if there are none or several.
     */
    private inline fun <reified T> tab(menu: View?): T {
        menu?.performClick()
        idle()
        return drawing.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun png(name: String, w: Int, h: Int): String {
        val f = File(RuntimeEnvironment.getApplication().cacheDir, name)
        ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f)
        return f.absolutePath
    }

    /**
     * Returns the DrawBean carried by the host's next started intent, or null if nothing started;
     * reading removes that intent.
     */
    private fun started(): DrawBean? {
        idle()
        val intent = shadowOf(host).nextStartedActivity ?: return null
        return intent.getParcelableExtra("EXTRA_DATA")
    }

    /**
     * Builds the result activity from the intent the tab would send, then waits until the model
     * posts either a result or an error.
     */
    private fun draw(bean: DrawBean): Pair<DrawingResultActivity, DrawingViewModel> {
        val intent = Intent(host, DrawingResultActivity::class.java).putExtra("EXTRA_DATA", bean)
        val activity = Robolectric.buildActivity(DrawingResultActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(activity)[DrawingViewModel::class.java]
        assertTrue(TestSupport.idleUntil { vm.aiEvent.value != null || vm.aiErrorEvent.value != null })
        return activity to vm
    }

    private fun pickFromList(position: Int) {
        idle()
        // The tab's choice lists are AppCompat AlertDialogs, and a click on a list row by position
        // reaches the dialog's item listener.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.listView.performItemClick(null, position, position.toLong())
        idle()
    }

    @Test
    fun textToImageSendsWhatTheTabChoseAndShowsAndStoresTheResult() {
        val tag1 = tab<DrawingTag1Fragment>(null)
        tag1.getBinding().tvConfirm.performClick()
        idle()
        // With no text entered the tab shows a toast and starts nothing.
        assertEquals("请先输入生成的内容", toast())
        assertNull(started())

        tag1.getBinding().etWant.setText("一只猫")
        tag1.getBinding().etUnwanted.setText("模糊")
        tag1.getBinding().llImageSize2.performClick()
        // The size button and the fifth style cell together give the 1280 × 720 and <anime> the
        // task must carry.
        tag1.getBinding().recyclerView.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        tag1.getBinding().llQualifier.performClick()
        // Third qualifier and first artist; the prompt puts the artist phrase, then the qualifier
        // phrase, then the text.
        pickFromList(2)
        tag1.getBinding().llArtist.performClick()
        pickFromList(0)
        assertEquals("复古", tag1.getBinding().tvQualifier.text.toString())
        tag1.getBinding().tvConfirm.performClick()
        // Waits until an intent is queued; peek leaves it in place for started() to take.
        assertTrue(TestSupport.idleUntil { shadowOf(host).peekNextStartedActivity() != null })
        val bean = started()!!
        assertEquals("用梵高风格，有复古感觉，一只猫", bean.prompt)
        assertEquals("文本生成图像", bean.interfaceType)

        val (activity, vm) = draw(bean)
        val sent = ImageStub.lastTask!!
        assertEquals(bean.prompt, sent["prompt"].asString)
        assertEquals("模糊", sent["negative_prompt"].asString)
        assertEquals("<anime>", sent["style"].asString)
        assertEquals(1280, sent["width"].asInt)
        assertEquals(720, sent["height"].asInt)
        assertEquals(1, sent["num"].asInt)
        assertEquals(0.5f, sent["strength"].asFloat)
        // Text to image sends no reference picture.
        assertFalse(sent.has("image"))

        val result = vm.aiEvent.value!!.single()
        assertEquals(View.VISIBLE, activity.getBinding().llResult.visibility)
        assertEquals("完成", activity.getBinding().tvConfirm.text.toString())
        // inJustDecodeBounds reads only the header, so the saved file's size is checked without
        // decoding pixels.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(result.imagePath, opts)
        assertEquals(1280, opts.outWidth)
        assertEquals(720, opts.outHeight)
        // The result is kept as a favorite by its file path.
        assertEquals(listOf(result.imagePath), FavoriteCache.getFavorite()!!.map { it.imagePath })
    }

    @Test
    fun aFailedTaskClosesWithTheServiceMessage() {
        // An empty prompt gets an error message from the service. The activity keeps that message
        // in aiErrorEvent, shows its own toast, closes, and stores no favorite.
        val (activity, vm) = draw(DrawBean("", "1:1", 1024, 1024, 1, null, 0.5f, "<auto>", "", "文本生成图像"))
        assertEquals("提示词不能为空", vm.aiErrorEvent.value)
        assertEquals("生成失败，请重试", toast())
        assertTrue(activity.isFinishing)
        assertNull(FavoriteCache.getFavorite())
    }

    @Test
    fun saveWritesTheRequestIdIntoTheAlbumCopyAndDeleteRemovesTheFavorite() {
        val (activity, vm) = draw(DrawBean("海边", "1:1", 256, 256, 1, null, 0.5f, "<auto>", "", "文本生成图像"))
        val result = vm.aiEvent.value!!.single()
        activity.getBinding().save.performClick()
        // Saving first asks for confirmation and then finishes later, so the test waits for the
        // toast naming the album file.
        TestSupport.confirmLatestDialog()
        assertTrue(TestSupport.idleUntil { toast()?.startsWith("保存成功：") == true })
        val album = toast()!!.removePrefix("保存成功：")
        assertTrue(album.endsWith(".jpg"))
        // The album copy carries the task's request id in the EXIF image description.
        assertEquals("request_id=" + result.request_id, ExifInterface(album).getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION))

        activity.getBinding().share.performClick()
        // Sharing passes the picture at its full 256 pixel width.
        assertEquals(256, TestSupport.sharedPicture(activity).width)

        activity.getBinding().delete.performClick()
        TestSupport.confirmLatestDialog()
        // Deleting after confirmation empties the favorites, removes the image file and closes the
        // screen.
        assertTrue(FavoriteCache.getFavorite()!!.isEmpty())
        assertFalse(File(result.imagePath).exists())
        assertTrue(activity.isFinishing)
    }

    /** Opens the tab's picker, then refuses the camera that the picker asks for; returns what the picker is told. */
    private fun pickerToldAfterARefusal(tab: Fragment, add: View): Boolean? {
        // Write permission is granted beforehand, so only the camera request can be refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtil.photoWritePermission)
        add.performClick()
        idle()
        var granted: Boolean? = null
        // Calls the picker's permission listener as the picker would when it needs the camera; the
        // callback records what it is told.
        SelectorProviders.getInstance().selectorConfig.onPermissionsEventListener
            .requestPermission(tab, arrayOf(Manifest.permission.CAMERA)) { _, result -> granted = result }
        idle()
        val asked = shadowOf(host).lastRequestedPermission
        // Answers the host's last permission request with a denial, as a user tapping deny would.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // null means the listener never called back; the tests expect false.
        return granted
    }

    @Test
    fun eachPickerIsToldOfARefusedPermission() {
        val tag1 = tab<DrawingTag1Fragment>(null)
        assertEquals(false, pickerToldAfterARefusal(tag1, tag1.getBinding().llAddImage))
        val tag2 = tab<DrawingTag2Fragment>(drawing.getBinding().tvMenu2)
        assertEquals(false, pickerToldAfterARefusal(tag2, tag2.getBinding().llAddImage))
        val tag3 = tab<DrawingTag3Fragment>(drawing.getBinding().tvMenu3)
        assertEquals(false, pickerToldAfterARefusal(tag3, tag3.getBinding().llAddImage))
    }

    @Test
    fun portraitRepaintChecksThePictureThenSendsIt() {
        val tag2 = tab<DrawingTag2Fragment>(drawing.getBinding().tvMenu2)
        // Sets the fields the picker would fill, by reflection because they cannot be reached from
        // here; widthHeight comes from the same helper the app uses.
        fun pick(path: String?) = listOf("selectImagePath" to path, "widthHeight" to ImageUtil.calWidthHeight(path)).forEach { (name, v) ->
            DrawingTag2Fragment::class.java.getDeclaredField(name).apply { isAccessible = true }.set(tag2, v)
        }
        // The checks run in order: no picture, a missing file, an unsupported size. Each one ends
        // with a toast and starts nothing.
        tag2.getBinding().tvConfirm.performClick()
        assertEquals("请先上传原图", toast())
        pick(File(host.cacheDir, "gone.png").absolutePath)
        tag2.getBinding().tvConfirm.performClick()
        assertEquals("图片不存在，请重新选择", toast())
        // 900 × 200 is refused for its size; 300 × 400 below is accepted.
        pick(png("thin.png", 900, 200))
        tag2.getBinding().tvConfirm.performClick()
        assertEquals("图片分辨率不支持，请重新上传图片", toast())
        assertNull(started())

        val good = png("face.png", 300, 400)
        pick(good)
        tag2.getBinding().tvConfirm.performClick()
        assertTrue(TestSupport.idleUntil { shadowOf(host).peekNextStartedActivity() != null })
        val bean = started()!!
        assertEquals(Constant.REN_XIANG, bean.interfaceType)
        assertEquals(good, bean.imageRefPath)

        val (_, vm) = draw(bean)
        assertTrue(ImageStub.lastTask!!.has("image"))
        // Portrait repaint sends the picture with style "0", and the result keeps the source width
        // of 300.
        assertEquals("0", ImageStub.lastTask!!["style"].asString)
        assertEquals(300, vm.aiEvent.value!!.single().width)
    }

    @Test
    fun similarImageChecksThePictureThenSendsIt() {
        val tag3 = tab<DrawingTag3Fragment>(drawing.getBinding().tvMenu3)
        fun pick(path: String?) {
            tag3.selectImagePath = path
            tag3.widthHeight = ImageUtil.calWidthHeight(path)
        }
        tag3.getBinding().tvConfirm.performClick()
        assertEquals("请先上传原图", toast())
        pick(File(host.cacheDir, "gone.png").absolutePath)
        tag3.getBinding().tvConfirm.performClick()
        assertEquals("图片不存在，请重新选择", toast())
        // 100 × 100 is refused, and 640 × 480 below is accepted; the result keeps its height of
        // 480.
        pick(png("tiny.png", 100, 100))
        tag3.getBinding().tvConfirm.performClick()
        assertEquals("图片分辨率不支持，请重新上传图片", toast())
        assertNull(started())

        pick(png("scene.png", 640, 480))
        tag3.getBinding().tvConfirm.performClick()
        assertTrue(TestSupport.idleUntil { shadowOf(host).peekNextStartedActivity() != null })
        val bean = started()!!
        assertEquals(Constant.XIANG_SHI, bean.interfaceType)
        val (_, vm) = draw(bean)
        assertEquals(480, vm.aiEvent.value!!.single().height)
        assertNotNull(ImageStub.lastTask!!["image"])
    }
}
