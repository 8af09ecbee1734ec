/*
 * Binds the dialog_medication_detail layout: a LinearLayout root with an edit button and four
 * TextViews for a pill's name, dose, dosage and notes. inflate creates the tree and passes it to
 * bind, which fetches the five children by id in declaration order. Only when all are found does
 * bind build the instance through the private constructor. The first missing child stops bind with
 * a NullPointerException whose message carries the resource name of that id.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class DialogMedicationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button editButton;

  /**
   * pillDosageTextView and pillDoseTextView are separate views with separate ids. Writing to the
   * wrong one still compiles, but each value then shows in the other's place.
   */
  @NonNull
  public final TextView pillDosageTextView;

  @NonNull
  public final TextView pillDoseTextView;

  @NonNull
  public final TextView pillNameTextView;

  @NonNull
  public final TextView pillNotesTextView;

  private DialogMedicationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button editButton, @NonNull TextView pillDosageTextView,
      @NonNull TextView pillDoseTextView, @NonNull TextView pillNameTextView,
      @NonNull TextView pillNotesTextView) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.pillDosageTextView = pillDosageTextView;
    this.pillDoseTextView = pillDoseTextView;
    this.pillNameTextView = pillNameTextView;
    this.pillNotesTextView = pillNotesTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMedicationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMedicationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params, and the addView below does the attaching.
    // attachToParent set to true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_medication_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMedicationDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Example: a layout without pillNameTextView passes the first three lookups and breaks at the
    // fourth with id set to R.id.pillNameTextView, so pillNotesTextView is never searched.
    missingId: {
      id = R.id.editButton;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.pillDosageTextView;
      TextView pillDosageTextView = ViewBindings.findChildViewById(rootView, id);
      if (pillDosageTextView == null) {
        break missingId;
      }

      id = R.id.pillDoseTextView;
      TextView pillDoseTextView = ViewBindings.findChildViewById(rootView, id);
      if (pillDoseTextView == null) {
        break missingId;
      }

      id = R.id.pillNameTextView;
      TextView pillNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (pillNameTextView == null) {
        break missingId;
      }

      id = R.id.pillNotesTextView;
      TextView pillNotesTextView = ViewBindings.findChildViewById(rootView, id);
      if (pillNotesTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have succeeded.
      return new DialogMedicationDetailBinding((LinearLayout) rootView, editButton,
          pillDosageTextView, pillDoseTextView, pillNameTextView, pillNotesTextView);
    }
    // getResourceName returns the id's full package:type/entry name, so the message points at the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
