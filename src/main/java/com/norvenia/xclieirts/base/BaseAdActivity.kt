package com.norvenia.xclieirts.base

import androidx.viewbinding.ViewBinding
import com.ly.tool.base.BaseActivity

/** Stand-in for the ad-showing base screen: the ad service is not part of this build, so no ads are shown. */
abstract class BaseAdActivity<VB : ViewBinding> : BaseActivity<VB>()
