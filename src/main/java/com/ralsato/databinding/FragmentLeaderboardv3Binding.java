/*
 * Binds the views of the fragment_leaderboardv3 layout to typed final fields, so callers can reach
 * them without repeated lookups. Either inflate overload turns the layout resource into a view
 * tree and passes its root to bind. bind finds twenty required child views by id in a fixed order
 * and hands them, with the root, to the private constructor. If any id is not found, bind stops at
 * the first one and throws a NullPointerException naming it, so a returned binding never holds a
 * null view. The instance keeps no other state, and every field points into the one tree returned
 * by getRoot().
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralsato.R;

public final class FragmentLeaderboardv3Binding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to ConstraintLayout, so the layout's
   * outermost element has to be one or the cast fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar activitySpinner;

  @NonNull
  public final LineChart leaderboardCalories;

  @NonNull
  public final TextView leaderboardCaloriesTitle;

  /**
   * Only located by id here; this class does no setup on it, so its adapter and pages are left to
   * the caller.
   */
  @NonNull
  public final ViewPager2 leaderboardDevicesList;

  @NonNull
  public final LineChart leaderboardDistance;

  @NonNull
  public final TextView leaderboardDistanceTitle;

  @NonNull
  public final FloatingActionButton leaderboardGoalSet;

  /**
   * A ScrollView found inside the root, distinct from rootView itself; bind searches from the
   * root, so where each view sits in the tree does not matter to this class.
   */
  @NonNull
  public final ScrollView leaderboardLayout;

  @NonNull
  public final ProgressBar leaderboardStepDay;

  @NonNull
  public final TextView leaderboardStepDayGoal;

  /**
   * Typed as plain View, so the element with this id can be of any view class and no narrower cast
   * is made.
   */
  @NonNull
  public final View leaderboardStepDayGoalTick;

  @NonNull
  public final TextView leaderboardStepDayTitle;

  @NonNull
  public final TextView leaderboardStepDayValue;

  @NonNull
  public final ProgressBar leaderboardStepMonth;

  @NonNull
  public final TextView leaderboardStepMonthTitle;

  @NonNull
  public final TextView leaderboardStepMonthValue;

  @NonNull
  public final TextView leaderboardStepTitle;

  @NonNull
  public final ProgressBar leaderboardStepWeek;

  @NonNull
  public final TextView leaderboardStepWeekTitle;

  @NonNull
  public final TextView leaderboardStepWeekValue;

  /**
   * Private, so the only path to an instance is bind, which calls it after all twenty lookups
   * returned non-null; each argument is stored unchanged.
   */
  private FragmentLeaderboardv3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar activitySpinner, @NonNull LineChart leaderboardCalories,
      @NonNull TextView leaderboardCaloriesTitle, @NonNull ViewPager2 leaderboardDevicesList,
      @NonNull LineChart leaderboardDistance, @NonNull TextView leaderboardDistanceTitle,
      @NonNull FloatingActionButton leaderboardGoalSet, @NonNull ScrollView leaderboardLayout,
      @NonNull ProgressBar leaderboardStepDay, @NonNull TextView leaderboardStepDayGoal,
      @NonNull View leaderboardStepDayGoalTick, @NonNull TextView leaderboardStepDayTitle,
      @NonNull TextView leaderboardStepDayValue, @NonNull ProgressBar leaderboardStepMonth,
      @NonNull TextView leaderboardStepMonthTitle, @NonNull TextView leaderboardStepMonthValue,
      @NonNull TextView leaderboardStepTitle, @NonNull ProgressBar leaderboardStepWeek,
      @NonNull TextView leaderboardStepWeekTitle, @NonNull TextView leaderboardStepWeekValue) {
    this.rootView = rootView;
    this.activitySpinner = activitySpinner;
    this.leaderboardCalories = leaderboardCalories;
    this.leaderboardCaloriesTitle = leaderboardCaloriesTitle;
    this.leaderboardDevicesList = leaderboardDevicesList;
    this.leaderboardDistance = leaderboardDistance;
    this.leaderboardDistanceTitle = leaderboardDistanceTitle;
    this.leaderboardGoalSet = leaderboardGoalSet;
    this.leaderboardLayout = leaderboardLayout;
    this.leaderboardStepDay = leaderboardStepDay;
    this.leaderboardStepDayGoal = leaderboardStepDayGoal;
    this.leaderboardStepDayGoalTick = leaderboardStepDayGoalTick;
    this.leaderboardStepDayTitle = leaderboardStepDayTitle;
    this.leaderboardStepDayValue = leaderboardStepDayValue;
    this.leaderboardStepMonth = leaderboardStepMonth;
    this.leaderboardStepMonthTitle = leaderboardStepMonthTitle;
    this.leaderboardStepMonthValue = leaderboardStepMonthValue;
    this.leaderboardStepTitle = leaderboardStepTitle;
    this.leaderboardStepWeek = leaderboardStepWeek;
    this.leaderboardStepWeekTitle = leaderboardStepWeekTitle;
    this.leaderboardStepWeekValue = leaderboardStepWeekValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was passed to bind; adding it to a parent is the caller's
    // job unless inflate attached it.
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardv3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no container to derive layout params for the root, and nothing is
    // attached, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardv3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given: the parent only supplies
    // layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_leaderboardv3, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation; because the inflater returned the layout's own root
      // rather than the parent, bind receives the layout root in both cases.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardv3Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id being checked after a break
    // jumps out of it.
    int id;
    // Each lookup writes its id first, then breaks on null, so the block ends either in the return
    // with all views found or at the throw below with id set to the first missing one; later
    // lookups are skipped once one fails.
    missingId: {
      id = R.id.activity_spinner;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches; the result is cast to the assignment's type, so a view of the wrong class fails
      // here with ClassCastException.
      ProgressBar activitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (activitySpinner == null) {
        break missingId;
      }

      id = R.id.leaderboard_calories;
      LineChart leaderboardCalories = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardCalories == null) {
        break missingId;
      }

      id = R.id.leaderboard_calories_title;
      TextView leaderboardCaloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardCaloriesTitle == null) {
        break missingId;
      }

      id = R.id.leaderboard_devices_list;
      ViewPager2 leaderboardDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardDevicesList == null) {
        break missingId;
      }

      id = R.id.leaderboard_distance;
      LineChart leaderboardDistance = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardDistance == null) {
        break missingId;
      }

      id = R.id.leaderboard_distance_title;
      TextView leaderboardDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardDistanceTitle == null) {
        break missingId;
      }

      id = R.id.leaderboard_goal_set;
      FloatingActionButton leaderboardGoalSet = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardGoalSet == null) {
        break missingId;
      }

      id = R.id.leaderboard_layout;
      ScrollView leaderboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardLayout == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_day;
      ProgressBar leaderboardStepDay = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepDay == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_day_goal;
      TextView leaderboardStepDayGoal = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepDayGoal == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_day_goal_tick;
      View leaderboardStepDayGoalTick = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepDayGoalTick == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_day_title;
      TextView leaderboardStepDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepDayTitle == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_day_value;
      TextView leaderboardStepDayValue = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepDayValue == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_month;
      ProgressBar leaderboardStepMonth = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepMonth == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_month_title;
      TextView leaderboardStepMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepMonthTitle == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_month_value;
      TextView leaderboardStepMonthValue = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepMonthValue == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_title;
      TextView leaderboardStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepTitle == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_week;
      ProgressBar leaderboardStepWeek = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepWeek == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_week_title;
      TextView leaderboardStepWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepWeekTitle == null) {
        break missingId;
      }

      id = R.id.leaderboard_step_week_value;
      TextView leaderboardStepWeekValue = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStepWeekValue == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView itself is cast rather than looked up,
      // so it is never checked against an id.
      return new FragmentLeaderboardv3Binding((ConstraintLayout) rootView, activitySpinner,
          leaderboardCalories, leaderboardCaloriesTitle, leaderboardDevicesList,
          leaderboardDistance, leaderboardDistanceTitle, leaderboardGoalSet, leaderboardLayout,
          leaderboardStepDay, leaderboardStepDayGoal, leaderboardStepDayGoalTick,
          leaderboardStepDayTitle, leaderboardStepDayValue, leaderboardStepMonth,
          leaderboardStepMonthTitle, leaderboardStepMonthValue, leaderboardStepTitle,
          leaderboardStepWeek, leaderboardStepWeekTitle, leaderboardStepWeekValue);
    }
    // getResourceName turns the numeric id into its full resource name, e.g. a missing
    // leaderboard_calories yields a name ending in id/leaderboard_calories.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; views already found are simply dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
