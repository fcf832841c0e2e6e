package com.norvenia.xclieirts.activity

import android.content.Intent
import android.os.Bundle
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.LogUtils
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.databinding.ActivityWelcomeBinding
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The launcher: fetches the config into CacheUtils, then opens MainActivity (a failed fetch goes
 * on too); skipView opens it at once. The splash ad is a stand-in: adsRl stays empty.
 */
class WelcomeActivity : BaseAdActivity<ActivityWelcomeBinding>() {
    // The fetch outlives this screen, so a skip does not lose the config.
    @OptIn(DelicateCoroutinesApi::class)
    override fun init(savedInstanceState: Bundle?) {
        binding.skipView.setOnClickListener { openMain() }
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = HttpUtils.getService(ServiceApiKotlin::class.java).getConfig()
                val config = response.data
                if (response.success() && config != null) CacheUtils.setConfig(config)
            } catch (e: Exception) {
                LogUtils.e("getConfig failed: $e")
            }
            openMain()
        }
    }

    // A skip or Back has already finished the launcher: the fetch then opens nothing.
    private fun openMain() {
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun createObserver() {

    }
}
