/*
 * Holds the weekday label of the item_planner_weekday_selector layout and its root, with the root
 * also published as container. inflate creates the tree and defers to bind. bind resolves the
 * single required child and throws a NullPointerException with the view's resource name if it is
 * absent.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ItemPlannerWeekdaySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, since no separate container view is looked up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView weekday;

  private ItemPlannerWeekdaySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView weekday) {
    this.rootView = rootView;
    this.container = container;
    this.weekday = weekday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlannerWeekdaySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlannerWeekdaySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is null when called from the one-argument overload, and it is then used neither for
    // layout params nor for addView.
    View root = inflater.inflate(R.layout.item_planner_weekday_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlannerWeekdaySelectorBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      // This cast runs first, so a non-ConstraintLayout root throws ClassCastException even before
      // the weekday lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.weekday;
      TextView weekday = ViewBindings.findChildViewById(rootView, id);
      if (weekday == null) {
        break missingId;
      }

      return new ItemPlannerWeekdaySelectorBinding((ConstraintLayout) rootView, container, weekday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
