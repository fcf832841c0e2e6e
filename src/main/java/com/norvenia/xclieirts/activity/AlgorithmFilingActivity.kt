/*
 * Shows a fixed string resource under a centred title; it loads nothing and observes nothing.
 */
package com.norvenia.xclieirts.activity

import android.os.Bundle
import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.databinding.ActivityAlgorithmFilingBinding

/** A text page about the generative algorithms the app uses. */
class AlgorithmFilingActivity : BaseAdActivity<ActivityAlgorithmFilingBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        setTitleCenter("算法备案")
        binding.tvContent.setText(R.string.setting_algorithm_filing_text)
    }

    override fun createObserver() {

    }
}
