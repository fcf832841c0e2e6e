/*
 * Binds the activity_theme_select layout: a ConstraintLayout root, which doubles as
 * constraintlayout, plus a RecyclerView and a TextView. inflate creates the tree and calls bind.
 * bind casts the root, resolves recyclerView and then tvCommitNet by id, and throws naming the
 * first of them that is missing. Otherwise it returns a binding whose getRoot is the root.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * Binding for R.layout.activity_theme_select; the ConstraintLayout root is also constraintlayout.
 */
public final class ActivityThemeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind stores the root cast to ConstraintLayout, so this field and getRoot()
   * return one object.
   */
  @NonNull
  public final ConstraintLayout constraintlayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCommitNet;

  private ActivityThemeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintlayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCommitNet) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.recyclerView = recyclerView;
    this.tvCommitNet = tvCommitNet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told false so it returns the layout root for bind; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_theme_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Placed before the lookups, so a wrong root class surfaces as ClassCastException even when
      // both children are missing.
      ConstraintLayout constraintlayout = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCommitNet;
      TextView tvCommitNet = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitNet == null) {
        break missingId;
      }

      return new ActivityThemeSelectBinding((ConstraintLayout) rootView, constraintlayout,
          recyclerView, tvCommitNet);
    }
    // If recyclerView is absent, tvCommitNet is never looked up and the message names
    // recyclerView's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
