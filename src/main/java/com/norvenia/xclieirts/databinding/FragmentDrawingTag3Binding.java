/*
 * Binds five required child views under a LinearLayout root: an ImageView, a FrameLayout and three
 * TextViews. It follows the same flow as the other bindings, inflate followed by bind, but has no
 * RecyclerView. bind checks the ids in order and throws with the name of the first id it does not
 * find, so a returned binding never holds a null field.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * Binding for R.layout.fragment_drawing_tag3.
 */
public final class FragmentDrawingTag3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView llAddImage;

  @NonNull
  public final TextView llDelete;

  @NonNull
  public final FrameLayout llImage;

  @NonNull
  public final TextView tvConfirm;

  private FragmentDrawingTag3Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPhoto,
      @NonNull TextView llAddImage,
      @NonNull TextView llDelete,
      @NonNull FrameLayout llImage,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.llAddImage = llAddImage;
    this.llDelete = llDelete;
    this.llImage = llImage;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawingTag3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawingTag3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView by hand keeps root as the layout's own root; the
    // parent serves only to size layout params, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_drawing_tag3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawingTag3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in this order, so if llAddImage and tvConfirm were both missing, the exception
      // would name llAddImage.
      id = R.id.llAddImage;
      TextView llAddImage = ViewBindings.findChildViewById(rootView, id);
      if (llAddImage == null) {
        break missingId;
      }

      id = R.id.llDelete;
      TextView llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llImage;
      FrameLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast even after every
      // child lookup has succeeded.
      return new FragmentDrawingTag3Binding((LinearLayout) rootView, ivPhoto, llAddImage, llDelete, llImage, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The layout mismatch surfaces as a NullPointerException carrying the resource name, raised
    // while binding rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
