/*
 * Shows a choice dialog with share, save and cancel rows. The host builds it with newInstance,
 * attaches a callback with setDialog and then shows it. createView wires the rows so that share
 * and save pass their code through choose to the callback, while cancel only closes the dialog.
 */
package com.norvenia.xclieirts.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.norvenia.xclieirts.R;
import com.norvenia.xclieirts.interfaces.IDialogCallBack;

/** Asks whether to share the deck ("1") or save it ("2"). */
public class DialogPPTSave extends AbsBaseCircleDialog {
    private IDialogCallBack iDialogCallBack;

    public static DialogPPTSave newInstance() {
        DialogPPTSave dialog = new DialogPPTSave();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setRadius(16);
        dialog.setBackgroundColor(Color.WHITE);
        return dialog;
    }

    /**
     * Returns this so the callback can be chained after newInstance(). choose reads the field at
     * tap time, so it only has to be set before a row is tapped.
     */
    public DialogPPTSave setDialog(IDialogCallBack iDialogCallBack) {
        this.iDialogCallBack = iDialogCallBack;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.dialog_ppt_save, container, false);
        root.findViewById(R.id.tvPptShare).setOnClickListener(v -> choose("1"));
        root.findViewById(R.id.tvPptSave).setOnClickListener(v -> choose("2"));
        root.findViewById(R.id.tvPptCancel).setOnClickListener(v -> dismiss());
        return root;
    }

    private void choose(String choice) {
        // The dialog is dismissed before the callback runs, so it closes even when setDialog was
        // never called. In that case share and save behave like cancel.
        dismiss();
        if (iDialogCallBack != null) {
            iDialogCallBack.ok(choice);
        }
    }
}
