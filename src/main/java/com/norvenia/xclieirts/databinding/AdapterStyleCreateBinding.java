/*
 * Binds the adapter_style_create layout: a LinearLayout root with a dot ImageView, a LinearLayout
 * linAlg3, a nested RecyclerView named recyclerViewInner and two TextViews. bind resolves these
 * children in field order, reuses the root as rootSearchHistory, and builds the holder only when
 * every lookup succeeds. The first missing id ends binding with a NullPointerException naming that
 * resource, and the RecyclerView is handed out as found, with no adapter or layout manager set
 * here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

public final class AdapterStyleCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDot;

  @NonNull
  public final LinearLayout linAlg3;

  /**
   * Exposed as the view itself, so whoever holds the binding must attach its adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerViewInner;

  @NonNull
  public final LinearLayout rootSearchHistory;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvTitle;

  private AdapterStyleCreateBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDot,
      @NonNull LinearLayout linAlg3, @NonNull RecyclerView recyclerViewInner,
      @NonNull LinearLayout rootSearchHistory, @NonNull TextView tvNameTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgDot = imgDot;
    this.linAlg3 = linAlg3;
    this.recyclerViewInner = recyclerViewInner;
    this.rootSearchHistory = rootSearchHistory;
    this.tvNameTitle = tvNameTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStyleCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStyleCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_style_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStyleCreateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // imgDot and tvTitle use the same ids as in adapter_style_create_inner; because each search
      // is confined to the descendants of the given root, each binding finds the views of its own
      // layout.
      id = R.id.imgDot;
      ImageView imgDot = ViewBindings.findChildViewById(rootView, id);
      if (imgDot == null) {
        break missingId;
      }

      id = R.id.linAlg3;
      LinearLayout linAlg3 = ViewBindings.findChildViewById(rootView, id);
      if (linAlg3 == null) {
        break missingId;
      }

      id = R.id.recyclerViewInner;
      RecyclerView recyclerViewInner = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInner == null) {
        break missingId;
      }

      // As in the other row bindings, the root serves as rootSearchHistory because
      // findChildViewById never matches rootView itself.
      LinearLayout rootSearchHistory = (LinearLayout) rootView;

      id = R.id.tvNameTitle;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterStyleCreateBinding((LinearLayout) rootView, imgDot, linAlg3,
          recyclerViewInner, rootSearchHistory, tvNameTitle, tvTitle);
    }
    // getResourceName renders the id as package:type/entry text, so the message points at the
    // layout entry that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
