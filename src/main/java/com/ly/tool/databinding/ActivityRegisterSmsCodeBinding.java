/*
 * Binds the activity_register_sms_code layout to typed fields. It has the same fields as the plain
 * register binding plus etSmsCode and tvSmsCode. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up fourteen required children in a fixed order and returns a binding
 * only if all are present. Otherwise it throws a NullPointerException naming the first id that was
 * not found, so a layout edit that drops or renames any of these views fails at bind time, not on
 * first use.
 */
package com.ly.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ly.tool.R;

public final class ActivityRegisterSmsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbProtocol;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etSmsCode;

  /**
   * Comes from the id et_username, the only id here whose spelling differs from its field name.
   */
  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final LinearLayout llReturn;

  @NonNull
  public final RelativeLayout titleRoot;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvSmsCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCenter;

  private ActivityRegisterSmsCodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbProtocol, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText etConfirmPassword, @NonNull EditText etPassword,
      @NonNull EditText etSmsCode, @NonNull EditText etUsername, @NonNull ImageView ivReturn,
      @NonNull LinearLayout llReturn, @NonNull RelativeLayout titleRoot, @NonNull TextView tvLogin,
      @NonNull TextView tvRegister, @NonNull TextView tvSmsCode, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleCenter) {
    this.rootView = rootView;
    this.cbProtocol = cbProtocol;
    this.constraintLayout = constraintLayout;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.etSmsCode = etSmsCode;
    this.etUsername = etUsername;
    this.ivReturn = ivReturn;
    this.llReturn = llReturn;
    this.titleRoot = titleRoot;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
    this.tvSmsCode = tvSmsCode;
    this.tvTitle = tvTitle;
    this.tvTitleCenter = tvTitleCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the manual addView below keeps inflation and attachment
    // separate. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_register_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSmsCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup in progress, so a break from any check leaves it
    // pointing at the view that was missing when the code after this block runs.
    missingId: {
      id = R.id.cbProtocol;
      AppCompatCheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The code field is checked after both password fields; a layout missing several views
      // reports only the first in this order.
      id = R.id.etSmsCode;
      EditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      // Uses the underscore id, so any rename in the layout has to be matched here.
      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.ivReturn;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.llReturn;
      LinearLayout llReturn = ViewBindings.findChildViewById(rootView, id);
      if (llReturn == null) {
        break missingId;
      }

      id = R.id.titleRoot;
      RelativeLayout titleRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleRoot == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvSmsCode;
      TextView tvSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleCenter;
      TextView tvTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCenter == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root is cast here, not checked
      // earlier.
      return new ActivityRegisterSmsCodeBinding((LinearLayout) rootView, cbProtocol,
          constraintLayout, etConfirmPassword, etPassword, etSmsCode, etUsername, ivReturn,
          llReturn, titleRoot, tvLogin, tvRegister, tvSmsCode, tvTitle, tvTitleCenter);
    }
    // Resolves the id to its package:id/name form so the message names the missing view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
