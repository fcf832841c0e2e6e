package com.norvenia.xclieirts.eventbus

/**
 * 打开侧边栏的事件通知
 */
class DrawerLayoutEventBus
