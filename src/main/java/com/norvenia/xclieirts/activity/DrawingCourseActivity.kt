/*
 * Activity whose setup only makes the status bar translucent over binding.constraintlayout and
 * switches it to dark text; it reads no intent data and observes nothing.
 */
package com.norvenia.xclieirts.activity

import android.os.Bundle
import com.jaeger.library.StatusBarUtil
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.databinding.ActivityDrawingCourseBinding

class DrawingCourseActivity : BaseAdActivity<ActivityDrawingCourseBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        //透明状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintlayout)
        //状态栏黑色字体
        StatusBarUtil.setDarkMode(this)
    }

    override fun createObserver() {

    }

}
