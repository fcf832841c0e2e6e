package com.norvenia.xclieirts.eventbus

/**
 * 切换主页面的事件通知
 */
class PageEventBus(val page: Int)
