/*
 * Shows the result of one AI image generation for the DrawBean passed in the intent, and lets the
 * user save, share or delete that image. init reads the bean, shows the loading panel and asks
 * DrawingViewModel for images. The aiEvent observer swaps in the result panel and bumps a stored
 * free-use counter, while aiErrorEvent closes the screen. resultInfo and isLoading carry state
 * from those callbacks to the buttons and back handling. Save and share load the image off the
 * main thread, write it as a JPEG to the album path and report back on the main thread.
 */
package com.norvenia.xclieirts.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.bean.DrawBean
import com.norvenia.xclieirts.database.FavoriteCache
import com.norvenia.xclieirts.databinding.ActivityDrawingResultBinding
import com.norvenia.xclieirts.eventbus.RefreshEvent
import com.norvenia.xclieirts.utils.ImageUtil
import com.norvenia.xclieirts.utils.PhotoImplicitIdentification
import com.norvenia.xclieirts.viewmodel.DrawingViewModel
import com.ly.tool.constants.Constant
import com.ly.tool.constants.FunctionEnum
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.dialog.DialogTextViewBuilder
import com.ly.tool.ext.ensureWriteAndReadPermission
import com.ly.tool.ext.toast
import com.ly.tool.ext.toastLong
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.net.common.dto.AddFreeUseCountDto
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.SpUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Layout access goes through the binding type parameter of BaseAdActivity.
 */
class DrawingResultActivity : BaseAdActivity<ActivityDrawingResultBinding>() {
    /**
     * Set once in init from the intent extra, so reading it earlier throws for an uninitialized
     * lateinit.
     */
    private lateinit var info: DrawBean

    private val viewModel: DrawingViewModel by viewModels()

    /**
     * Holds the first generated image. It stays null until aiEvent delivers a non-empty list, and
     * save, share and delete all read it.
     */
    var resultInfo: DrawBean? = null
    /**
     * Starts true so leaving during generation asks for confirmation. It becomes false on the
     * first aiEvent, whatever its content.
     */
    private var isLoading = true

    companion object {

        private const val EXTRA_DATA = "EXTRA_DATA"

        /**
         * init reads the bean back with getParcelableExtra under EXTRA_DATA, so this is the
         * expected way to open the screen.
         */
        fun startActivity(context: Context, info: DrawBean) {
            context.also {
                val intent = Intent(it, DrawingResultActivity::class.java)
                intent.putExtra(EXTRA_DATA, info)
                it.startActivity(intent)
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintlayout)
        StatusBarUtil.setDarkMode(this)
        // The !! throws if the activity was started without EXTRA_DATA.
        info = intent.getParcelableExtra<DrawBean>(EXTRA_DATA)!!
        setTitleCenter(info.interfaceType)
        Glide.with(context).asGif().load(R.drawable.drawing_load).into(binding.ivLoad)
        // Only the loading animation is visible until the view model answers.
        binding.llLoad.visibility = View.VISIBLE
        binding.llResult.visibility = View.GONE
        binding.llReset.setOnClickListener {
            onBack()
        }
        binding.save.setOnClickListener {
            // Saving runs only from the dialog's first button.
            DialogTextViewBuilder.Builder(context, "温馨提示", "是否要下载该图片？", "是").twoButton("否")
                .listener(object : DialogTextViewBuilder.ListenerRealize() {
                    override fun oneClick() {
                        super.oneClick()
                        // 检查系统版本
                        if (android.os.Build.VERSION.SDK_INT >= 30) {
                            shareResource(true)
                        } else {
                            ensureWriteAndReadPermission {
                                shareResource(true)
                            }
                        }
                    }
                }).build(false)
        }
        // Share takes the same load-and-write path as save, but with isSave false, so onNext
        // builds a share intent instead.
        binding.share.setOnClickListener {
            // 检查系统版本
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                shareResource(false)
            } else {
                ensureWriteAndReadPermission {
                    shareResource(false)
                }
            }
        }
        binding.delete.setOnClickListener {
            DialogTextViewBuilder.Builder(context, "温馨提示", "是否要删除该图片？", "是").twoButton("否")
                .listener(object : DialogTextViewBuilder.ListenerRealize() {
                    override fun oneClick() {
                        super.oneClick()
                        // Removes the current result from FavoriteCache, then posts RefreshEvent
                        // so subscribers can reload before this screen closes.
                        FavoriteCache.deleteFavorite(resultInfo)
                        EventBus.getDefault().post(RefreshEvent())
                        finish()
                    }
                }).build(false)
        }
        binding.tvConfirm.setOnClickListener {
            onBack()
        }
        // 请求 AI 生成图片
        viewModel.accessAIImage(info)
    }

    override fun createObserver() {
        // The panels switch on every emission. A null or empty list shows a toast and finishes,
        // but addFreeUseCount still runs in both branches because finish() does not end this
        // block.
        viewModel.aiEvent.observe(this) {
            isLoading = false
            binding.llLoad.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
            binding.llReset.visibility = View.GONE
            binding.llResult.visibility = View.VISIBLE
            binding.tvConfirm.text = "完成"
            if (it.isNullOrEmpty()) {
                toastLong("临时问题，请重试")
                finish()
            } else {
                // 结果展示
                initResult(it)
            }
            // 增加免费生成次数
            addFreeUseCount()
        }
        // A generation error ends the screen without touching the free-use counter.
        viewModel.aiErrorEvent.observe(this) {
            toastLong("生成失败，请重试")
            finish()
        }
    }

    /**
     * 免费试用次数增加
     */
    private fun addFreeUseCount() {
        // The counter key is the user name plus the function name. Example: with FREE_TRIALS 3 and
        // a stored count of 1, the server call is made and 2 is stored. A stored count of 3, or a
        // config of 0, returns early.
        lifecycleScope.launch {
            // 试用次数
            val trialsCount = CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS)
            // 当前使用次数
            val trialsCurrentCount = SpUtils.get(
                CacheUtils.getUserName() + FunctionEnum.DRAWING_FUNCTION.name, 0
            ) as Int
            if (trialsCount <= 0 || trialsCount <= trialsCurrentCount) {
                return@launch
            }
            HttpUtils.getService(ServiceApiKotlin::class.java).addFreeUseCount(
                AddFreeUseCountDto(FunctionEnum.DRAWING_FUNCTION.name)
            )
            // 增加次数
            val currentCount = SpUtils.get(
                CacheUtils.getUserName() + FunctionEnum.DRAWING_FUNCTION.name, 0
            ) as Int
            SpUtils.put(
                CacheUtils.getUserName() + FunctionEnum.DRAWING_FUNCTION.name,
                currentCount + 1
            )
        }

    }

    private fun initResult(data: List<DrawBean>) {
        // first() is safe here only because the observer passes non-empty lists.
        resultInfo = data.first()// 第一张
        resultInfo?.also {
            // A non-empty local path wins over the remote URL. If both are empty, no image is
            // loaded.
            val path = it.imagePath.ifEmpty {
                it.imageUrl
            }
            if (!TextUtils.isEmpty(path)) {
                Glide.with(context).load(path).into(binding.ivResult)
            }
        }
    }

    fun shareResource(isSave: Boolean) {
        // The list holds only resultInfo, so at most one file is written per call.
        Observable.create(ObservableOnSubscribe<List<String>?> { emitter ->
            val results: MutableList<DrawBean?> = ArrayList()
            results.add(resultInfo)
            var path: String?
            val albumPaths: MutableList<String> = ArrayList()
            for (i in results.indices) {
                val temp = results[i]
                var bitmap: Bitmap? = null
                path = temp?.imagePath
                // The local path is used only if it is non-empty and the file still exists;
                // otherwise it falls back to imageUrl.
                if (TextUtils.isEmpty(path) || !File(path).exists()) {
                    path = temp?.imageUrl
                }
                if (!TextUtils.isEmpty(path)) {
                    // The "http" prefix also matches https URLs, which are downloaded as a stream,
                    // while anything else is decoded as a file path.
                    if (path!!.startsWith("http")) {
                        val inputStream = getImageStream(path)
                        bitmap = inputStream.use { ImageUtils.getBitmap(it) }
                    } else {
                        bitmap = ImageUtils.getBitmap(path)
                    }
                }
                // Each image gets a fresh target path from Constant before the JPEG is written.
                val albumPath = Constant.getDefaultImagePath()
                val saved =
                    ImageUtils.save(bitmap, albumPath, Bitmap.CompressFormat.JPEG)
                // After a successful write, request_id is stored as the EXIF description and the
                // album is told about the new file.
                if (saved) {
                    PhotoImplicitIdentification().addExifImageDescription(temp?.request_id, albumPath)
                    ImageUtil.albumUpdate(context, albumPath)
                    albumPaths.add(albumPath)
                } else {
                    emitter.onError(Exception("保存失败"))
                }
            }
            // The collected paths reach onNext on the main thread.
            emitter.onNext(albumPaths)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<List<String>?> {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is kept in compositeDisposable alongside the activity's
                    // other disposables.
                    if (null != compositeDisposable) compositeDisposable.add(d)
                }

                override fun onNext(paths: List<String>) {
                    LogUtils.e("lhp", paths)
                    // For share, every path becomes a File in one share-image intent. For save,
                    // only the first path is shown in the toast.
                    if (!isSave) {
                        val albumFiles: MutableList<File> = ArrayList()
                        for (i in paths.indices) {
                            albumFiles.add(File(paths[i]))
                        }
                        val intent: Intent = IntentUtils.getShareImageIntent(albumFiles)
                        startActivity(intent)
                    } else if (paths.isNotEmpty()) {
                        toast(
                            "保存成功：${paths[0]}"
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    // Errors without a message are dropped silently.
                    if (e.message != null) toast(e.message.toString())
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Opens a GET request with 5-second connect and read timeouts. It returns the body stream only
     * for HTTP 200, and null for any other status or an IOException.
     */
    private fun getImageStream(path: String): InputStream? {
        var stream: InputStream? = null
        try {
            val url = URL(path)
            val conn = url.openConnection() as HttpURLConnection
            conn.readTimeout = 5 * 1000
            conn.connectTimeout = 5 * 1000
            conn.requestMethod = "GET"
            if (conn.responseCode == 200) { //网络连接成功
                stream = conn.inputStream
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stream
    }

    /**
     * The toolbar back button and the system back button both go through onBack.
     */
    override fun setTitleReturnClick() {
        onBack()
    }

    override fun onBackPressed() {
        onBack()
    }

    /**
     * While generating, only the dialog's second button finishes the screen. Once a result or
     * empty list has arrived, it finishes at once.
     */
    private fun onBack() {
        if (isLoading) {
            DialogTextViewBuilder.Builder(context, "正在生成中...", "正在生成中，退出页面，即放弃本次操作？", "继续生成")
                .twoButton("放弃操作")
                .listener(object : DialogTextViewBuilder.ListenerRealize() {
                    override fun twoClick() {
                        super.oneClick()
                        finish()
                    }
                }).build(false)
        } else {
            finish()
        }
    }
}
