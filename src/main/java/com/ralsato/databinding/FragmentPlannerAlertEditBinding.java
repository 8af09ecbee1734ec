/*
 * Binds the alert edit layout, holding typed references to its back image, name, date and time
 * EditTexts, save and secondary buttons, and title beneath a ConstraintLayout root. Data flows one
 * way: inflate produces the view tree, bind walks it for the seven required IDs, and the private
 * constructor receives views only when all of them were found. Nothing here reads or writes the
 * views' content; callers use the public fields directly.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentPlannerAlertEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText dateEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final EditText timeEditText;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private so that instances come only from bind, which guarantees each
   * argument is non-null.
   */
  private FragmentPlannerAlertEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull EditText dateEditText,
      @NonNull EditText nameEditText, @NonNull Button saveButton,
      @NonNull Button secondaryButton, @NonNull EditText timeEditText, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dateEditText = dateEditText;
    this.nameEditText = nameEditText;
    this.saveButton = saveButton;
    this.secondaryButton = secondaryButton;
    this.timeEditText = timeEditText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannerAlertEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannerAlertEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is the layout root that bind
    // expects. Attaching happens on the next line, and only when asked.
    View root = inflater.inflate(R.layout.fragment_planner_alert_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannerAlertEditBinding bind(@NonNull View rootView) {
    int id;
    // If the date field is missing, the break is taken right after its lookup with id equal to
    // R.id.dateEditText, and the later fields are never searched.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dateEditText;
      EditText dateEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateEditText == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.timeEditText;
      EditText timeEditText = ViewBindings.findChildViewById(rootView, id);
      if (timeEditText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // the missing-view exception below.
      return new FragmentPlannerAlertEditBinding((ConstraintLayout) rootView, backButton,
          dateEditText, nameEditText, saveButton, secondaryButton, timeEditText, title);
    }
    // The error is built from the resource name of whichever ID was last assigned before the
    // break, so the message identifies one missing view even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
