/*
 * Binds the heart details layout: inflate builds the view tree from its layout resource and passes
 * the root to bind. bind looks up ten child views by id and stores them in public final fields
 * beside the private root. bind either returns a binding with every field non-null or throws, so
 * callers can use the fields without null checks.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.ralsato.R;

public final class FragmentHealthCenterHeartDetailsBinding implements ViewBinding {
  /**
   * bind casts the inflated root to ConstraintLayout, so the layout's top element must be one;
   * callers reach it only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button dayButton;

  @NonNull
  public final LinearLayout distanceView;

  /**
   * The element with id heartChart must be a LineChart or subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LineChart heartChart;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final Button monthButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rangeSelectView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final Button weekButton;

  private FragmentHealthCenterHeartDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull Button dayButton,
      @NonNull LinearLayout distanceView, @NonNull LineChart heartChart,
      @NonNull ConstraintLayout loadingView, @NonNull Button monthButton,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout rangeSelectView,
      @NonNull LinearLayout toolbar, @NonNull Button weekButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dayButton = dayButton;
    this.distanceView = distanceView;
    this.heartChart = heartChart;
    this.loadingView = loadingView;
    this.monthButton = monthButton;
    this.progressBar = progressBar;
    this.rangeSelectView = rangeSelectView;
    this.toolbar = toolbar;
    this.weekButton = weekButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthCenterHeartDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthCenterHeartDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and any attaching happens below, so the returned view is
    // the layout's own root. parent still lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_health_center_heart_details, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing a required view is already attached to parent
    // when bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentHealthCenterHeartDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.backButton;
      // Searches the root's descendants, not the root itself; null means no view with this id
      // exists below it.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dayButton;
      Button dayButton = ViewBindings.findChildViewById(rootView, id);
      if (dayButton == null) {
        break missingId;
      }

      id = R.id.distanceView;
      LinearLayout distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.heartChart;
      LineChart heartChart = ViewBindings.findChildViewById(rootView, id);
      if (heartChart == null) {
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

      return new FragmentHealthCenterHeartDetailsBinding((ConstraintLayout) rootView, backButton,
          dayButton, distanceView, heartChart, loadingView, monthButton, progressBar,
          rangeSelectView, toolbar, weekButton);
    }
    // Only reached through a break, as the block ends in a return. If backButton and dayButton are
    // found but distanceView is not, id still holds R.id.distanceView and the later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
