/*
 * Holds typed references to the views of the step-goal editing layout: a back ImageView, a save
 * Button, an EditText, two TextViews and its ConstraintLayout root. Both inflate overloads end in
 * bind, which looks up every required child by id and either builds the holder or throws, naming
 * the first id it could not find.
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

public final class FragmentStepGoalEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText stepGoalEditText;

  @NonNull
  public final TextView stepGoalNotice;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances only come from bind, which has already checked that every view exists
   * and has the declared class.
   */
  private FragmentStepGoalEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull Button saveButton,
      @NonNull EditText stepGoalEditText, @NonNull TextView stepGoalNotice,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.stepGoalEditText = stepGoalEditText;
    this.stepGoalNotice = stepGoalNotice;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepGoalEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params generated from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepGoalEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root itself rather than the
    // parent, and attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_step_goal_edit, parent, false);
    // When attachToParent is true, parent must not be null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepGoalEditBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block past the constructor call, while id
    // still holds the id that failed, so the message below names the first absent view in lookup
    // order.
    missingId: {
      id = R.id.backButton;
      // findChildViewById returns null when no view with this id is found under rootView; a found
      // view of another class makes the assignment throw ClassCastException.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.stepGoalEditText;
      EditText stepGoalEditText = ViewBindings.findChildViewById(rootView, id);
      if (stepGoalEditText == null) {
        break missingId;
      }

      id = R.id.stepGoalNotice;
      TextView stepGoalNotice = ViewBindings.findChildViewById(rootView, id);
      if (stepGoalNotice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a ConstraintLayout, and it runs only
      // after all five lookups succeed.
      return new FragmentStepGoalEditBinding((ConstraintLayout) rootView, backButton, saveButton,
          stepGoalEditText, stepGoalNotice, title);
    }
    // getResourceName gives the full "package:type/entry" form, so an absent save button yields a
    // message ending in ":id/saveButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
