/*
 * Binds the adapter_more_fun3 layout: a RoundedImageView from the shapeimageview library, a
 * RelativeLayout relSelect and a title TextView, plus rootSearchHistory, which is the
 * RelativeLayout root itself. inflate builds the tree and passes the root to bind. bind finds the
 * three children, reuses the root for the fourth field, and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.norvenia.xclieirts.R;

public final class AdapterMoreFun3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView dialoghistoryAlgleft;

  @NonNull
  public final RelativeLayout relSelect;

  @NonNull
  public final RelativeLayout rootSearchHistory;

  @NonNull
  public final TextView tvTitle;

  private AdapterMoreFun3Binding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView dialoghistoryAlgleft, @NonNull RelativeLayout relSelect,
      @NonNull RelativeLayout rootSearchHistory, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialoghistoryAlgleft = dialoghistoryAlgleft;
    this.relSelect = relSelect;
    this.rootSearchHistory = rootSearchHistory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMoreFun3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMoreFun3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_more_fun3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMoreFun3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialoghistory_algleft;
      RoundedImageView dialoghistoryAlgleft = ViewBindings.findChildViewById(rootView, id);
      if (dialoghistoryAlgleft == null) {
        break missingId;
      }

      id = R.id.relSelect;
      RelativeLayout relSelect = ViewBindings.findChildViewById(rootView, id);
      if (relSelect == null) {
        break missingId;
      }

      // No lookup is done for rootSearchHistory because findChildViewById searches only below
      // rootView and would never return the root; the cast makes rootSearchHistory and getRoot()
      // the same object.
      RelativeLayout rootSearchHistory = (RelativeLayout) rootView;

      // The id is reassigned before this lookup, so a failure here reports tvTitle and not the
      // earlier relSelect id.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterMoreFun3Binding((RelativeLayout) rootView, dialoghistoryAlgleft, relSelect,
          rootSearchHistory, tvTitle);
    }
    // The label and this local share the name missingId without conflict, because Java keeps
    // statement labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
