package com.norvenia.xclieirts.eventbus;

//刷新 页面
public class RefreshEvent {
}
