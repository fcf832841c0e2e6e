/*
 * Shows a dialog with one text field, a close control and a confirm control. Text can be supplied
 * before or after the view exists, and confirm rejects blank input.
 */
package com.norvenia.xclieirts.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.utils.ToastUtils;
import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.norvenia.xclieirts.databinding.DialogEditTitleBinding;
import com.norvenia.xclieirts.interfaces.IDialogCallBack;

/** Asks for one line of outline text; confirm hands the trimmed text to the callback. */
public class DialogEditTitle extends AbsBaseCircleDialog {
    private IDialogCallBack iDialogCallBack;
    private DialogEditTitleBinding binding;
    private String str;

    /**
     * Sets the dialog's fixed look, closing on a tap outside with a corner radius of 16 and a
     * transparent background; the callback is attached separately through setDialog.
     */
    public static DialogEditTitle newInstance() {
        DialogEditTitle dialog = new DialogEditTitle();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setRadius(16);
        dialog.setBackgroundColor(Color.TRANSPARENT);
        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public DialogEditTitle setDialog(IDialogCallBack iDialogCallBack) {
        this.iDialogCallBack = iDialogCallBack;
        return this;
    }

    /** Prefills the field, now or when the view is built. */
    public void setStr(String str) {
        this.str = str;
        // Before createView, binding is null, so the text is only stored; a null str leaves the
        // field untouched. Selecting at str.length() puts the cursor after the last character.
        if (binding != null && str != null) {
            binding.password.setText(str);
            binding.password.setSelection(str.length());
        }
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        binding = DialogEditTitleBinding.inflate(inflater, container, false);
        // Applies text stored by an earlier setStr call, now that binding exists.
        setStr(str);
        // Closes without invoking the callback.
        binding.imgClicks2.setOnClickListener(v -> dismiss());
        binding.tvClickYes.setOnClickListener(v -> {
            // Input of only whitespace trims to empty and is rejected like an empty field: three
            // spaces show the toast and leave the dialog open.
            String text = binding.password.getText() == null ? "" : binding.password.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.showToast(context, "内容不能为空");
                return;
            }
            // Dismisses before calling back, so the callback runs with the dialog already closed;
            // with no callback set, confirm only closes it.
            dismiss();
            if (iDialogCallBack != null) {
                iDialogCallBack.ok(text);
            }
        });
        return binding.getRoot();
    }
}
