/*
 * Gives typed access to the views of activity_main, whose root is a DrawerLayout holding two
 * FrameLayout containers and three TextViews. inflate builds the tree and defers to bind. bind
 * resolves the five children in field order, stops at the first one absent, and otherwise builds
 * the binding; getRoot exposes the DrawerLayout. A root of any other class makes bind throw
 * ClassCastException at the constructor call.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * View binding for activity_main: the page container and tab bar, and the drawer's container.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated root; unlike the other fields it is not looked up by id, only cast.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FrameLayout settingContainer;

  @NonNull
  public final TextView tvMainPpt;

  @NonNull
  public final TextView tvMainDrawing;

  @NonNull
  public final TextView tvMainRecord;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout mainContainer,
      @NonNull FrameLayout settingContainer, @NonNull TextView tvMainPpt,
      @NonNull TextView tvMainDrawing, @NonNull TextView tvMainRecord) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.settingContainer = settingContainer;
    this.tvMainPpt = tvMainPpt;
    this.tvMainDrawing = tvMainDrawing;
    this.tvMainRecord = tvMainRecord;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root instead of parent, which bind requires;
    // parent, when non-null, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mainContainer;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.settingContainer;
      FrameLayout settingContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      id = R.id.tvMainPpt;
      TextView tvMainPpt = ViewBindings.findChildViewById(rootView, id);
      if (tvMainPpt == null) {
        break missingId;
      }

      id = R.id.tvMainDrawing;
      TextView tvMainDrawing = ViewBindings.findChildViewById(rootView, id);
      if (tvMainDrawing == null) {
        break missingId;
      }

      id = R.id.tvMainRecord;
      TextView tvMainRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMainRecord == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast is the last check and throws
      // ClassCastException for a root that is not a DrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, mainContainer, settingContainer,
          tvMainPpt, tvMainDrawing, tvMainRecord);
    }
    // E.g. a layout lacking tvMainDrawing leaves id at R.id.tvMainDrawing, so the message names
    // that resource even if tvMainRecord is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
