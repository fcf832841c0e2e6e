/*
 * Binds 18 required views under a LinearLayout root to final fields: a return row, a header
 * ImageView, four TextViews, one view of any type, nine numbered setting rows and two more rows.
 * inflate builds the layout and forwards its root to bind. bind looks up the ids in field order
 * and throws with the resource name of the first one absent, so the returned binding has every
 * field set.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * View binding for fragment_setting: the login state, the pay button and the setting rows.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llReturn;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvSlog;

  @NonNull
  public final TextView ivLoginStatus;

  @NonNull
  public final TextView ivPayVip;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup; callers get no
   * type-specific methods without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final LinearLayout llSetting1;

  @NonNull
  public final LinearLayout llSetting2;

  @NonNull
  public final LinearLayout llSetting3;

  @NonNull
  public final LinearLayout llSetting4;

  @NonNull
  public final LinearLayout llSetting5;

  @NonNull
  public final LinearLayout llSetting6;

  @NonNull
  public final LinearLayout llSetting7;

  @NonNull
  public final LinearLayout llSetting8;

  @NonNull
  public final LinearLayout llSetting9;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llExit;

  /**
   * Private, so every instance comes from bind with all 18 views already checked for null; the
   * parameter order matches the lookup order.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llReturn,
      @NonNull ImageView ivHead, @NonNull TextView tvUsername, @NonNull TextView tvSlog,
      @NonNull TextView ivLoginStatus, @NonNull TextView ivPayVip, @NonNull View view,
      @NonNull LinearLayout llSetting1, @NonNull LinearLayout llSetting2,
      @NonNull LinearLayout llSetting3, @NonNull LinearLayout llSetting4,
      @NonNull LinearLayout llSetting5, @NonNull LinearLayout llSetting6,
      @NonNull LinearLayout llSetting7, @NonNull LinearLayout llSetting8,
      @NonNull LinearLayout llSetting9, @NonNull LinearLayout llDeleteAccount,
      @NonNull LinearLayout llExit) {
    this.rootView = rootView;
    this.llReturn = llReturn;
    this.ivHead = ivHead;
    this.tvUsername = tvUsername;
    this.tvSlog = tvSlog;
    this.ivLoginStatus = ivLoginStatus;
    this.ivPayVip = ivPayVip;
    this.view = view;
    this.llSetting1 = llSetting1;
    this.llSetting2 = llSetting2;
    this.llSetting3 = llSetting3;
    this.llSetting4 = llSetting4;
    this.llSetting5 = llSetting5;
    this.llSetting6 = llSetting6;
    this.llSetting7 = llSetting7;
    this.llSetting8 = llSetting8;
    this.llSetting9 = llSetting9;
    this.llDeleteAccount = llDeleteAccount;
    this.llExit = llExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout's own root, then attaches
    // manually; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the field order, so the exception always names the earliest missing id in
      // that list: with llSetting4 and llExit both absent, llSetting4 is named.
      id = R.id.llReturn;
      LinearLayout llReturn = ViewBindings.findChildViewById(rootView, id);
      if (llReturn == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvSlog;
      TextView tvSlog = ViewBindings.findChildViewById(rootView, id);
      if (tvSlog == null) {
        break missingId;
      }

      id = R.id.ivLoginStatus;
      TextView ivLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginStatus == null) {
        break missingId;
      }

      id = R.id.ivPayVip;
      TextView ivPayVip = ViewBindings.findChildViewById(rootView, id);
      if (ivPayVip == null) {
        break missingId;
      }

      // No type constraint applies to this view; only its presence is checked.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.llSetting1;
      LinearLayout llSetting1 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting1 == null) {
        break missingId;
      }

      id = R.id.llSetting2;
      LinearLayout llSetting2 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting2 == null) {
        break missingId;
      }

      id = R.id.llSetting3;
      LinearLayout llSetting3 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting3 == null) {
        break missingId;
      }

      id = R.id.llSetting4;
      LinearLayout llSetting4 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting4 == null) {
        break missingId;
      }

      id = R.id.llSetting5;
      LinearLayout llSetting5 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting5 == null) {
        break missingId;
      }

      id = R.id.llSetting6;
      LinearLayout llSetting6 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting6 == null) {
        break missingId;
      }

      id = R.id.llSetting7;
      LinearLayout llSetting7 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting7 == null) {
        break missingId;
      }

      id = R.id.llSetting8;
      LinearLayout llSetting8 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting8 == null) {
        break missingId;
      }

      id = R.id.llSetting9;
      LinearLayout llSetting9 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting9 == null) {
        break missingId;
      }

      id = R.id.llDeleteAccount;
      LinearLayout llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      id = R.id.llExit;
      LinearLayout llExit = ViewBindings.findChildViewById(rootView, id);
      if (llExit == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly; the nine llSetting rows share a type, so
      // swapping two of them would compile but would bind the wrong rows.
      return new FragmentSettingBinding((LinearLayout) rootView, llReturn, ivHead, tvUsername,
          tvSlog, ivLoginStatus, ivPayVip, view, llSetting1, llSetting2, llSetting3, llSetting4,
          llSetting5, llSetting6, llSetting7, llSetting8, llSetting9, llDeleteAccount, llExit);
    }
    // Runs only after a break, when id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the mismatch while binding rather than leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
