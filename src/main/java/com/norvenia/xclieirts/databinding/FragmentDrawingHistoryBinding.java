/*
 * Binds the fragment_drawing_history layout: a FrameLayout root holding a RecyclerView and two
 * LinearLayouts. inflate creates the tree and calls bind. bind resolves the three children by id
 * and fails with the name of the first absent id; otherwise it returns the binding, and getRoot
 * gives back the FrameLayout.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * Binding for R.layout.fragment_drawing_history: the picture grid and its empty view.
 */
public final class FragmentDrawingHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llCreate;

  @NonNull
  public final LinearLayout notDateLin;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Argument order differs from bind's lookup order, and llCreate and notDateLin share a type, so
   * a swap on either side would still compile; keep the positions matched.
   */
  private FragmentDrawingHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llCreate,
      @NonNull LinearLayout notDateLin,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.llCreate = llCreate;
    this.notDateLin = notDateLin;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drawing_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawingHistoryBinding bind(@NonNull View rootView) {
    // Holds the id being checked so the throw below can name it.
    int id;
    missingId: {
      // Checked in the order recyclerView, notDateLin, llCreate, not field order, so with several
      // views missing the error names recyclerView first.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.notDateLin;
      LinearLayout notDateLin = ViewBindings.findChildViewById(rootView, id);
      if (notDateLin == null) {
        break missingId;
      }

      id = R.id.llCreate;
      LinearLayout llCreate = ViewBindings.findChildViewById(rootView, id);
      if (llCreate == null) {
        break missingId;
      }

      // The FrameLayout cast is the final check, reached only once all three children exist.
      return new FragmentDrawingHistoryBinding((FrameLayout) rootView, llCreate, notDateLin, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
