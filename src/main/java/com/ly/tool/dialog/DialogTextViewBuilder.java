/*
 * Builder collects a title, a message, the first button's text, and an optional second button and
 * listener; build creates the AlertDialog, shows it at once and returns it. The first button is
 * the positive one and calls oneClick; the second is the negative one, added only when twoButton
 * was set, and calls twoClick.
 */
package com.ly.tool.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** A text dialog with one or two buttons. */
public class DialogTextViewBuilder {
    public interface DialogOnClickListener {
        void oneClick();

        void twoClick();
    }

    /**
     * No-op implementation, so callers override only the button they care about.
     */
    public static class ListenerRealize implements DialogOnClickListener {
        @Override
        public void oneClick() {
        }

        @Override
        public void twoClick() {
        }
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String content;
        private final String oneButton;
        private String twoButton;
        private DialogOnClickListener listener;

        public Builder(Context context, String title, String content, String oneButton) {
            this.context = context;
            this.title = title;
            this.content = content;
            this.oneButton = oneButton;
        }

        public Builder twoButton(String twoButton) {
            this.twoButton = twoButton;
            return this;
        }

        public Builder listener(DialogOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Shows the dialog; null without a context. */
        public Dialog build(boolean cancelable) {
            if (context == null) return null;
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                    .setCancelable(cancelable)
                    .setPositiveButton(oneButton, (d, w) -> {
                        if (listener != null) listener.oneClick();
                    });
            // Without twoButton the dialog has one button and twoClick is never called.
            if (twoButton != null) b.setNegativeButton(twoButton, (d, w) -> {
                if (listener != null) listener.twoClick();
            });
            AlertDialog dialog = b.create();
            // Touching outside follows the same flag as cancelling with back, so a non-cancelable
            // dialog closes only through its buttons.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
