/*
 * Wraps the views of the dialog_height_picker layout in typed, non-null fields, so callers reach
 * the cancel and OK buttons, the feet and inch pickers and the title without repeated lookups.
 * Both inflate overloads build the view tree and hand it to bind. bind finds each child by id and
 * calls the private constructor only after all five are found, so no instance holds a null view.
 * bind can also be called directly on a tree that was inflated elsewhere.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class DialogHeightPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final NumberPicker feetPicker;

  @NonNull
  public final NumberPicker inchPicker;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private DialogHeightPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull NumberPicker feetPicker,
      @NonNull NumberPicker inchPicker, @NonNull Button okButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.feetPicker = feetPicker;
    this.inchPicker = inchPicker;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeightPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params; the caller must place or show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout params are worked out from it,
    // while attaching is done by hand below. A true attachToParent therefore needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_height_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeightPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Lookups run in field order, and the first null one breaks out while id still holds that
    // view's id. For example, if feetPicker is absent, bind breaks before inchPicker is searched
    // and the message names the feetPicker id.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.feetPicker;
      NumberPicker feetPicker = ViewBindings.findChildViewById(rootView, id);
      if (feetPicker == null) {
        break missingId;
      }

      id = R.id.inchPicker;
      NumberPicker inchPicker = ViewBindings.findChildViewById(rootView, id);
      if (inchPicker == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree with a different root type throws
      // ClassCastException here even when every child was found.
      return new DialogHeightPickerBinding((ConstraintLayout) rootView, cancelButton, feetPicker,
          inchPicker, okButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
