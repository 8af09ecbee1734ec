/*
 * Exposes the views of the alarm edit layout under a ConstraintLayout root: a name field, start
 * and end TimePickers with their labels, an end-time container, a week-days RecyclerView, save and
 * secondary buttons, a back image and a title. The no-argument inflate delegates to the
 * three-argument one, which inflates the layout, optionally attaches it, and hands it to bind.
 * bind resolves all eleven child IDs before calling the private constructor, so an instance is
 * built only when every view is present.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentPlannerAlarmsEditBinding implements ViewBinding {
  /**
   * The root is kept private and returned only through getRoot, whose return type is narrowed from
   * View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText alarmNameEditText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout endTimeContainer;

  @NonNull
  public final TextView endTimeLabel;

  @NonNull
  public final TimePicker endTimePicker;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView startTimeLabel;

  @NonNull
  public final TimePicker startTimePicker;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView weekDaysSelectorList;

  private FragmentPlannerAlarmsEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText alarmNameEditText, @NonNull ImageView backButton,
      @NonNull LinearLayout endTimeContainer, @NonNull TextView endTimeLabel,
      @NonNull TimePicker endTimePicker, @NonNull Button saveButton,
      @NonNull Button secondaryButton, @NonNull TextView startTimeLabel,
      @NonNull TimePicker startTimePicker, @NonNull TextView title,
      @NonNull RecyclerView weekDaysSelectorList) {
    this.rootView = rootView;
    this.alarmNameEditText = alarmNameEditText;
    this.backButton = backButton;
    this.endTimeContainer = endTimeContainer;
    this.endTimeLabel = endTimeLabel;
    this.endTimePicker = endTimePicker;
    this.saveButton = saveButton;
    this.secondaryButton = secondaryButton;
    this.startTimeLabel = startTimeLabel;
    this.startTimePicker = startTimePicker;
    this.title = title;
    this.weekDaysSelectorList = weekDaysSelectorList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannerAlarmsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannerAlarmsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent. The parent still supplies layout parameters during inflation, and attaching happens
    // afterwards through addView when requested.
    View root = inflater.inflate(R.layout.fragment_planner_alarms_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannerAlarmsEditBinding bind(@NonNull View rootView) {
    int id;
    // The ID is assigned before each search, so breaking out of this labelled block carries the ID
    // of the first view not found. Lookups run in alphabetical field order, which decides which ID
    // is reported when several are missing.
    missingId: {
      id = R.id.alarmNameEditText;
      // ViewBindings.findChildViewById searches the views below the root and returns null when
      // there is no match; that null is the only signal checked here.
      EditText alarmNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (alarmNameEditText == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.endTimeContainer;
      LinearLayout endTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (endTimeContainer == null) {
        break missingId;
      }

      id = R.id.endTimeLabel;
      TextView endTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLabel == null) {
        break missingId;
      }

      id = R.id.endTimePicker;
      TimePicker endTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (endTimePicker == null) {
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

      id = R.id.startTimeLabel;
      TextView startTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLabel == null) {
        break missingId;
      }

      id = R.id.startTimePicker;
      TimePicker startTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (startTimePicker == null) {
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

      return new FragmentPlannerAlarmsEditBinding((ConstraintLayout) rootView, alarmNameEditText,
          backButton, endTimeContainer, endTimeLabel, endTimePicker, saveButton, secondaryButton,
          startTimeLabel, startTimePicker, title, weekDaysSelectorList);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID into its
    // full name, for example a string ending in id/endTimePicker when that picker is absent, so
    // the NullPointerException message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
