/*
 * Fills the about page with the app name and the installed versionName, using an empty string when
 * the package has none.
 */
package com.norvenia.xclieirts.activity

import android.os.Bundle
import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.databinding.ActivityAboutBinding

/** The app's name and installed version. */
class AboutActivity : BaseAdActivity<ActivityAboutBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        setTitleCenter("关于我们")
        binding.tvName.text = getString(R.string.app_name)
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        binding.tvVersion.text = getString(R.string.setting_version, version)
    }

    override fun createObserver() {

    }
}
