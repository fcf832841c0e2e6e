package com.norvenia.xclieirts.eventbus

/**
 * 刷新创作列表的事件通知
 */
class RefreshCreationListDataEventBus
