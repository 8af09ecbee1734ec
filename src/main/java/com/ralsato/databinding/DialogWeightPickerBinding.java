/*
 * Gives typed access to the views of the dialog_weight_picker layout: two NumberPickers, a
 * LinearLayout, a title TextView, and OK and Cancel buttons under a ConstraintLayout root. Both
 * inflate overloads end in bind. bind looks up each child by ID and builds the holder only after
 * all six are found, so an instance never holds a null view.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class DialogWeightPickerBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final NumberPicker decimalPicker;

  @NonNull
  public final Button okButton;

  @NonNull
  public final LinearLayout pickerContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final NumberPicker unitPicker;

  private DialogWeightPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull NumberPicker decimalPicker, @NonNull Button okButton,
      @NonNull LinearLayout pickerContainer, @NonNull TextView title,
      @NonNull NumberPicker unitPicker) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.decimalPicker = decimalPicker;
    this.okButton = okButton;
    this.pickerContainer = pickerContainer;
    this.title = title;
    this.unitPicker = unitPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload produces a detached view. With no parent, the layout_* attributes on the XML
   * root are not turned into LayoutParams.
   */
  @NonNull
  public static DialogWeightPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout root instead of parent, which is what
    // bind expects. parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.dialog_weight_picker, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeightPickerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup came back null.
    int id;
    missingId: {
      // Lookups stop at the first miss. If decimalPicker and okButton are both absent, the break
      // happens with id equal to R.id.decimalPicker, and okButton is never searched.
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.decimalPicker;
      NumberPicker decimalPicker = ViewBindings.findChildViewById(rootView, id);
      if (decimalPicker == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.pickerContainer;
      LinearLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unitPicker;
      NumberPicker unitPicker = ViewBindings.findChildViewById(rootView, id);
      if (unitPicker == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of another type fails here with
      // ClassCastException rather than with the missing-ID error.
      return new DialogWeightPickerBinding((ConstraintLayout) rootView, cancelButton, decimalPicker,
          okButton, pickerContainer, title, unitPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
