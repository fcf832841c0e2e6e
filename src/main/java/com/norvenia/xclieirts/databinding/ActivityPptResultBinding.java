/*
 * Collects the views of activity_ppt_result under a ConstraintLayout root: twelve children found
 * by id, namely four TextViews, two ImageViews, four LinearLayouts and two RelativeLayouts.
 * inflate creates the tree and calls bind. bind casts the root first, then resolves each child in
 * field order. It then either builds the binding or throws, naming the first missing id. getRoot
 * returns the same ConstraintLayout that the constraintlayout field holds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * Binding for R.layout.activity_ppt_result; the ConstraintLayout root is also constraintlayout.
 */
public final class ActivityPptResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView: bind assigns the cast root to both, so the two fields always refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout constraintlayout;

  @NonNull
  public final LinearLayout adLinearLayout;

  @NonNull
  public final ImageView imgClickFinish;

  /**
   * Typed TextView, so the view with this id in the layout must be a TextView or subclass, else
   * bind throws ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final TextView imgClickRight;

  @NonNull
  public final ImageView ivLoadAiMessage;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llViewVisible;

  @NonNull
  public final LinearLayout llWebView;

  @NonNull
  public final RelativeLayout relRootLoading;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final TextView tvCommitNet;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvalg3;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private ActivityPptResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintlayout,
      @NonNull LinearLayout adLinearLayout,
      @NonNull ImageView imgClickFinish,
      @NonNull TextView imgClickRight,
      @NonNull ImageView ivLoadAiMessage,
      @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llViewVisible,
      @NonNull LinearLayout llWebView,
      @NonNull RelativeLayout relRootLoading,
      @NonNull RelativeLayout rlButton,
      @NonNull TextView tvCommitNet,
      @NonNull TextView tvSet,
      @NonNull TextView tvalg3) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.adLinearLayout = adLinearLayout;
    this.imgClickFinish = imgClickFinish;
    this.imgClickRight = imgClickRight;
    this.ivLoadAiMessage = ivLoadAiMessage;
    this.llDelete = llDelete;
    this.llViewVisible = llViewVisible;
    this.llWebView = llWebView;
    this.relRootLoading = relRootLoading;
    this.rlButton = rlButton;
    this.tvCommitNet = tvCommitNet;
    this.tvSet = tvSet;
    this.tvalg3 = tvalg3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPptResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than parent, which bind needs;
    // attachToParent true then requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_ppt_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException immediately, ahead of any missing-id report.
      ConstraintLayout constraintlayout = (ConstraintLayout) rootView;

      id = R.id.adLinearLayout;
      LinearLayout adLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLinearLayout == null) {
        break missingId;
      }

      id = R.id.imgClickFinish;
      ImageView imgClickFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgClickFinish == null) {
        break missingId;
      }

      id = R.id.imgClickRight;
      TextView imgClickRight = ViewBindings.findChildViewById(rootView, id);
      if (imgClickRight == null) {
        break missingId;
      }

      id = R.id.ivLoadAiMessage;
      ImageView ivLoadAiMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadAiMessage == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llViewVisible;
      LinearLayout llViewVisible = ViewBindings.findChildViewById(rootView, id);
      if (llViewVisible == null) {
        break missingId;
      }

      id = R.id.llWebView;
      LinearLayout llWebView = ViewBindings.findChildViewById(rootView, id);
      if (llWebView == null) {
        break missingId;
      }

      // Typed RelativeLayout here, whereas ActivityStyleCreateBinding binds the same id as a
      // LinearLayout, so each layout file must use the class its own binding expects.
      id = R.id.relRootLoading;
      RelativeLayout relRootLoading = ViewBindings.findChildViewById(rootView, id);
      if (relRootLoading == null) {
        break missingId;
      }

      id = R.id.rlButton;
      RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
      if (rlButton == null) {
        break missingId;
      }

      id = R.id.tvCommitNet;
      TextView tvCommitNet = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitNet == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvalg3;
      TextView tvalg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvalg3 == null) {
        break missingId;
      }

      // The root appears twice, as rootView and constraintlayout; all twelve children are non-null
      // at this point.
      return new ActivityPptResultBinding((ConstraintLayout) rootView, constraintlayout, adLinearLayout, imgClickFinish, imgClickRight, ivLoadAiMessage, llDelete, llViewVisible, llWebView, relRootLoading, rlButton, tvCommitNet, tvSet, tvalg3);
    }
    // Example: if the layout has tvSet but no rlButton, id is R.id.rlButton here and the message
    // ends with that resource's full name in package:id/rlButton form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
