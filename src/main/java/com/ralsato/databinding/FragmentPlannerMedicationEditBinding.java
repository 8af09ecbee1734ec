/*
 * Binds the medication edit layout under a ConstraintLayout root. It holds name, dosage, duration
 * and note EditTexts, a scheduled-times RecyclerView with an add button and a no-scheduled-times
 * label, a week-days RecyclerView, save and secondary buttons, a back image and a title. Callers
 * get an instance either from inflate, which creates the tree from the layout resource, or from
 * bind on an existing tree. bind looks up all twelve required children one by one, and the private
 * constructor stores them in public final fields, so each field is set once and stays non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentPlannerMedicationEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addScheduledTimeButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText dosageEditText;

  @NonNull
  public final EditText durationEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView noScheduledTimesLabel;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RecyclerView scheduledTimesRecyclerView;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView weekDaysSelectorList;

  /**
   * Every parameter is non-null by construction: bind is the only caller, and it passes a view
   * only after that view's null check.
   */
  private FragmentPlannerMedicationEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addScheduledTimeButton, @NonNull ImageView backButton,
      @NonNull EditText dosageEditText, @NonNull EditText durationEditText,
      @NonNull EditText nameEditText, @NonNull TextView noScheduledTimesLabel,
      @NonNull EditText noteEditText, @NonNull Button saveButton,
      @NonNull RecyclerView scheduledTimesRecyclerView, @NonNull Button secondaryButton,
      @NonNull TextView title, @NonNull RecyclerView weekDaysSelectorList) {
    this.rootView = rootView;
    this.addScheduledTimeButton = addScheduledTimeButton;
    this.backButton = backButton;
    this.dosageEditText = dosageEditText;
    this.durationEditText = durationEditText;
    this.nameEditText = nameEditText;
    this.noScheduledTimesLabel = noScheduledTimesLabel;
    this.noteEditText = noteEditText;
    this.saveButton = saveButton;
    this.scheduledTimesRecyclerView = scheduledTimesRecyclerView;
    this.secondaryButton = secondaryButton;
    this.title = title;
    this.weekDaysSelectorList = weekDaysSelectorList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannerMedicationEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attachment; the caller is then responsible for
    // adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannerMedicationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; passing true would return
    // the parent and break the cast in bind.
    View root = inflater.inflate(R.layout.fragment_planner_medication_edit, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation but before binding, so with attachToParent true the
      // root is already inside parent if bind then throws. parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannerMedicationEditBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in alphabetical order, and each writes id first, so a break reports
    // the earliest missing view in that order. For example, with both noteEditText and title
    // absent, the message names noteEditText.
    missingId: {
      id = R.id.addScheduledTimeButton;
      Button addScheduledTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (addScheduledTimeButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dosageEditText;
      EditText dosageEditText = ViewBindings.findChildViewById(rootView, id);
      if (dosageEditText == null) {
        break missingId;
      }

      id = R.id.durationEditText;
      EditText durationEditText = ViewBindings.findChildViewById(rootView, id);
      if (durationEditText == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.noScheduledTimesLabel;
      TextView noScheduledTimesLabel = ViewBindings.findChildViewById(rootView, id);
      if (noScheduledTimesLabel == null) {
        break missingId;
      }

      id = R.id.noteEditText;
      EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scheduledTimesRecyclerView;
      // This view is found like any other child; its adapter and layout manager are not set here
      // and are left to the caller.
      RecyclerView scheduledTimesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scheduledTimesRecyclerView == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException, and only after all twelve lookups have succeeded.
      return new FragmentPlannerMedicationEditBinding((ConstraintLayout) rootView,
          addScheduledTimeButton, backButton, dosageEditText, durationEditText, nameEditText,
          noScheduledTimesLabel, noteEditText, saveButton, scheduledTimesRecyclerView,
          secondaryButton, title, weekDaysSelectorList);
    }
    // getResourceName expands the stored ID into its full package, type and entry name, so the
    // thrown message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
