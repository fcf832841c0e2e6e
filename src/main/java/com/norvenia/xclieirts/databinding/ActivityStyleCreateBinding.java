/*
 * Binds the activity_style_create layout: a ConstraintLayout root, exposed both by getRoot and as
 * constraintlayout, with nine children found by id. The children are a RecyclerView, two
 * ImageViews, three TextViews and three layouts. inflate produces the tree and hands it to bind.
 * bind casts the root first, then resolves children in field order, throwing on the first absent
 * id, and finally passes all of them to the private constructor. No field changes after
 * construction.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * Binding for R.layout.activity_style_create; the ConstraintLayout root is also constraintlayout.
 */
public final class ActivityStyleCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind does no lookup for it.
   */
  @NonNull
  public final ConstraintLayout constraintlayout;

  @NonNull
  public final ImageView ivLoadAiMessage;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relHeight;

  /**
   * A LinearLayout in this layout, unlike the RelativeLayout bound to the same id in
   * ActivityPptResultBinding; a view of another class makes bind throw ClassCastException, not the
   * missing-id error.
   */
  @NonNull
  public final LinearLayout relRootLoading;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView sid;

  @NonNull
  public final TextView tvNextBtn;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Called only from bind, once every argument is known to be non-null.
   */
  private ActivityStyleCreateBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintlayout, @NonNull ImageView ivLoadAiMessage, @NonNull ImageView ivTitle, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relHeight, @NonNull LinearLayout relRootLoading, @NonNull RelativeLayout rlContent, @NonNull TextView sid, @NonNull TextView tvNextBtn, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.ivLoadAiMessage = ivLoadAiMessage;
    this.ivTitle = ivTitle;
    this.recyclerView = recyclerView;
    this.relHeight = relHeight;
    this.relRootLoading = relRootLoading;
    this.rlContent = rlContent;
    this.sid = sid;
    this.tvNextBtn = tvNextBtn;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStyleCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStyleCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so the result is the layout's own root; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_style_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStyleCreateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Cast first, so a root that is not a ConstraintLayout throws ClassCastException before any
      // child is checked.
      ConstraintLayout constraintlayout = (ConstraintLayout) rootView;

      id = R.id.ivLoadAiMessage;
      ImageView ivLoadAiMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadAiMessage == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relHeight;
      RelativeLayout relHeight = ViewBindings.findChildViewById(rootView, id);
      if (relHeight == null) {
        break missingId;
      }

      id = R.id.relRootLoading;
      LinearLayout relRootLoading = ViewBindings.findChildViewById(rootView, id);
      if (relRootLoading == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.sid;
      TextView sid = ViewBindings.findChildViewById(rootView, id);
      if (sid == null) {
        break missingId;
      }

      id = R.id.tvNextBtn;
      TextView tvNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // rootView is cast a second time here only to fill the rootView field; it is the same object
      // as constraintlayout.
      return new ActivityStyleCreateBinding((ConstraintLayout) rootView, constraintlayout, ivLoadAiMessage, ivTitle, recyclerView, relHeight, relRootLoading, rlContent, sid, tvNextBtn, tvTitle2);
    }
    // E.g. a layout with every view except sid and tvTitle2 leaves id at R.id.sid, since sid is
    // checked first, and the message names only that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
