/*
 * Initialises the tool and utility libraries when the process starts. The companion keeps
 * process-wide values that screens share, such as the current PPT answers, outline, sid and theme.
 */
package com.norvenia.xclieirts.base

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.ly.tool.base.ToolModuleInit
import com.ly.tool.net.common.vo.OutlineVo
import com.norvenia.xclieirts.bean.CreateResponse

class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        ToolModuleInit.init(this)
        Utils.init(this)
    }

    companion object {
        lateinit var instance: BaseApplication
        /**
         * These values live only as long as the process; nothing here saves them.
         */
        var appCreateResponse: CreateResponse? = null
        var appPPTResult: CreateResponse? = null
        var appStrCreateTitle: String = ""
        var appIsUpdate: Boolean = false
        var appHeight: Int = 0
        var appOutlineVo: OutlineVo? = null
        var appSID: String? = null
        var appTheme: String? = null
        var pptChapterNum: Int = 0
    }
}
