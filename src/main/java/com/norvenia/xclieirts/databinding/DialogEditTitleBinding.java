/*
 * Binds the dialog_edit_title layout: a LinearLayout root containing a LinearLayout alginRela, two
 * TextViews, an XEditText named password from the app's view package and a plain View viewSpace.
 * inflate builds the tree and passes its root to bind, which looks up the five children in field
 * order. bind returns the holder only if all five exist, and otherwise throws a
 * NullPointerException that names the first missing id.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;
import com.norvenia.xclieirts.view.XEditText;

public final class DialogEditTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alginRela;

  @NonNull
  public final TextView imgClicks2;

  /**
   * Typed as XEditText, so the view found under the password id must be that class or a subclass;
   * the generic lookup casts on assignment and throws ClassCastException otherwise.
   */
  @NonNull
  public final XEditText password;

  @NonNull
  public final TextView tvClickYes;

  /**
   * Declared only as View, so any widget class is accepted for viewSpace.
   */
  @NonNull
  public final View viewSpace;

  private DialogEditTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alginRela,
      @NonNull TextView imgClicks2, @NonNull XEditText password, @NonNull TextView tvClickYes,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.alginRela = alginRela;
    this.imgClicks2 = imgClicks2;
    this.password = password;
    this.tvClickYes = tvClickYes;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below instead of here, so the returned root is the dialog layout
    // and not parent.
    View root = inflater.inflate(R.layout.dialog_edit_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alginRela;
      LinearLayout alginRela = ViewBindings.findChildViewById(rootView, id);
      if (alginRela == null) {
        break missingId;
      }

      id = R.id.imgClicks2;
      TextView imgClicks2 = ViewBindings.findChildViewById(rootView, id);
      if (imgClicks2 == null) {
        break missingId;
      }

      id = R.id.password;
      XEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tvClickYes;
      TextView tvClickYes = ViewBindings.findChildViewById(rootView, id);
      if (tvClickYes == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      return new DialogEditTitleBinding((LinearLayout) rootView, alginRela, imgClicks2, password,
          tvClickYes, viewSpace);
    }
    // The id came from R and is turned into its resource name, so the message points to the layout
    // entry that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
