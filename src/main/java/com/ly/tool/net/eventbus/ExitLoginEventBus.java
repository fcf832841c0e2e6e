package com.ly.tool.net.eventbus;

public class ExitLoginEventBus {
}
