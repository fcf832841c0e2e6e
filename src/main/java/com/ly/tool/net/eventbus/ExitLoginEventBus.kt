package com.ly.tool.net.eventbus

/**
 * 退出登录的事件通知
 */
class ExitLoginEventBus {
}
