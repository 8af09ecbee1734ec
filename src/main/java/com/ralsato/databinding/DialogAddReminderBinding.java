/*
 * Wraps the dialog_add_reminder layout: a LinearLayout root holding a cancel button and two
 * LinearLayout rows with ids ll_new_alert and ll_new_pill. Callers inflate the layout or bind an
 * existing root. They then reach all three views through final fields that bind has checked for
 * null.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class DialogAddReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Field names come from the ids with underscores dropped and the following letter capitalised,
   * so ll_new_alert becomes llNewAlert.
   */
  @NonNull
  public final LinearLayout llNewAlert;

  @NonNull
  public final LinearLayout llNewPill;

  private DialogAddReminderBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull LinearLayout llNewAlert, @NonNull LinearLayout llNewPill) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.llNewAlert = llNewAlert;
    this.llNewPill = llNewPill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_add_reminder, parent, false);
    if (attachToParent) {
      // Uses parent directly, so it must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddReminderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancelButton, then ll_new_alert, then ll_new_pill, and the first null leaves its
    // id in id for the error message.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ll_new_alert;
      LinearLayout llNewAlert = ViewBindings.findChildViewById(rootView, id);
      if (llNewAlert == null) {
        break missingId;
      }

      id = R.id.ll_new_pill;
      LinearLayout llNewPill = ViewBindings.findChildViewById(rootView, id);
      if (llNewPill == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new DialogAddReminderBinding((LinearLayout) rootView, cancelButton, llNewAlert,
          llNewPill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
