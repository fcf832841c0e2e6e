/*
 * Document viewer: startIntent passes a type number, and init reads the asset protocol_<type>.txt
 * fully as UTF-8. The first line becomes the centred title and the trimmed rest the body; a
 * missing or unreadable asset shows a toast and closes the screen.
 */
package com.ly.tool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ly.tool.base.BaseActivity;
import com.ly.tool.constants.Constant;
import com.ly.tool.databinding.ActivityProtocolBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Shows a document shipped in assets/protocol_TYPE.txt: its first line is the title. */
public class ProtocolActivity extends BaseActivity<ActivityProtocolBinding> {

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, ProtocolActivity.class).putExtra(Constant.EXTRA_TYPE, type);
        // A context that is not an Activity, such as the application, needs NEW_TASK for
        // startActivity to succeed.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Without the extra, type 1 is used, so protocol_1.txt is read.
        int type = getIntent().getIntExtra(Constant.EXTRA_TYPE, 1);
        String text;
        try (InputStream in = getAssets().open("protocol_" + type + ".txt")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Toast.makeText(this, "文档不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // For "Terms\nBody", end is 5, giving title "Terms" and body "Body"; with no newline the
        // whole text is the title and the body is empty.
        int end = text.indexOf('\n');
        setTitleCenter(end < 0 ? text : text.substring(0, end));
        binding.tvContent.setText(end < 0 ? "" : text.substring(end + 1).trim());
    }

    @Override
    public void createObserver() {
    }
}
