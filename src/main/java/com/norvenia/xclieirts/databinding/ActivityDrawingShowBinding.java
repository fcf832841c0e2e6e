/*
 * Holds direct references to the views of the activity_drawing_show layout, so callers skip
 * repeated id lookups. Either inflate variant inflates the layout and hands the new root to bind.
 * bind finds each required child by id, fails on the first absent one, and passes everything to
 * the private constructor. getRoot then returns the LinearLayout root, and because every field is
 * final a binding stays tied to one view tree.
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
 * Binding for R.layout.activity_drawing_show.
 */
public final class ActivityDrawingShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind casts rootView itself rather than looking up a child.
   */
  @NonNull
  public final LinearLayout constraintlayout;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView share;

  private ActivityDrawingShowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintlayout,
      @NonNull TextView delete,
      @NonNull ImageView ivResult,
      @NonNull TextView save,
      @NonNull TextView share) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.delete = delete;
    this.ivResult = ivResult;
    this.save = save;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawingShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawingShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_drawing_show, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawingShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivResult;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Done after the lookups, so a root that is not a LinearLayout fails with ClassCastException
      // only once all four children were found.
      LinearLayout constraintlayout = (LinearLayout) rootView;

      return new ActivityDrawingShowBinding((LinearLayout) rootView, constraintlayout, delete, ivResult, save, share);
    }
    // If save is absent, id still holds R.id.save here and the message names that resource;
    // ivResult is checked first, so it is reported ahead of any later gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
