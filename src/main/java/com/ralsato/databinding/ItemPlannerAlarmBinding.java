/*
 * Wraps the item_planner_alarm layout so callers get its title, its description text and its
 * on/off switch as typed fields, plus the root reused as container. inflate builds the tree and
 * passes its root to bind. bind looks up the three children in turn and, if one is absent, throws
 * a NullPointerException carrying that view's resource name instead of returning a half-filled
 * binding.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ItemPlannerAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmDescription;

  @NonNull
  public final SwitchCompat alarmSwitch;

  @NonNull
  public final TextView alarmTitle;

  /**
   * Set from the root view itself in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  private ItemPlannerAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alarmDescription, @NonNull SwitchCompat alarmSwitch,
      @NonNull TextView alarmTitle, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.alarmDescription = alarmDescription;
    this.alarmSwitch = alarmSwitch;
    this.alarmTitle = alarmTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlannerAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlannerAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so here the parent only provides
    // layout params. addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_planner_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlannerAlarmBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      id = R.id.alarmDescription;
      TextView alarmDescription = ViewBindings.findChildViewById(rootView, id);
      if (alarmDescription == null) {
        break missingId;
      }

      id = R.id.alarmSwitch;
      SwitchCompat alarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmSwitch == null) {
        break missingId;
      }

      id = R.id.alarmTitle;
      TextView alarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmTitle == null) {
        break missingId;
      }

      // The root needs no lookup, and this cast comes after the child checks, so a missing child
      // is reported before a wrong root type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemPlannerAlarmBinding((ConstraintLayout) rootView, alarmDescription, alarmSwitch,
          alarmTitle, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
