/*
 * Gives typed, non-null access to the 22 child views of a layout whose root is a LinearLayout.
 * Callers either call inflate, which builds the view tree and passes its root to bind, or pass an
 * already inflated root straight to bind. bind looks up each required child by id and stops at the
 * first one that is absent, throwing with that id's resource name, so a binding that is returned
 * never holds a null view. After construction, the fields and getRoot only return the references
 * captured at that point.
 */
package com.norvenia.xclieirts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvenia.xclieirts.R;

/**
 * Binding for R.layout.fragment_drawing_tag1.
 */
public final class FragmentDrawingTag1Binding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; it is typed LinearLayout because bind
   * casts the given root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etUnwanted;

  @NonNull
  public final EditText etWant;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView llAddImage;

  @NonNull
  public final LinearLayout llArtist;

  @NonNull
  public final TextView llDelete;

  @NonNull
  public final FrameLayout llImage;

  @NonNull
  public final TextView llImageSize1;

  @NonNull
  public final TextView llImageSize2;

  @NonNull
  public final TextView llImageSize3;

  @NonNull
  public final LinearLayout llQualifier;

  @NonNull
  public final TextView llUnwantedClear;

  @NonNull
  public final TextView llWantClear;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDrawingCourse;

  @NonNull
  public final TextView tvQualifier;

  @NonNull
  public final TextView tvSeekBarValue;

  @NonNull
  public final TextView tvUnwantedInputNumber;

  @NonNull
  public final TextView tvWantInputNumber;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * a view; the arguments are stored unchanged.
   */
  private FragmentDrawingTag1Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etUnwanted,
      @NonNull EditText etWant,
      @NonNull ImageView ivPhoto,
      @NonNull TextView llAddImage,
      @NonNull LinearLayout llArtist,
      @NonNull TextView llDelete,
      @NonNull FrameLayout llImage,
      @NonNull TextView llImageSize1,
      @NonNull TextView llImageSize2,
      @NonNull TextView llImageSize3,
      @NonNull LinearLayout llQualifier,
      @NonNull TextView llUnwantedClear,
      @NonNull TextView llWantClear,
      @NonNull RecyclerView recyclerView,
      @NonNull SeekBar seekBar,
      @NonNull TextView tvArtist,
      @NonNull TextView tvConfirm,
      @NonNull TextView tvDrawingCourse,
      @NonNull TextView tvQualifier,
      @NonNull TextView tvSeekBarValue,
      @NonNull TextView tvUnwantedInputNumber,
      @NonNull TextView tvWantInputNumber) {
    this.rootView = rootView;
    this.etUnwanted = etUnwanted;
    this.etWant = etWant;
    this.ivPhoto = ivPhoto;
    this.llAddImage = llAddImage;
    this.llArtist = llArtist;
    this.llDelete = llDelete;
    this.llImage = llImage;
    this.llImageSize1 = llImageSize1;
    this.llImageSize2 = llImageSize2;
    this.llImageSize3 = llImageSize3;
    this.llQualifier = llQualifier;
    this.llUnwantedClear = llUnwantedClear;
    this.llWantClear = llWantClear;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.tvArtist = tvArtist;
    this.tvConfirm = tvConfirm;
    this.tvDrawingCourse = tvDrawingCourse;
    this.tvQualifier = tvQualifier;
    this.tvSeekBarValue = tvSeekBarValue;
    this.tvUnwantedInputNumber = tvUnwantedInputNumber;
    this.tvWantInputNumber = tvWantInputNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so there is no container to derive layout params from and nothing is
   * attached; the caller must add getRoot to a parent.
   */
  @NonNull
  public static FragmentDrawingTag1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, since the parent is dereferenced to
   * add the root; a null parent with true throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentDrawingTag1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, even when the caller asked to attach. The parent still lets
    // the inflater build layout params suited to it, and attaching is done by hand below, so root
    // is the layout's own root rather than the parent that a true value would return.
    View root = inflater.inflate(R.layout.fragment_drawing_tag1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a layout with a missing id throws after its root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the expected ids, but the root itself must be a
   * LinearLayout or the cast at the end throws ClassCastException after all lookups have
   * succeeded.
   */
  @NonNull
  public static FragmentDrawingTag1Binding bind(@NonNull View rootView) {
    // Holds the id being looked up; a failed lookup leaves the labeled block with id still set to
    // the failing id, which the code after the block turns into a name.
    int id;
    missingId: {
      // Lookups run in this order, not field order, and that order decides which id is reported:
      // if both etWant and seekBar were absent, the break happens at etWant, so etWant is the name
      // in the exception.
      id = R.id.tvDrawingCourse;
      TextView tvDrawingCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawingCourse == null) {
        break missingId;
      }

      id = R.id.etWant;
      EditText etWant = ViewBindings.findChildViewById(rootView, id);
      if (etWant == null) {
        break missingId;
      }

      id = R.id.tvWantInputNumber;
      TextView tvWantInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWantInputNumber == null) {
        break missingId;
      }

      id = R.id.llWantClear;
      TextView llWantClear = ViewBindings.findChildViewById(rootView, id);
      if (llWantClear == null) {
        break missingId;
      }

      id = R.id.etUnwanted;
      EditText etUnwanted = ViewBindings.findChildViewById(rootView, id);
      if (etUnwanted == null) {
        break missingId;
      }

      id = R.id.tvUnwantedInputNumber;
      TextView tvUnwantedInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUnwantedInputNumber == null) {
        break missingId;
      }

      id = R.id.llUnwantedClear;
      TextView llUnwantedClear = ViewBindings.findChildViewById(rootView, id);
      if (llUnwantedClear == null) {
        break missingId;
      }

      id = R.id.llImageSize1;
      TextView llImageSize1 = ViewBindings.findChildViewById(rootView, id);
      if (llImageSize1 == null) {
        break missingId;
      }

      id = R.id.llImageSize2;
      TextView llImageSize2 = ViewBindings.findChildViewById(rootView, id);
      if (llImageSize2 == null) {
        break missingId;
      }

      id = R.id.llImageSize3;
      TextView llImageSize3 = ViewBindings.findChildViewById(rootView, id);
      if (llImageSize3 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.llQualifier;
      LinearLayout llQualifier = ViewBindings.findChildViewById(rootView, id);
      if (llQualifier == null) {
        break missingId;
      }

      id = R.id.tvQualifier;
      TextView tvQualifier = ViewBindings.findChildViewById(rootView, id);
      if (tvQualifier == null) {
        break missingId;
      }

      id = R.id.llArtist;
      LinearLayout llArtist = ViewBindings.findChildViewById(rootView, id);
      if (llArtist == null) {
        break missingId;
      }

      id = R.id.tvArtist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvSeekBarValue;
      TextView tvSeekBarValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarValue == null) {
        break missingId;
      }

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

      // Arguments are listed in the constructor's alphabetical parameter order, not lookup order;
      // swapping two views of the same type here would still compile but would bind the wrong
      // widgets.
      return new FragmentDrawingTag1Binding((LinearLayout) rootView, etUnwanted, etWant, ivPhoto, llAddImage, llArtist, llDelete, llImage, llImageSize1, llImageSize2, llImageSize3, llQualifier, llUnwantedClear, llWantClear, recyclerView, seekBar, tvArtist, tvConfirm, tvDrawingCourse, tvQualifier, tvSeekBarValue, tvUnwantedInputNumber, tvWantInputNumber);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form so the message names the layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
