/*
 * Inflates activity_drawing_result and keeps typed references to its title view, loading area,
 * result area and action texts. bind looks up ten children in a fixed order, stops at the first
 * one missing and reports its resource name. constraintlayout is the root cast to LinearLayout, so
 * it and rootView are one object. The inflate overloads differ only in whether a parent is
 * supplied and the view is attached to it.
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
 * Binding for R.layout.activity_drawing_result.
 */
public final class ActivityDrawingResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout constraintlayout;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView ivLoad;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final LinearLayout llLoad;

  @NonNull
  public final TextView llReset;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Typed as a plain View, so callers get no TextView methods on tvTitle without a cast.
   */
  @NonNull
  public final View tvTitle;

  private ActivityDrawingResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintlayout,
      @NonNull TextView delete,
      @NonNull ImageView ivLoad,
      @NonNull ImageView ivResult,
      @NonNull LinearLayout llLoad,
      @NonNull TextView llReset,
      @NonNull LinearLayout llResult,
      @NonNull TextView save,
      @NonNull TextView share,
      @NonNull TextView tvConfirm,
      @NonNull View tvTitle) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.delete = delete;
    this.ivLoad = ivLoad;
    this.ivResult = ivResult;
    this.llLoad = llLoad;
    this.llReset = llReset;
    this.llResult = llResult;
    this.save = save;
    this.share = share;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drawing_result, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawingResultBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the block it still holds the id
    // that failed.
    int id;
    missingId: {
      // The checks run in this order: tvTitle, llLoad, ivLoad, llReset, llResult, ivResult, save,
      // share, delete, tvConfirm. If several views are missing, only the first in this order is
      // reported.
      id = R.id.tvTitle;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.llLoad;
      LinearLayout llLoad = ViewBindings.findChildViewById(rootView, id);
      if (llLoad == null) {
        break missingId;
      }

      id = R.id.ivLoad;
      ImageView ivLoad = ViewBindings.findChildViewById(rootView, id);
      if (ivLoad == null) {
        break missingId;
      }

      id = R.id.llReset;
      // llReset is a TextView; findChildViewById's result is cast on assignment, so a different
      // view type under this id throws ClassCastException.
      TextView llReset = ViewBindings.findChildViewById(rootView, id);
      if (llReset == null) {
        break missingId;
      }

      id = R.id.llResult;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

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

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Not looked up by id: the root is reused, so constraintlayout needs no separate view in the
      // layout.
      LinearLayout constraintlayout = (LinearLayout) rootView;

      // The arguments follow the constructor's alphabetical parameter order, not the lookup order.
      // Swapping two of the same type, such as save and share, would compile but bind the wrong
      // views.
      return new ActivityDrawingResultBinding((LinearLayout) rootView, constraintlayout, delete, ivLoad, ivResult, llLoad, llReset, llResult, save, share, tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout with every view except share breaks with id set to R.id.share after save
    // was found, and delete and tvConfirm are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
