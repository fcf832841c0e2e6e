/*
 * Inflates activity_creation_type_list and keeps its root LinearLayout and the RecyclerView that
 * shows the list. bind requires only recyclerView under the root. constraintlayout is the root
 * cast to LinearLayout, not a separate child.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * Binding for R.layout.activity_creation_type_list.
 */
public final class ActivityCreationTypeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout constraintlayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityCreationTypeListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintlayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreationTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreationTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent's layout params still apply. The addView
    // below then attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_creation_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreationTypeListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Aliases rootView; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout constraintlayout = (LinearLayout) rootView;

      return new ActivityCreationTypeListBinding((LinearLayout) rootView, constraintlayout, recyclerView);
    }
    // Reached only when recyclerView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
