package com.ly.tool.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ly.tool.activity.PayActivity
import com.ly.tool.constants.FeatureEnum
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.one_click_login.LoginUtil
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.SpUtils

/**
 * Runs [block] when the user may use [function]: free mode, a live AI_TOOL feature, or free trials
 * left (the count kept under user name + function). Logged out: the login screen; else PayActivity.
 */
fun Context.ensureUse(function: String, block: () -> Unit) {
    if (!CacheUtils.isLogin()) {
        LoginUtil.startLogin(this, null)
        return
    }
    val used = SpUtils.get(CacheUtils.getUserName() + function, 0) as Int
    if (CacheUtils.isFree() || CacheUtils.canUse(FeatureEnum.AI_TOOL)
        || CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS) > used
    ) {
        block()
        return
    }
    toast("免费次数已用完，请开通会员")
    startActivity(Intent(this, PayActivity::class.java).applyIf(this !is Activity) {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}
