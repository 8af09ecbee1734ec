/*
 * Gives typed access to the two children of the item_planner_scheduled_time layout, a remove
 * button and a time label. Creation goes either through inflate, which hands the new root to bind,
 * or straight through bind. Either way every field is non-null, since bind throws rather than
 * construct a binding with a missing view.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ItemPlannerScheduledTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final TextView time;

  private ItemPlannerScheduledTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton removeButton, @NonNull TextView time) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlannerScheduledTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlannerScheduledTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. attachToParent only decides whether addView runs, and
    // addView throws if parent is null.
    View root = inflater.inflate(R.layout.item_planner_scheduled_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlannerScheduledTimeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each lookup first stores its ID in id, so a break leaves the ID of the failing view. If
    // removeButton is missing, the time lookup is never tried.
    missingId: {
      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root type is checked only by this cast, so a root of another type fails with
      // ClassCastException after both lookups succeed.
      return new ItemPlannerScheduledTimeBinding((ConstraintLayout) rootView, removeButton, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
