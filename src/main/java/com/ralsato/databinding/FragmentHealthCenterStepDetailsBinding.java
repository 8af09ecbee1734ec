/*
 * Binds the step details layout: inflate creates the view tree and bind looks up fifteen child
 * views by id. These include three BarChart views, their LinearLayout sections and a ScrollView,
 * all kept in public final fields beside the private ConstraintLayout root. Construction goes only
 * through bind, which returns a fully populated binding or throws naming the first missing id.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.ralsato.R;

public final class FragmentHealthCenterStepDetailsBinding implements ViewBinding {
  /**
   * bind casts the inflated root to this type, so the step details layout must have a
   * ConstraintLayout as its top element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Each BarChart field needs its layout element to be a BarChart or subclass; a different type
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final BarChart calorieBarChart;

  @NonNull
  public final LinearLayout calorieView;

  /**
   * The element with id container must be a ScrollView or subclass; it is found among the root's
   * descendants, not as the root.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final Button dayButton;

  @NonNull
  public final BarChart distanceBarChart;

  @NonNull
  public final LinearLayout distanceView;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final Button monthButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rangeSelectView;

  @NonNull
  public final BarChart stepsBarChart;

  @NonNull
  public final LinearLayout stepsView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final Button weekButton;

  private FragmentHealthCenterStepDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull BarChart calorieBarChart,
      @NonNull LinearLayout calorieView, @NonNull ScrollView container, @NonNull Button dayButton,
      @NonNull BarChart distanceBarChart, @NonNull LinearLayout distanceView,
      @NonNull ConstraintLayout loadingView, @NonNull Button monthButton,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout rangeSelectView,
      @NonNull BarChart stepsBarChart, @NonNull LinearLayout stepsView,
      @NonNull LinearLayout toolbar, @NonNull Button weekButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.calorieBarChart = calorieBarChart;
    this.calorieView = calorieView;
    this.container = container;
    this.dayButton = dayButton;
    this.distanceBarChart = distanceBarChart;
    this.distanceView = distanceView;
    this.loadingView = loadingView;
    this.monthButton = monthButton;
    this.progressBar = progressBar;
    this.rangeSelectView = rangeSelectView;
    this.stepsBarChart = stepsBarChart;
    this.stepsView = stepsView;
    this.toolbar = toolbar;
    this.weekButton = weekButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthCenterStepDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout params
    // come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthCenterStepDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root rather than parent, which
    // bind needs as the view to search and cast.
    View root = inflater.inflate(R.layout.fragment_health_center_step_details, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed bind leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHealthCenterStepDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches below the root; a null here, as for any later lookup, ends the
      // block with id naming this view.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.calorieBarChart;
      BarChart calorieBarChart = ViewBindings.findChildViewById(rootView, id);
      if (calorieBarChart == null) {
        break missingId;
      }

      id = R.id.calorieView;
      LinearLayout calorieView = ViewBindings.findChildViewById(rootView, id);
      if (calorieView == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dayButton;
      Button dayButton = ViewBindings.findChildViewById(rootView, id);
      if (dayButton == null) {
        break missingId;
      }

      id = R.id.distanceBarChart;
      BarChart distanceBarChart = ViewBindings.findChildViewById(rootView, id);
      if (distanceBarChart == null) {
        break missingId;
      }

      id = R.id.distanceView;
      LinearLayout distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.monthButton;
      Button monthButton = ViewBindings.findChildViewById(rootView, id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rangeSelectView;
      LinearLayout rangeSelectView = ViewBindings.findChildViewById(rootView, id);
      if (rangeSelectView == null) {
        break missingId;
      }

      id = R.id.stepsBarChart;
      BarChart stepsBarChart = ViewBindings.findChildViewById(rootView, id);
      if (stepsBarChart == null) {
        break missingId;
      }

      id = R.id.stepsView;
      LinearLayout stepsView = ViewBindings.findChildViewById(rootView, id);
      if (stepsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.weekButton;
      Button weekButton = ViewBindings.findChildViewById(rootView, id);
      if (weekButton == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups returned non-null views.
      return new FragmentHealthCenterStepDetailsBinding((ConstraintLayout) rootView, backButton,
          calorieBarChart, calorieView, container, dayButton, distanceBarChart, distanceView,
          loadingView, monthButton, progressBar, rangeSelectView, stepsBarChart, stepsView, toolbar,
          weekButton);
    }
    // Reached only by a break. If backButton, calorieBarChart and calorieView exist but container
    // does not, id still holds R.id.container and the remaining eleven lookups are skipped. The
    // message then names that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
