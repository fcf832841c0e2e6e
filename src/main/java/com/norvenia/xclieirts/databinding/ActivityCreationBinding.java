/*
 * Inflates activity_creation for one item and keeps typed references to its image, name and
 * introduction views. bind checks the children in the order image, name, introduction and stops at
 * the first one not found. constraintlayout is not looked up: it is the root cast to LinearLayout,
 * so both fields point at the same view.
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
 * Binding for R.layout.activity_creation: one creation item.
 */
public final class ActivityCreationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout constraintlayout;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvName;

  private ActivityCreationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintlayout,
      @NonNull ImageView ivImage,
      @NonNull TextView tvIntroduction,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.ivImage = ivImage;
    this.tvIntroduction = tvIntroduction;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_creation, parent, false);
    // inflate never attaches on its own; attaching here needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreationBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvIntroduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      // This is the same object as rootView; a root of any other type throws ClassCastException
      // here.
      LinearLayout constraintlayout = (LinearLayout) rootView;

      return new ActivityCreationBinding((LinearLayout) rootView, constraintlayout, ivImage, tvIntroduction, tvName);
    }
    // Example: if tvName is absent, id is still R.id.tvName at the break, and the message ends
    // with that resource's full name. tvIntroduction is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
