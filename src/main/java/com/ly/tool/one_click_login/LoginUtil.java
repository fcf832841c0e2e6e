package com.ly.tool.one_click_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.ly.tool.activity.LoginActivity;
import com.ly.tool.base.ToolModuleInit;

public class LoginUtil {
    private static LoginListener pending;

    public interface LoginListener {
        void onLoginSucceed();
    }

    /** Opens the login screen; listener (if any) is called once the login succeeds. */
    public static void startLogin(@Nullable Context context, @Nullable LoginListener listener) {
        pending = listener;
        Context ctx = context != null ? context : ToolModuleInit.getContext();
        Intent intent = new Intent(ctx, LoginActivity.class);
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /** Called by the login screen on success. */
    public static void loginSucceed() {
        LoginListener listener = pending;
        pending = null;
        if (listener != null) listener.onLoginSucceed();
    }
}
