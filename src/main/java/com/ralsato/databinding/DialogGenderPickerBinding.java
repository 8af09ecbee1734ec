/*
 * Binds the four views of the dialog_gender_picker layout under a ConstraintLayout root: a cancel
 * button, a NumberPicker, an OK button and a title. Both inflate methods end in bind. bind finds
 * each id below the root and either returns a binding with all fields set or throws with the name
 * of the first missing view.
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

public final class DialogGenderPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Typed as NumberPicker, so the layout must declare a NumberPicker or a subclass under
   * genderPicker.
   */
  @NonNull
  public final NumberPicker genderPicker;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView title;

  /**
   * Private: bind is the only caller, and it calls only after all four views are found.
   */
  private DialogGenderPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull NumberPicker genderPicker, @NonNull Button okButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.genderPicker = genderPicker;
    this.okButton = okButton;
    this.title = title;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout parameters; attaching depends on the flag below.
    View root = inflater.inflate(R.layout.dialog_gender_picker, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenderPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.genderPicker;
      // The assignment casts to NumberPicker; a view of another type under this id throws
      // ClassCastException instead of leaving the block.
      NumberPicker genderPicker = ViewBindings.findChildViewById(rootView, id);
      if (genderPicker == null) {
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

      // Requires a ConstraintLayout root; another root type throws ClassCastException.
      return new DialogGenderPickerBinding((ConstraintLayout) rootView, cancelButton, genderPicker,
          okButton, title);
    }
    // If cancelButton is found but genderPicker is not, id stays at R.id.genderPicker and the
    // message ends in id/genderPicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
