/*
 * Inflates or wraps the fragment_health_center_summary layout and exposes its root ScrollView and
 * thirty child views as typed, final fields. Both inflate overloads lead to bind. bind looks up
 * every required id under the root in a fixed order, and only then calls the private constructor,
 * so an instance exists only when all thirty views were found. A missing id ends bind with a
 * NullPointerException naming that id. A root or child of the wrong class ends it with a
 * ClassCastException. The fields are assigned once and never change, so one instance stays tied to
 * one inflated view tree.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentHealthCenterSummaryBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the top-level view only through getRoot, typed as the layout's
   * outer ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds the view whose layout id has the same name. None is ever null,
   * because bind refuses to build the object unless every lookup succeeded.
   */
  @NonNull
  public final TextView bloodOxygen;

  @NonNull
  public final LinearLayout calorieView;

  @NonNull
  public final TextView calories;

  @NonNull
  public final LinearLayout caloriesTitle;

  /**
   * The only RecyclerView in the layout; this class stores the reference and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView distance;

  @NonNull
  public final LinearLayout distanceTitle;

  @NonNull
  public final LinearLayout distanceView;

  /**
   * Typed as ImageButton, so bind fails with a ClassCastException if the view with this id is some
   * other class of image view.
   */
  @NonNull
  public final ImageButton editGoalButton;

  @NonNull
  public final LinearLayout goalTitle;

  @NonNull
  public final LinearLayout goalView;

  @NonNull
  public final TextView heartRate;

  @NonNull
  public final LinearLayout heartRateView;

  @NonNull
  public final TextView lastUpdatedTextView;

  @NonNull
  public final TextView monthStepCount;

  /**
   * One of three ProgressBar fields (monthStepProgressBar, todayStepProgressBar,
   * weekStepProgressBar), which sit alongside TextView fields with the same prefixes.
   */
  @NonNull
  public final ProgressBar monthStepProgressBar;

  @NonNull
  public final LinearLayout oxygenView;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final TextView sleep;

  @NonNull
  public final LinearLayout sleepView;

  @NonNull
  public final LinearLayout stepCountInterval;

  @NonNull
  public final LinearLayout stepCountProgressBars;

  @NonNull
  public final LinearLayout stepCountTitle;

  @NonNull
  public final LinearLayout stepCountValues;

  /**
   * The only ConstraintLayout field; the other containers are LinearLayouts, so changing this
   * view's class in the layout breaks the cast in bind.
   */
  @NonNull
  public final ConstraintLayout stepCountView;

  @NonNull
  public final TextView stepGoal;

  @NonNull
  public final TextView todayStepCount;

  @NonNull
  public final ProgressBar todayStepProgressBar;

  @NonNull
  public final TextView weekStepCount;

  @NonNull
  public final ProgressBar weekStepProgressBar;

  /**
   * Only bind calls this. Parameters follow the fields sorted by name, and many share a type, so
   * swapping two TextView or LinearLayout arguments would compile and silently bind views to the
   * wrong fields.
   */
  private FragmentHealthCenterSummaryBinding(@NonNull ScrollView rootView,
      @NonNull TextView bloodOxygen, @NonNull LinearLayout calorieView, @NonNull TextView calories,
      @NonNull LinearLayout caloriesTitle, @NonNull RecyclerView deviceList,
      @NonNull TextView distance, @NonNull LinearLayout distanceTitle,
      @NonNull LinearLayout distanceView, @NonNull ImageButton editGoalButton,
      @NonNull LinearLayout goalTitle, @NonNull LinearLayout goalView, @NonNull TextView heartRate,
      @NonNull LinearLayout heartRateView, @NonNull TextView lastUpdatedTextView,
      @NonNull TextView monthStepCount, @NonNull ProgressBar monthStepProgressBar,
      @NonNull LinearLayout oxygenView, @NonNull TextView screenTitle, @NonNull TextView sleep,
      @NonNull LinearLayout sleepView, @NonNull LinearLayout stepCountInterval,
      @NonNull LinearLayout stepCountProgressBars, @NonNull LinearLayout stepCountTitle,
      @NonNull LinearLayout stepCountValues, @NonNull ConstraintLayout stepCountView,
      @NonNull TextView stepGoal, @NonNull TextView todayStepCount,
      @NonNull ProgressBar todayStepProgressBar, @NonNull TextView weekStepCount,
      @NonNull ProgressBar weekStepProgressBar) {
    this.rootView = rootView;
    this.bloodOxygen = bloodOxygen;
    this.calorieView = calorieView;
    this.calories = calories;
    this.caloriesTitle = caloriesTitle;
    this.deviceList = deviceList;
    this.distance = distance;
    this.distanceTitle = distanceTitle;
    this.distanceView = distanceView;
    this.editGoalButton = editGoalButton;
    this.goalTitle = goalTitle;
    this.goalView = goalView;
    this.heartRate = heartRate;
    this.heartRateView = heartRateView;
    this.lastUpdatedTextView = lastUpdatedTextView;
    this.monthStepCount = monthStepCount;
    this.monthStepProgressBar = monthStepProgressBar;
    this.oxygenView = oxygenView;
    this.screenTitle = screenTitle;
    this.sleep = sleep;
    this.sleepView = sleepView;
    this.stepCountInterval = stepCountInterval;
    this.stepCountProgressBars = stepCountProgressBars;
    this.stepCountTitle = stepCountTitle;
    this.stepCountValues = stepCountValues;
    this.stepCountView = stepCountView;
    this.stepGoal = stepGoal;
    this.todayStepCount = todayStepCount;
    this.todayStepProgressBar = todayStepProgressBar;
    this.weekStepCount = weekStepCount;
    this.weekStepProgressBar = weekStepProgressBar;
  }

  /**
   * Returns the same object that was passed to bind, now typed as ScrollView; every public field
   * is a view beneath it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. Without a parent the inflater has no
   * container to build the root's layout parameters from, so layout_* attributes on the root
   * element are not applied.
   */
  @NonNull
  public static FragmentHealthCenterSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthCenterSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout parameters for the root. Attachment
    // is always false here, so the inflater returns the layout root itself rather than the parent,
    // and bind receives the ScrollView it casts.
    View root = inflater.inflate(R.layout.fragment_health_center_summary, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated; rootView must be the layout's ScrollView, not a
   * parent that contains it.
   */
  @NonNull
  public static FragmentHealthCenterSummaryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Each step assigns id before searching, so after a break id still holds the id that failed.
      // For example, if sleep is absent, the eighteen lookups before it succeeded and id is
      // R.id.sleep.
      id = R.id.bloodOxygen;
      // findChildViewById returns a type inferred from the local variable, so a view of another
      // class with this id fails the implicit cast with a ClassCastException instead of returning
      // null.
      TextView bloodOxygen = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygen == null) {
        break missingId;
      }

      id = R.id.calorieView;
      LinearLayout calorieView = ViewBindings.findChildViewById(rootView, id);
      if (calorieView == null) {
        break missingId;
      }

      id = R.id.calories;
      TextView calories = ViewBindings.findChildViewById(rootView, id);
      if (calories == null) {
        break missingId;
      }

      id = R.id.caloriesTitle;
      LinearLayout caloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (caloriesTitle == null) {
        break missingId;
      }

      id = R.id.deviceList;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distanceTitle;
      LinearLayout distanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceTitle == null) {
        break missingId;
      }

      id = R.id.distanceView;
      LinearLayout distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.editGoalButton;
      ImageButton editGoalButton = ViewBindings.findChildViewById(rootView, id);
      if (editGoalButton == null) {
        break missingId;
      }

      id = R.id.goalTitle;
      LinearLayout goalTitle = ViewBindings.findChildViewById(rootView, id);
      if (goalTitle == null) {
        break missingId;
      }

      id = R.id.goalView;
      LinearLayout goalView = ViewBindings.findChildViewById(rootView, id);
      if (goalView == null) {
        break missingId;
      }

      id = R.id.heartRate;
      TextView heartRate = ViewBindings.findChildViewById(rootView, id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.heartRateView;
      LinearLayout heartRateView = ViewBindings.findChildViewById(rootView, id);
      if (heartRateView == null) {
        break missingId;
      }

      id = R.id.lastUpdatedTextView;
      TextView lastUpdatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedTextView == null) {
        break missingId;
      }

      id = R.id.monthStepCount;
      TextView monthStepCount = ViewBindings.findChildViewById(rootView, id);
      if (monthStepCount == null) {
        break missingId;
      }

      id = R.id.monthStepProgressBar;
      ProgressBar monthStepProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (monthStepProgressBar == null) {
        break missingId;
      }

      id = R.id.oxygenView;
      LinearLayout oxygenView = ViewBindings.findChildViewById(rootView, id);
      if (oxygenView == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.sleep;
      TextView sleep = ViewBindings.findChildViewById(rootView, id);
      if (sleep == null) {
        break missingId;
      }

      id = R.id.sleepView;
      LinearLayout sleepView = ViewBindings.findChildViewById(rootView, id);
      if (sleepView == null) {
        break missingId;
      }

      id = R.id.stepCountInterval;
      LinearLayout stepCountInterval = ViewBindings.findChildViewById(rootView, id);
      if (stepCountInterval == null) {
        break missingId;
      }

      id = R.id.stepCountProgressBars;
      LinearLayout stepCountProgressBars = ViewBindings.findChildViewById(rootView, id);
      if (stepCountProgressBars == null) {
        break missingId;
      }

      id = R.id.stepCountTitle;
      LinearLayout stepCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepCountTitle == null) {
        break missingId;
      }

      id = R.id.stepCountValues;
      LinearLayout stepCountValues = ViewBindings.findChildViewById(rootView, id);
      if (stepCountValues == null) {
        break missingId;
      }

      id = R.id.stepCountView;
      ConstraintLayout stepCountView = ViewBindings.findChildViewById(rootView, id);
      if (stepCountView == null) {
        break missingId;
      }

      id = R.id.stepGoal;
      TextView stepGoal = ViewBindings.findChildViewById(rootView, id);
      if (stepGoal == null) {
        break missingId;
      }

      id = R.id.todayStepCount;
      TextView todayStepCount = ViewBindings.findChildViewById(rootView, id);
      if (todayStepCount == null) {
        break missingId;
      }

      id = R.id.todayStepProgressBar;
      ProgressBar todayStepProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (todayStepProgressBar == null) {
        break missingId;
      }

      id = R.id.weekStepCount;
      TextView weekStepCount = ViewBindings.findChildViewById(rootView, id);
      if (weekStepCount == null) {
        break missingId;
      }

      id = R.id.weekStepProgressBar;
      ProgressBar weekStepProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (weekStepProgressBar == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeeded. The cast throws a ClassCastException if
      // the layout's root is not a ScrollView.
      return new FragmentHealthCenterSummaryBinding((ScrollView) rootView, bloodOxygen, calorieView,
          calories, caloriesTitle, deviceList, distance, distanceTitle, distanceView, editGoalButton,
          goalTitle, goalView, heartRate, heartRateView, lastUpdatedTextView, monthStepCount,
          monthStepProgressBar, oxygenView, screenTitle, sleep, sleepView, stepCountInterval,
          stepCountProgressBars, stepCountTitle, stepCountValues, stepCountView, stepGoal,
          todayStepCount, todayStepProgressBar, weekStepCount, weekStepProgressBar);
    }
    // getResourceName turns the numeric id into package:type/entry form, such as
    // com.ralsato:id/sleep, for the message. It throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
