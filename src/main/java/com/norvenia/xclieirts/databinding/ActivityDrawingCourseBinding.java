/*
 * Inflates activity_drawing_course and keeps its root LinearLayout and the ConstraintLayout child
 * with the id constraintlayout. Unlike the creation bindings, that field is a real child found by
 * id, not the root itself, so a layout without it fails in bind.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * View binding for activity_drawing_course: the ConstraintLayout below the status bar.
 */
public final class ActivityDrawingCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintlayout;

  private ActivityDrawingCourseBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintlayout) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawingCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawingCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and calling addView afterwards builds the same tree as attaching
    // directly. bind still receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_drawing_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawingCourseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.constraintlayout;
      ConstraintLayout constraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayout == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; only its child is a ConstraintLayout.
      return new ActivityDrawingCourseBinding((LinearLayout) rootView, constraintlayout);
    }
    // There is only one lookup, so the message always names constraintlayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
