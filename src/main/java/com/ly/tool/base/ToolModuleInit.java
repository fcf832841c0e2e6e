/*
 * Keeps the Application passed to init so getContext can return it; before init is called
 * getContext returns null.
 */
package com.ly.tool.base;

import android.app.Application;
import android.content.Context;

public class ToolModuleInit {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
