/*
 * The constructor builds the AlertDialog and its password field once. The listener may be set
 * before or after show, since it is read only when the button is clicked.
 */
package com.ly.tool.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

/** Asks for the account password; confirm hands it to the listener and leaves closing to the caller. */
public class DialogInputPassword {
    private final AlertDialog dialog;
    private final EditText etPassword;
    private Listener listener;

    public interface Listener {
        void onConfirm(String password, DialogInputPassword dialog);
    }

    public DialogInputPassword(Context context) {
        etPassword = new EditText(context);
        // A fixed id lets the field's text be saved and restored with the view state.
        etPassword.setId(android.R.id.edit);
        etPassword.setHint("请输入账号密码");
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog = new AlertDialog.Builder(context).setTitle("注销账号").setView(etPassword)
                .setNegativeButton("取消", null).setPositiveButton("确定", null).create();
    }

    public DialogInputPassword setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
        // AlertDialog creates its buttons only on show, so this must come after it; replacing the
        // click listener keeps the dialog open on confirm, where a listener given to
        // setPositiveButton would dismiss it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String password = etPassword.getText().toString();
            if (password.isEmpty()) {
                Toast.makeText(dialog.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            } else if (listener != null) {
                listener.onConfirm(password, this);
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
