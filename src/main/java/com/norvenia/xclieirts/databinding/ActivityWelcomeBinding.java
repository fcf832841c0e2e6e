/*
 * Binds the activity_welcome layout, whose root is a ConstraintLayout, to five typed child fields:
 * an ads RelativeLayout, a Guideline, an icon ImageView and two TextViews. inflate builds the tree
 * and calls bind, which looks up each child in field order. bind builds the holder only when all
 * five are found, and otherwise throws a NullPointerException naming the first absent id.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adsRl;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final TextView tvName;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adsRl, @NonNull Guideline guideline, @NonNull ImageView ivIcon,
      @NonNull TextView skipView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.adsRl = adsRl;
    this.guideline = guideline;
    this.ivIcon = ivIcon;
    this.skipView = skipView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException; the single-argument inflate avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups start from rootView's children, so rootView itself is never matched, and if two
    // descendants share an id the one under the earlier child wins.
    missingId: {
      id = R.id.adsRl;
      RelativeLayout adsRl = ViewBindings.findChildViewById(rootView, id);
      if (adsRl == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.skipView;
      TextView skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is anything other than a
      // ConstraintLayout, which also covers a View passed directly to bind.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, adsRl, guideline, ivIcon,
          skipView, tvName);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
