/*
 * Binds a list view and a text view under a FrameLayout root, unlike the LinearLayout roots of the
 * other bindings. inflate builds the layout and passes its root to bind, which requires both
 * children to be present and throws naming whichever one it misses first.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * Binding for R.layout.fragment_ppt_history: the record list and its empty view.
 */
public final class FragmentPptHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvPptEmpty;

  private FragmentPptHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvPptEmpty) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvPptEmpty = tvPptEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPptHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPptHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root as the inflated FrameLayout;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ppt_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPptHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvPptEmpty;
      TextView tvPptEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPptEmpty == null) {
        break missingId;
      }

      // The root must be a FrameLayout here; rebinding with a root of another type throws
      // ClassCastException even if both children exist.
      return new FragmentPptHistoryBinding((FrameLayout) rootView, recyclerView, tvPptEmpty);
    }
    // If recyclerView is missing, tvPptEmpty is never looked up, so only the first gap is ever
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
