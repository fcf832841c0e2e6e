/*
 * Collects report text, trims it and posts it as a ReportDto to api/report in the activity's
 * lifecycle scope. The button stays disabled and progress stays shown until the call ends,
 * whatever the outcome. Only a success closes the screen.
 */
package com.norvenia.xclieirts.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ly.tool.ext.toast
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.net.common.dto.ReportDto
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.databinding.ActivityReportBinding
import kotlinx.coroutines.launch

/** Sends the typed text to the backend; an empty text is refused. */
class ReportActivity : BaseAdActivity<ActivityReportBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        setTitleCenter("举报反馈")
        binding.tvSubmit.setOnClickListener {
            // Trimming makes input of only spaces count as empty.
            val content = binding.etContent.text.toString().trim()
            if (content.isEmpty()) {
                toast("请输入举报内容")
                return@setOnClickListener
            }
            submit(content)
        }
    }

    private fun submit(content: String) {
        // Disabling stops a second tap from sending another report while one is running.
        binding.tvSubmit.isEnabled = false
        showProgress()
        lifecycleScope.launch {
            try {
                val response = HttpUtils.getService(ServiceApiKotlin::class.java).report(ReportDto(content))
                if (response.success()) {
                    toast("提交成功")
                    finish()
                } else {
                    // The backend message is shown when present, else a generic failure text.
                    toast(response.msg ?: "提交失败")
                }
            } catch (e: Exception) {
                // Any exception from the call or its parsing ends here.
                toast("提交失败，请检查网络")
            } finally {
                // Runs after every outcome, including after finish() on success.
                hideProgress()
                binding.tvSubmit.isEnabled = true
            }
        }
    }

    override fun createObserver() {

    }
}
