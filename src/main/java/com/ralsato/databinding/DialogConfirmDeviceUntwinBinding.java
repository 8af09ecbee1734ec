/*
 * Binds the eleven views of the dialog_confirm_device_untwin layout under a ConstraintLayout root.
 * These are a title, a message, a RadioGroup, two RadioButtons each paired with a title and a
 * description text, and two AppCompatButtons. A binding comes from inflate, which inflates the
 * layout and passes the root to bind, or from bind called directly on an existing view. bind
 * checks every id in a fixed order and throws on the first one it cannot find. A returned binding
 * therefore never has a null field.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class DialogConfirmDeviceUntwinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteEsimDescription;

  /**
   * Bound by its own id, separately from keepDeleteESimRadioGroup, so callers can reach this
   * button without going through the group.
   */
  @NonNull
  public final RadioButton deleteEsimRadioButton;

  @NonNull
  public final TextView deleteEsimTitle;

  /**
   * Typed as RadioGroup, so the layout must declare a RadioGroup or a subclass under this id.
   */
  @NonNull
  public final RadioGroup keepDeleteESimRadioGroup;

  @NonNull
  public final TextView keepEsimDescription;

  @NonNull
  public final RadioButton keepEsimRadioButton;

  @NonNull
  public final TextView keepEsimTitle;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatButton negativeButton;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final TextView title;

  /**
   * Private: bind builds the only instances, and it does so after all eleven lookups have returned
   * non-null views.
   */
  private DialogConfirmDeviceUntwinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteEsimDescription, @NonNull RadioButton deleteEsimRadioButton,
      @NonNull TextView deleteEsimTitle, @NonNull RadioGroup keepDeleteESimRadioGroup,
      @NonNull TextView keepEsimDescription, @NonNull RadioButton keepEsimRadioButton,
      @NonNull TextView keepEsimTitle, @NonNull TextView message,
      @NonNull AppCompatButton negativeButton, @NonNull AppCompatButton positiveButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteEsimDescription = deleteEsimDescription;
    this.deleteEsimRadioButton = deleteEsimRadioButton;
    this.deleteEsimTitle = deleteEsimTitle;
    this.keepDeleteESimRadioGroup = keepDeleteESimRadioGroup;
    this.keepEsimDescription = keepEsimDescription;
    this.keepEsimRadioButton = keepEsimRadioButton;
    this.keepEsimTitle = keepEsimTitle;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  /**
   * Returns the same root view bind received, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmDeviceUntwinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets default layout parameters until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDeviceUntwinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only for layout parameters. Attaching is always left to the
    // explicit addView step.
    View root = inflater.inflate(R.layout.dialog_confirm_device_untwin, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDeviceUntwinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name. Once one fails, the views after it are
      // never searched.
      id = R.id.deleteEsimDescription;
      TextView deleteEsimDescription = ViewBindings.findChildViewById(rootView, id);
      if (deleteEsimDescription == null) {
        break missingId;
      }

      id = R.id.deleteEsimRadioButton;
      RadioButton deleteEsimRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteEsimRadioButton == null) {
        break missingId;
      }

      id = R.id.deleteEsimTitle;
      TextView deleteEsimTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteEsimTitle == null) {
        break missingId;
      }

      id = R.id.keepDeleteESimRadioGroup;
      // The assignment casts the found view to RadioGroup. A different view type under this id
      // throws ClassCastException rather than reaching the missing-view path.
      RadioGroup keepDeleteESimRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (keepDeleteESimRadioGroup == null) {
        break missingId;
      }

      id = R.id.keepEsimDescription;
      TextView keepEsimDescription = ViewBindings.findChildViewById(rootView, id);
      if (keepEsimDescription == null) {
        break missingId;
      }

      id = R.id.keepEsimRadioButton;
      RadioButton keepEsimRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (keepEsimRadioButton == null) {
        break missingId;
      }

      id = R.id.keepEsimTitle;
      TextView keepEsimTitle = ViewBindings.findChildViewById(rootView, id);
      if (keepEsimTitle == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new DialogConfirmDeviceUntwinBinding((ConstraintLayout) rootView,
          deleteEsimDescription, deleteEsimRadioButton, deleteEsimTitle, keepDeleteESimRadioGroup,
          keepEsimDescription, keepEsimRadioButton, keepEsimTitle, message, negativeButton,
          positiveButton, title);
    }
    // If deleteEsimTitle is the only absent view, the two lookups before it succeed and id is left
    // at R.id.deleteEsimTitle. The message then ends in id/deleteEsimTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
