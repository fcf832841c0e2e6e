/*
 * Displays one DrawBean received through the intent and lets the user save, share or delete it.
 * The image shown comes from the local imagePath, or from imageUrl when that path is empty. Save
 * and share both go through shareResource. On an IO thread it decodes a bitmap from a local file
 * or an HTTP download, writes it as JPEG, tags its EXIF with the request id and refreshes the
 * album. Back on the main thread it either toasts the saved path or opens a share chooser. Delete
 * removes the bean from FavoriteCache, posts RefreshEvent and closes the screen.
 */
package com.norvenia.xclieirts.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.bean.DrawBean
import com.norvenia.xclieirts.database.FavoriteCache
import com.norvenia.xclieirts.databinding.ActivityDrawingShowBinding
import com.norvenia.xclieirts.eventbus.RefreshEvent
import com.norvenia.xclieirts.utils.ImageUtil
import com.norvenia.xclieirts.utils.PhotoImplicitIdentification
import com.ly.tool.constants.Constant
import com.ly.tool.dialog.DialogTextViewBuilder
import com.ly.tool.ext.ensureWriteAndReadPermission
import com.ly.tool.ext.toast
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class DrawingShowActivity : BaseAdActivity<ActivityDrawingShowBinding>() {

    /**
     * Set from the intent in init, then reassigned in initResult; shareResource reads it on the IO
     * thread and delete passes it to FavoriteCache.
     */
    lateinit var info: DrawBean


    override fun init(savedInstanceState: Bundle?) {
        //透明状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintlayout)
        //状态栏黑色字体
        StatusBarUtil.setDarkMode(this)

        // Throws if EXTRA_DATA is missing; the companion startActivity always puts it.
        info = intent.getParcelableExtra("EXTRA_DATA")!!

        info.interfaceType.let { setTitleCenter(it) }

        binding.save.setOnClickListener {
            DialogTextViewBuilder.Builder(
                context,
                "温馨提示",
                "是否要下载该图片？",
                "是"
            )
                .twoButton("否")
                .listener(object : DialogTextViewBuilder.ListenerRealize() {
                    override fun oneClick() {
                        super.oneClick()
                        // From Android 11 (API 30) no permission prompt is shown; below that,
                        // saving only happens inside the callback of ensureWriteAndReadPermission.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            shareResource(true)
                        } else {
                            ensureWriteAndReadPermission(this@DrawingShowActivity) {
                                shareResource(true)
                            }
                        }
                    }
                })
                .build(false)

        }
        binding.share.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                shareResource(false)
            } else {
                ensureWriteAndReadPermission(this) {
                    shareResource(false)
                }
            }
        }

        binding.delete.setOnClickListener {
            DialogTextViewBuilder.Builder(
                context,
                "温馨提示",
                "是否要删除该图片？",
                "是"
            )
                .twoButton("否")
                .listener(object : DialogTextViewBuilder.ListenerRealize() {
                    override fun oneClick() {
                        super.oneClick()
                        // The order matters: delete first, then notify listeners so they reload
                        // without this item, then leave the screen.
                        FavoriteCache.deleteFavorite(info)
                        EventBus.getDefault().post(RefreshEvent())
                        this@DrawingShowActivity.finish()
                    }
                })
                .build(false)

        }

        // Passed as a one-element list; initResult uses first(), which would throw on an empty
        // list.
        initResult(arrayListOf(info))
    }

    private fun initResult(list: List<DrawBean>) {
        val bean: DrawBean = list.first()
        info = bean
        var loadPath = bean.imagePath
        // Falls back to the URL only when the local path is empty; if both are empty nothing is
        // loaded into ivResult.
        if (TextUtils.isEmpty(loadPath)) {
            loadPath = bean.imageUrl
        }
        if (!TextUtils.isEmpty(loadPath)) {
            Glide.with(context).load(loadPath).into(binding.ivResult)
        }
    }

    fun shareResource(isSave: Boolean) {
        return Observable.create<List<String>> { emitter ->
            val bean: DrawBean = info
            var loadPath = bean.imagePath
            // Unlike initResult, this also falls back when the local file no longer exists, so a
            // stale imagePath still saves via imageUrl.
            if (TextUtils.isEmpty(loadPath) || !File(loadPath).exists()) {
                loadPath = bean.imageUrl
            }
            var bitmap: Bitmap? = null
            if (!TextUtils.isEmpty(loadPath)) {
                // Any path starting with "http", including https, is downloaded; use closes the
                // stream once the bitmap is decoded.
                if (loadPath.startsWith("http")) {
                    bitmap = getImageStream(loadPath).use { ImageUtils.getBitmap(it) }
                } else {
                    bitmap = ImageUtils.getBitmap(loadPath)
                }
            }
            val absolutePath = Constant.getDefaultImagePath()
            val resultPathList = ArrayList<String>()
            // On success the result list holds exactly one path.
            if (ImageUtils.save(bitmap, absolutePath, Bitmap.CompressFormat.JPEG)) {
                val photoImplicitIdentification = PhotoImplicitIdentification()
                photoImplicitIdentification.addExifImageDescription(
                    bean.request_id,
                    absolutePath
                )
                ImageUtil.albumUpdate(context, absolutePath)
                resultPathList.add(absolutePath)
            } else {
                emitter.onError(Exception("保存失败"))
            }
            emitter.onNext(resultPathList)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<String>> {
                override fun onSubscribe(d: Disposable) {
                    // Registered in compositeDisposable; if that is null, the subscription is not
                    // tracked.
                    compositeDisposable?.add(d)
                }

                override fun onNext(data: List<String>) {
                    LogUtils.e("lhp", data)
                    if (!isSave) {
                        val list = ArrayList<File>()
                        // For an empty list indices.last is -1, so the range is empty and no files
                        // are added.
                        for (i in 0..data.indices.last) {
                            list.add(File(data.get(i)))
                        }
                        val shareImageIntent = IntentUtils.getShareImageIntent(list)
                        startActivity(shareImageIntent)
                    } else {
                        // Only the first saved path is reported.
                        if (data.isNotEmpty()) {
                            toast(this@DrawingShowActivity,"保存成功：${data.get(0)}")
                        }
                    }

                }

                override fun onError(e: Throwable) {
                    // Errors without a message produce no toast.
                    e.message?.also {
                        toast(this@DrawingShowActivity,it)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    override fun createObserver() {

    }

    /**
     * Sends a GET request with 5000 ms connect and read timeouts. It returns the response body
     * stream only for status 200, and null for any other status or on IOException.
     */
    private fun getImageStream(imagePath: String): InputStream? {
        try {
            val url = URL(imagePath)
            val conn: HttpURLConnection = url.openConnection() as HttpURLConnection
            conn.readTimeout = 5000
            conn.connectTimeout = 5000
            conn.requestMethod = "GET"
            val code: Int = conn.responseCode
            return if (code == 200) {
                conn.inputStream
            } else null
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        /**
         * The DrawBean travels as a Parcelable extra under EXTRA_DATA, matching the key init
         * reads.
         */
        fun startActivity(context: Context, info: DrawBean) {
            context.startActivity(Intent(context, DrawingShowActivity::class.java).apply {
                putExtra("EXTRA_DATA", info)
            })
        }
    }

}
