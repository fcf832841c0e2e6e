/*
 * inflate walks the class chain reflectively until a generic superclass names a ViewBinding class,
 * then calls that class's static inflate. showProgress reuses the dialog passed in, creates it
 * only when it is null, and the caller keeps the returned instance for the next call and for hide.
 */
package com.ly.tool.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ly.tool.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Shared by BaseActivity and BaseFragment: the binding from the type argument, the progress dialog. */
final class BaseUi {
    private BaseUi() {
    }

    @SuppressWarnings("unchecked")
    static <VB extends ViewBinding> VB inflate(Class<?> cls, LayoutInflater inflater, ViewGroup parent, boolean withParent) {
        // Walking upward lets a subclass of a screen, whose own superclass is not generic, still
        // find the binding its parent declared.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        Class<?> b = (Class<?>) arg;
                        // withParent picks inflate(inflater, parent, false) for fragments,
                        // otherwise the one-argument inflate; a failed lookup or call becomes
                        // IllegalStateException.
                        return withParent
                                ? (VB) b.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, parent, false)
                                : (VB) b.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot inflate " + arg, e);
                    }
                }
            }
        }
        throw new IllegalStateException("no ViewBinding type argument on " + cls);
    }

    static Dialog showProgress(Dialog dialog, Context context, boolean cancelable, String msg) {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.tool_dialog_progress);
        }
        TextView tv = dialog.findViewById(R.id.tvProgressMsg);
        tv.setText(msg);
        // A null or empty message hides the text view.
        tv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        // show is skipped while the dialog is visible, so repeated loading=true keeps a single
        // dialog.
        if (!dialog.isShowing()) dialog.show();
        return dialog;
    }

    static void hide(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
