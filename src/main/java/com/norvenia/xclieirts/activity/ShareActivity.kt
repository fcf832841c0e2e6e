/*
 * Reads the download link from config that CacheUtils.setConfig stored. It shows the link, or a
 * placeholder when there is none, and shares it as plain text after the app name.
 */
package com.norvenia.xclieirts.activity

import android.content.Intent
import android.os.Bundle
import com.ly.tool.constants.Constant
import com.ly.tool.ext.toast
import com.ly.tool.util.CacheUtils
import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.databinding.ActivityShareBinding

/** Shares the app's download link from the backend config through the system chooser. */
class ShareActivity : BaseAdActivity<ActivityShareBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        setTitleCenter("分享应用")
        // Read once when the screen opens; an empty value means no link was configured.
        val url = CacheUtils.getConfig(Constant.APP_DOWNLOAD_URL, "")
        binding.tvUrl.text = url.ifEmpty { "暂无下载地址" }
        binding.tvShare.setOnClickListener {
            // Without a link the chooser is not opened.
            if (url.isEmpty()) {
                toast("暂无下载地址")
                return@setOnClickListener
            }
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " 下载地址：" + url)
            // The chooser lets the user pick the target app each time.
            startActivity(Intent.createChooser(send, "分享到"))
        }
    }

    override fun createObserver() {

    }
}
