/*
 * Binds the adapter_ppt_history layout, a LinearLayout root holding an image, two LinearLayouts
 * named linDelete and linExit, and two TextViews for time and title. bind walks these ids in field
 * order and returns the holder once all five children are found; otherwise it throws a
 * NullPointerException naming the first one missing. rootSearchHistory is not looked up but is the
 * root itself, so it is the same object getRoot() returns.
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

public final class AdapterPptHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSrc;

  @NonNull
  public final LinearLayout linDelete;

  @NonNull
  public final LinearLayout linExit;

  /**
   * Same object as rootView, set from the cast root in bind.
   */
  @NonNull
  public final LinearLayout rootSearchHistory;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private AdapterPptHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSrc,
      @NonNull LinearLayout linDelete, @NonNull LinearLayout linExit,
      @NonNull LinearLayout rootSearchHistory, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgSrc = imgSrc;
    this.linDelete = linDelete;
    this.linExit = linExit;
    this.rootSearchHistory = rootSearchHistory;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPptHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPptHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_ppt_history, parent, false);
    // With attachToParent true and a null parent, this addView call throws NullPointerException
    // after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPptHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgSrc;
      ImageView imgSrc = ViewBindings.findChildViewById(rootView, id);
      if (imgSrc == null) {
        break missingId;
      }

      id = R.id.linDelete;
      LinearLayout linDelete = ViewBindings.findChildViewById(rootView, id);
      if (linDelete == null) {
        break missingId;
      }

      id = R.id.linExit;
      LinearLayout linExit = ViewBindings.findChildViewById(rootView, id);
      if (linExit == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup because findChildViewById skips rootView
      // itself and checks only its descendants.
      LinearLayout rootSearchHistory = (LinearLayout) rootView;

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here; a root that is not a LinearLayout has already failed at the
      // earlier cast for rootSearchHistory, before tvTime and tvTitle are searched.
      return new AdapterPptHistoryBinding((LinearLayout) rootView, imgSrc, linDelete, linExit,
          rootSearchHistory, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
