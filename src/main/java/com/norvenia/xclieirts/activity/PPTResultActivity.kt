/*
 * Shows a generated PPT in an embedded web view and lets the user save or share it, in one of two
 * modes chosen by the "type" extra. When type is empty (fresh mode), net() polls generation
 * progress on a background thread. On success it records a PPTBean in the shared history, posts a
 * refresh event and loads the result. When type is set (history mode), it is the pptUrl of a saved
 * entry and is loaded directly. Saving runs from the save dialog through handlerPPT and export,
 * which either reuse a recorded file or start a download whose outcome returns as an EventRefresh.
 * The volatile mDestroyed flag is shared by the polling thread and the UI callbacks so that work
 * stops after onDestroy.
 */
package com.norvenia.xclieirts.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.base.BaseApplication
import com.norvenia.xclieirts.bean.PPTBean
import com.norvenia.xclieirts.bean.ProgressResponse
import com.norvenia.xclieirts.databinding.ActivityPptResultBinding
import com.norvenia.xclieirts.dialog.DialogPPTSave
import com.norvenia.xclieirts.dialog.PublicDialog
import com.norvenia.xclieirts.eventbus.EventRefresh
import com.norvenia.xclieirts.ppt.ApiAuthAlgorithm
import com.norvenia.xclieirts.ppt.ApiClient
import com.norvenia.xclieirts.utils.ClickUtil
import com.norvenia.xclieirts.utils.ComUtils
import com.norvenia.xclieirts.utils.DownloadFileTask
import com.norvenia.xclieirts.utils.ShareFileUtils
import com.luck.picture.lib.utils.ToastUtils
import com.ly.tool.constants.Constant
import com.ly.tool.constants.FunctionEnum
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.ext.ensureWriteAndReadPermission
import com.ly.tool.net.AppExecutors
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.net.common.dto.AddFreeUseCountDto
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.SpUtils
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Everything here branches on TextUtils.isEmpty(type), so an empty string and a missing extra both
 * give fresh mode.
 */
class PPTResultActivity : BaseAdActivity<ActivityPptResultBinding>() {
    /**
     * Created on each net() call and kept in a field so that onDestroy can cancel its in-flight
     * call.
     */
    private var client: ApiClient? = null
    /**
     * Target or found PPT file: set from history in init, by handlerPPT in fresh mode, or by
     * export when history mode has no recorded file.
     */
    var file: File? = null
    /**
     * In history mode it is loaded in init; in fresh mode it stays null until net() succeeds, so
     * the export and event code that iterates it depends on that success.
     */
    var historyList: LinkedList<PPTBean>? = null
    var mAgentWeb: AgentWeb? = null
    /**
     * Volatile because the network thread reads it while the main thread sets it in onDestroy.
     */
    @Volatile var mDestroyed  = false
    /**
     * Last "process" value returned by the server; the poll loop ends once it reaches 100.
     */
    private var progress: Int? = null
    var progressResponse: ProgressResponse? = null
    var saveChoice: String? = null
    var pptTitle: String? = null
    var type: String? = null
    /**
     * Stays true until the web view reports 100% progress, and picks the back-confirmation dialog
     * variant.
     */
    private var mLoading: Boolean? = true

    /**
     * The activity result is ignored; the callback re-runs handlerPPT only on Android R or later
     * when all-files access has been granted.
     */
    private val mySaveActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                handlerPPT()
            }
        }



     /**
      * Hides the ad strip while the page shows a fullscreen custom view, and restores it when that
      * view closes.
      */
     private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            binding.adLinearLayout.visibility = View.GONE
            super.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            binding.adLinearLayout.visibility = View.VISIBLE
            super.onHideCustomView()
        }


        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        // On reaching 100 it swaps the loading layout for the page and clears mLoading; only fresh
        // mode also reveals the save button and the right-hand button.
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if(mDestroyed){
                return
            }
            if (newProgress == 100) {
                if(mDestroyed){
                    return
                }
                binding.relRootLoading.visibility = View.GONE
                binding.llWebView.visibility = View.VISIBLE
                binding.llViewVisible.visibility = View.VISIBLE
                mLoading = false
                if(TextUtils.isEmpty(type)){
                    binding.tvCommitNet.visibility = View.VISIBLE
                    binding.imgClickRight.visibility = View.VISIBLE
                }
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * In fresh mode the user must confirm leaving; the dialog is variant 6 while the page loads
     * and 16 afterwards, and confirming finishes the activity.
     */
    override fun onBackPressed() {
        if(TextUtils.isEmpty(type)){
            PublicDialog.newInstance(if(mLoading==true) 6 else 16).apply {
                setDialog {
                    finish()
                }
            }.show(supportFragmentManager, "PublicDialog8")
        }else{
            super.onBackPressed()
        }

    }


    override fun createObserver() {

    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Reads the extras first, because every view setting below and the choice between net() and
     * direct loading depend on type.
     */
    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintlayout)
        StatusBarUtil.setDarkMode(this)
        title = "完成创作"
        if (intent != null) {
            type = intent.getStringExtra("type")
            pptTitle = intent.getStringExtra("title")
        }

        // Fresh mode shows the save row and a confirm icon; history mode shows the delete row and
        // a return icon.
        binding.imgClickFinish.setImageResource(if (TextUtils.isEmpty(type)) R.drawable.confirm_icon else R.drawable.return_icon)
        binding.rlButton.visibility = if (TextUtils.isEmpty(type)) View.VISIBLE else View.GONE
        binding.llDelete.visibility = if (TextUtils.isEmpty(type)) View.GONE else View.VISIBLE

        // Delete removes the first history entry whose pptUrl equals type, stores the list and
        // closes. The break right after remove stops the loop from continuing over a list it just
        // changed.
        binding.llDelete.setOnClickListener {
            PublicDialog.newInstance(9).apply {
                setDialog {
                    val lineHistory = ComUtils.lineHistory
                    for (pptBean in lineHistory!!) {
                        if (pptBean.pptUrl == type) {
                            lineHistory.remove(pptBean)
                            ComUtils.setLineHistory(lineHistory)
                            finish()
                            break
                        }
                    }
                }
            }.show(supportFragmentManager, "publicDialog9")
        }




        // Opens ThemeSelectActivity with 1, but only when ClickUtil.canOperate() allows it.
        binding.imgClickRight.setOnClickListener {
            if (ClickUtil.canOperate()) {
                ThemeSelectActivity.startIntent(this@PPTResultActivity, 1)
            }
        }

        binding.tvCommitNet.setOnClickListener {
            DialogPPTSave.newInstance().apply {
                setDialog {
                    // saveChoice is the choice from the save dialog. "1" means share, and any other
                    // value means save to file. Android R and later go straight to saving, while
                    // older versions ask for read and write permission first.
                    saveChoice = it
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        handlerPPT()
                    } else {
                        ensureWriteAndReadPermission {
                            handlerPPT()
                        }
                    }
                }
            }.show(supportFragmentManager, "DialogPPTSave")
        }
        // Animated loading image shown until the page finishes loading.
        Glide.with(this).asGif().load(R.drawable.load_ai_message).into(binding.ivLoadAiMessage)
        // Fresh mode starts polling; history mode already has the PPT URL in type and loads it at
        // once.
        if (TextUtils.isEmpty(type)) {
            net()
        } else {
            title = "生成PPT"
            historyList = ComUtils.lineHistory
            if (historyList != null) {
                // There is no break, so if several entries share this pptUrl and have a path, the
                // last one sets file.
                for (pptBean in historyList!!) {
                    if (pptBean.pptUrl == type && !TextUtils.isEmpty(pptBean.downFilePath)) {
                        file = File(pptBean.downFilePath)
                    }
                }
            }
            // type is non-empty in this branch, so copyTitle is always pptTitle, and the title
            // changes only when a title extra was passed.
            val copyTitle = if (TextUtils.isEmpty(type)) "PPT生成结果" else pptTitle
            if (copyTitle != null) {
                title = copyTitle
            }
            binding.tvalg3.visibility = View.GONE
            binding.tvCommitNet.visibility = View.VISIBLE
            binding.tvSet.text = "正在加载ppt..."
            // The PPT URL is URL-encoded into a query parameter of the viewer page, and loading
            // progress is reported through mWebChromeClient.
            mAgentWeb = AgentWeb.with(this@PPTResultActivity)
                .setAgentWebParent(binding.llWebView, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 0)
                .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .createAgentWeb().ready()
                .go("https://www.xdocin.com/xdoc?_func=to&_format=html&_cache=true&_xdoc=" + Uri.encode(type))
        }
        // The finish icon goes through onBackPressed, so fresh mode gets the same confirmation
        // dialog.
        findViewById<ImageView>(R.id.imgClickFinish).setOnClickListener {
            onBackPressed()
        }

    }
    /**
     * In fresh mode each save gets a new output file, unless export finds this PPT already saved.
     * In history mode the file found in history is kept.
     */
    fun handlerPPT() {
        if (TextUtils.isEmpty(type)) {
            file = ComUtils.getOutputMediaFile(this, Constant.FORMAT_PPT, Constant.FORMAT_TITLEFIRST)
        }
        export()
    }

    /**
     * Runs the whole poll on AppExecutors' network executor and moves every view change to the
     * main thread.
     */
    private fun net() {
        AppExecutors.runNetworkIO {
            // The timestamp and signature are computed once from the configured app id and secret,
            // then reused on every poll so that ts always matches the signature.
            val timestampSeconds = System.currentTimeMillis() / 1000
            val ts = timestampSeconds.toString()
            val signature =
                ApiAuthAlgorithm().getSignature(CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.keyName,""), CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET.keyName,""), timestampSeconds)
            client = ApiClient(Constant.PPT_URL)
            try {
                progress = 0
                // Poll the generation progress every 2 seconds until it reaches 100
                while ((progress ?: 0) < 100) {
                    if (mDestroyed) {
                        break
                    }
                    // The blocking call sends the sid of the earlier result held in
                    // BaseApplication.appPPTResult.
                    val checkProgress = client!!.checkProgress(
                        CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.keyName,""),
                        ts,
                        signature,
                        BaseApplication.appPPTResult?.data?.sid
                    )
                    // progressResponse is kept in a field, because the main-thread handler below
                    // and later save and event code read it.
                    progressResponse = JSON.parseObject(checkProgress, ProgressResponse::class.java)
                    // An answer without data (an error code) ends the poll; the handler shows it.
                    progress = progressResponse!!.data?.process ?: break
                    Log.e("url", "${checkProgress}=progressResult")
                    // It sleeps only while unfinished. For example, readings of 40, 80 and 100
                    // take three requests with two 2-second waits, and the result is handled as
                    // soon as 100 arrives.
                    if (progress!! < 100) {
                        Thread.sleep(2000)
                    }
                }
                // If the activity died during the poll, nothing is posted to the main thread.
                if (mDestroyed) {
                    return@runNetworkIO
                }
                // An anonymous Handler on the main looper receives this single empty message, so
                // handleMessage runs once on the UI thread and may touch views.
                object : Handler(Looper.getMainLooper()) {
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        try {
                            if (progressResponse != null) {
                                // Code 0 with a non-empty pptUrl is the success path. Code 0 with
                                // an empty pptUrl returns with no toast, and every other case
                                // falls through to the failure toast.
                                if (progressResponse!!.code == 0) {
                                    if (!TextUtils.isEmpty(progressResponse!!.data.pptUrl)) {
                                        var lineHistory: LinkedList<PPTBean>? =
                                            ComUtils.lineHistory
                                        // With no saved history yet, it starts a new list.
                                        if (lineHistory == null) {
                                            lineHistory = LinkedList()
                                        }
                                        val pptBean = PPTBean()
                                        pptBean.pptUrl = progressResponse!!.data.pptUrl
                                        // The cover comes from appPPTResult first and falls back
                                        // to appCreateResponse; if both are empty, coverUrl stays
                                        // unset.
                                        val coverImgSrc = BaseApplication.appPPTResult?.data?.coverImgSrc
                                        if (!TextUtils.isEmpty(coverImgSrc)) {
                                            pptBean.coverUrl = coverImgSrc
                                        } else {
                                            val coverImgSrc2 = BaseApplication.appCreateResponse?.data?.coverImgSrc
                                            if (!TextUtils.isEmpty(coverImgSrc2)) {
                                                pptBean.coverUrl = coverImgSrc2
                                            }
                                        }

                                        if(mDestroyed){
                                            return
                                        }
                                        pptBean.title = BaseApplication.appStrCreateTitle
                                        pptBean.time = System.currentTimeMillis()
                                        // The new entry goes at the end, so the newest result is
                                        // the last element of the stored history.
                                        lineHistory!!.add(pptBean)
                                        // historyList keeps its own copy of the saved list. In
                                        // this mode export, onEventRefresh and shareOrShowSaved
                                        // search it for progressResponse's pptUrl, so they expect
                                        // net() to have finished first.
                                        historyList = LinkedList(lineHistory)
                                        ComUtils.setLineHistory(historyList)
                                        // It posts EVENTREFRESH24_FINISH, which this activity's
                                        // own onEventRefresh does not handle.
                                        EventBus.getDefault()
                                            .post(EventRefresh(EventRefresh.EVENTREFRESH24_FINISH))
                                        binding.tvSet.text = "正在加载ppt..."
                                        mAgentWeb =
                                            AgentWeb.with(this@PPTResultActivity)
                                                .setAgentWebParent(
                                                    binding.llWebView,
                                                    LinearLayout.LayoutParams(-1, -1)
                                                )
                                                .useDefaultIndicator(-1, 0)
                                                .setWebChromeClient(mWebChromeClient)
                                                .setMainFrameErrorView(
                                                    R.layout.agentweb_error_page,
                                                    -1
                                                )
                                                .createAgentWeb()
                                                .ready()
                                                .go(
                                                    "https://www.xdocin.com/xdoc?_func=to&_format=html&_cache=true&_xdoc=" + Uri.encode(pptBean.pptUrl)
                                                )

                                        // The free-use count is updated only after a successful
                                        // generation.
                                        addFreeUseCount()
                                        // net() runs only in fresh mode, so this always makes the
                                        // right-hand button visible here.
                                        binding.imgClickRight.visibility = if(TextUtils.isEmpty(type))View.VISIBLE  else  View.GONE
                                    }
                                    return
                                }
                            }
                            // Failure: a non-zero code is shown in the toast, and both the save
                            // button and the right-hand button are hidden, so a failed result can
                            // be neither saved nor sent to the theme screen.
                            if (progressResponse != null) {
                                ToastUtils.showToast(
                                    this@PPTResultActivity,
                                    "PPT生成失败 code=${progressResponse!!.code}"
                                )
                            } else {
                                ToastUtils.showToast(this@PPTResultActivity, "PPT生成失败")
                            }
                            binding.tvCommitNet.visibility = View.GONE
                            binding.imgClickRight.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                    }
                }.sendEmptyMessage(1)
            } catch (e: Exception) {
                // Network or parse errors thrown while polling end the loop; the toast is shown on
                // the UI thread unless the activity is gone.
                e.printStackTrace()
                runOnUiThread {
                    if (!mDestroyed) ToastUtils.showToast(this@PPTResultActivity, "PPT生成失败")
                }
            }
        }
    }

    /**
     * The local count is kept under the user name joined with PPT_FUNCTION. With FREE_TRIALS at 3
     * and a count of 2, the server is called and the count becomes 3. At 3 or above, or with
     * FREE_TRIALS at 0, nothing happens.
     */
    fun addFreeUseCount() {
        lifecycleScope.launch {
            var freeTrials = CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS)
            var userFreeUseCount = SpUtils.get(CacheUtils.getUserName() + FunctionEnum.PPT_FUNCTION.name, 0) as Int
            if(freeTrials > 0){
                if(freeTrials > userFreeUseCount){
                    var service = HttpUtils.getService(ServiceApiKotlin::class.java)
                    var requestParam = AddFreeUseCountDto(FunctionEnum.PPT_FUNCTION.name)
                    service.addFreeUseCount(requestParam)
                    // The count is read again right before incrementing, and then written back
                    // plus one.
                    var tempUserFreeUseCount = SpUtils.get(CacheUtils.getUserName() + FunctionEnum.PPT_FUNCTION.name, 0) as Int
                    SpUtils.put(CacheUtils.getUserName() + FunctionEnum.PPT_FUNCTION.name, tempUserFreeUseCount+1)
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so views and the history list are changed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: EventRefresh) {
        try {
            if(mDestroyed){
                return
            }
            // EVENTREFRESH26 means the download finished. Matching history entries get the file
            // path, in fresh mode by progressResponse's pptUrl and in history mode by type, so the
            // next export reuses the file without downloading again.
            if (event.path == EventRefresh.EVENTREFRESH26) {
                hideProgress()
                if(TextUtils.isEmpty(type)){
                    for (pptBean in historyList!!) {
                        if (pptBean.pptUrl==progressResponse!!.data.pptUrl) {
                            pptBean.downFilePath = file!!.absolutePath
                            // The list is stored again after each matching entry changes.
                            ComUtils.setLineHistory(historyList)
                        }
                    }
                }else{
                    for (pptBean in historyList!!) {
                        if (pptBean.pptUrl==type) {
                            pptBean.downFilePath = file!!.absolutePath
                            ComUtils.setLineHistory(historyList)
                        }
                    }
                }
                shareOrShowSaved()
            } else if (EventRefresh.EVENTREFRESH25 == event.path) {
                ToastUtils.showToast(this@PPTResultActivity, "下载PPT失败")
                hideProgress()
            }else if (event.path == EventRefresh.EVENTREFRESH15_FINISH2) {
                finish()
            }
        } catch (e: Exception) {
            // Any exception, for example from a list or field that is still null, still hides the
            // progress view so it does not stay on screen.
            e.printStackTrace()
            hideProgress()
        }
    }

    /**
     * This cancels the in-flight poll request and destroys the web view. It then sets mDestroyed
     * before super, so the polling thread and later callbacks stop.
     */
    override fun onDestroy() {
        if (client != null && client!!.call != null) {
            client!!.call.cancel()
        }
        if(mAgentWeb!=null && mAgentWeb!!.webLifeCycle != null){
            mAgentWeb!!.webLifeCycle.onDestroy()
        }
        mDestroyed = true
        super.onDestroy()
    }



    /**
     * It returns at once after destroy, because the permission and activity-result callbacks can
     * arrive late.
     */
    private fun export() {
        if(mDestroyed){
            return
        }
        if (TextUtils.isEmpty(type)) {

            // If this PPT already has a recorded download path, that file is shared or reported
            // without downloading again.
            for (pptBean in historyList!!) {
                if (pptBean.pptUrl==progressResponse!!.data.pptUrl && !TextUtils.isEmpty(pptBean.downFilePath)) {
                    file = File(pptBean.downFilePath)
                    shareOrShowSaved()
                    return
                }
            }
            // No recorded copy exists, so the PPT URL is downloaded into the new file that
            // handlerPPT created.
            downFile(progressResponse!!.data.pptUrl, file!!.absolutePath)
        }else{

            // History mode reuses the file found in init, or the one from an earlier download in
            // this session. Otherwise it creates a file and downloads the URL held in type.
            if (file != null) {
                shareOrShowSaved()
            } else {
                file = ComUtils.getOutputMediaFile(this, Constant.FORMAT_PPT, Constant.FORMAT_TITLEFIRST)
                downFile(type!!, file!!.absolutePath)
            }
        }


    }

    /**
     * The progress text depends on saveChoice: "1" shows the sharing message, and anything else,
     * including null, shows the saving message.
     */
    private fun downFile(url: String, path: String) {
        // The download runs asynchronously. The progress shown below is hidden by onEventRefresh
        // on EVENTREFRESH26 or EVENTREFRESH25.
        DownloadFileTask(this@PPTResultActivity)
            .execute(url, path)
        if (!TextUtils.isEmpty(saveChoice) && saveChoice == "1") {
            showProgress(false, "正在分享...")
        } else {
            showProgress(false, "正在保存文件...")
        }
    }



     /**
      * With saveChoice "1" it shares the file with the PowerPoint MIME type; any other choice only
      * reports the saved path.
      */
     private fun shareOrShowSaved() {
        if ("1".equals(saveChoice)) {
            if (TextUtils.isEmpty(type)) {
                try {
                    // In fresh mode the path recorded in history is preferred; if there is no
                    // match, or the lookup throws, sharing falls back to file.
                    for (pptBean in historyList!!) {
                        if (pptBean.pptUrl==progressResponse!!.data.pptUrl && !TextUtils.isEmpty(pptBean.downFilePath)) {
                            ShareFileUtils.sharePictureFileNew(
                                this@PPTResultActivity,
                                File(pptBean.downFilePath),
                                "application/vnd.ms-powerpoint"
                            )
                            return
                        }
                    }
                }catch (e: Exception){

                }

                ShareFileUtils.sharePictureFileNew(this@PPTResultActivity, file, "application/vnd.ms-powerpoint")
            } else {
                ShareFileUtils.sharePictureFileNew(this@PPTResultActivity, file, "application/vnd.ms-powerpoint")
            }
            return
        }
        // After a plain save, the full absolute path is shown to the user.
        ToastUtils.showToast(this, "保存成功,位置：" + file!!.absolutePath)
    }

    companion object {
        /**
         * Passing a non-empty type opens history mode for that pptUrl; an empty type string would
         * still give fresh mode and start polling.
         */
        @JvmStatic
        fun startIntent(context: Context, type: String, title: String) {
            val intent = Intent(context, PPTResultActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
