/*
 * Wraps the task edit screen's inflated view tree so callers reach its eight child views through
 * typed final fields instead of repeated ID lookups. A caller either inflates the layout through
 * one of the inflate overloads, which both end in bind, or passes an existing root straight to
 * bind. bind resolves every view once, and the private constructor only stores the results, so
 * every field on an existing instance holds a non-null reference. The root is expected to be a
 * ConstraintLayout.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentPlannerTaskEditBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as the layout's root
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SwitchCompat repeatSwitch;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final EditText taskNameEditText;

  @NonNull
  public final EditText taskStartTimeEditText;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView weekDaysSelectorList;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every view
   * for null.
   */
  private FragmentPlannerTaskEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull SwitchCompat repeatSwitch,
      @NonNull Button saveButton, @NonNull Button secondaryButton,
      @NonNull EditText taskNameEditText, @NonNull EditText taskStartTimeEditText,
      @NonNull TextView title, @NonNull RecyclerView weekDaysSelectorList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.repeatSwitch = repeatSwitch;
    this.saveButton = saveButton;
    this.secondaryButton = secondaryButton;
    this.taskNameEditText = taskNameEditText;
    this.taskStartTimeEditText = taskStartTimeEditText;
    this.title = title;
    this.weekDaysSelectorList = weekDaysSelectorList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannerTaskEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannerTaskEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the next step, which adds the view by hand. If attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_planner_task_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannerTaskEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup writes its ID into id before searching. When a break leaves the block, id
    // therefore names exactly the view that was not found, and no later view is looked up after an
    // earlier one fails.
    missingId: {
      id = R.id.backButton;
      // If the view with this ID has a different class than the local's type, the assignment
      // throws ClassCastException before the null check is reached.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.repeatSwitch;
      SwitchCompat repeatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (repeatSwitch == null) {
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

      id = R.id.taskNameEditText;
      EditText taskNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (taskNameEditText == null) {
        break missingId;
      }

      id = R.id.taskStartTimeEditText;
      EditText taskStartTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (taskStartTimeEditText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weekDaysSelectorList;
      RecyclerView weekDaysSelectorList = ViewBindings.findChildViewById(rootView, id);
      if (weekDaysSelectorList == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast assumes the layout's top element
      // is a ConstraintLayout.
      return new FragmentPlannerTaskEditBinding((ConstraintLayout) rootView, backButton,
          repeatSwitch, saveButton, secondaryButton, taskNameEditText, taskStartTimeEditText,
          title, weekDaysSelectorList);
    }
    // Example: if backButton is found but repeatSwitch is not, id still holds R.id.repeatSwitch,
    // and the message ends with its full resource name in the form package:id/repeatSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
