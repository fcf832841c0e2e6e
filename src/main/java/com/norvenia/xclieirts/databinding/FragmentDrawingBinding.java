/*
 * Binds the fragment_drawing layout: a LinearLayout root with four TextViews. inflate builds the
 * tree and passes its root to bind. bind finds each TextView by id in field order, stops at the
 * first one absent and throws with its resource name; otherwise it builds the binding. getRoot
 * returns the LinearLayout root.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * Binding for R.layout.fragment_drawing.
 */
public final class FragmentDrawingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, so whatever the layout uses for this id must be a TextView or subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView ivSetting;

  @NonNull
  public final TextView tvMenu1;

  @NonNull
  public final TextView tvMenu2;

  @NonNull
  public final TextView tvMenu3;

  private FragmentDrawingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivSetting,
      @NonNull TextView tvMenu1,
      @NonNull TextView tvMenu2,
      @NonNull TextView tvMenu3) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.tvMenu1 = tvMenu1;
    this.tvMenu2 = tvMenu2;
    this.tvMenu3 = tvMenu3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent to the inflater without attaching lets the root take layout params from it
    // while bind still gets the root, not parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_drawing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawingBinding bind(@NonNull View rootView) {
    // Records the id currently being checked, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.ivSetting;
      TextView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tvMenu1;
      TextView tvMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu1 == null) {
        break missingId;
      }

      id = R.id.tvMenu2;
      TextView tvMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu2 == null) {
        break missingId;
      }

      id = R.id.tvMenu3;
      TextView tvMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu3 == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed.
      return new FragmentDrawingBinding((LinearLayout) rootView, ivSetting, tvMenu1, tvMenu2, tvMenu3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
