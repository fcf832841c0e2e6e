/*
 * Binds the adapter_style_create_inner layout, a LinearLayout root with a dot ImageView and a
 * title TextView, and exposes the root a second time as rootSearchHistory. inflate builds the tree
 * and calls bind, which finds the two children and throws a NullPointerException with the missing
 * resource name if either is absent.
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

public final class AdapterStyleCreateInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDot;

  @NonNull
  public final LinearLayout rootSearchHistory;

  @NonNull
  public final TextView tvTitle;

  private AdapterStyleCreateInnerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDot,
      @NonNull LinearLayout rootSearchHistory, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgDot = imgDot;
    this.rootSearchHistory = rootSearchHistory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStyleCreateInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root's layout_ attributes from the layout file
    // are ignored; pass the parent to the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStyleCreateInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_style_create_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStyleCreateInnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgDot;
      ImageView imgDot = ViewBindings.findChildViewById(rootView, id);
      if (imgDot == null) {
        break missingId;
      }

      // No null check is needed because the root was supplied by the caller; only a root that is
      // not a LinearLayout can fail here, with ClassCastException.
      LinearLayout rootSearchHistory = (LinearLayout) rootView;

      // If this lookup fails, id holds tvTitle's id, so the message names tvTitle; an earlier
      // imgDot failure would have broken out with imgDot's id.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterStyleCreateInnerBinding((LinearLayout) rootView, imgDot, rootSearchHistory,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
