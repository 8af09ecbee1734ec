/*
 * Binds the spo2 details layout by the same path: inflate creates the view tree and bind resolves
 * ten required children by id into public final fields. The ConstraintLayout root is kept private
 * behind getRoot(). Either every field is set to a non-null view, or bind throws before any
 * binding exists.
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

public final class FragmentHealthCenterSpo2DetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button dayButton;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final Button monthButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rangeSelectView;

  /**
   * The layout element with id spo2Chart must be a LineChart or subclass, otherwise bind fails
   * with ClassCastException.
   */
  @NonNull
  public final LineChart spo2Chart;

  @NonNull
  public final LinearLayout spo2View;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final Button weekButton;

  /**
   * Private, so instances come only from bind after each argument has been checked for null.
   */
  private FragmentHealthCenterSpo2DetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull Button dayButton,
      @NonNull ConstraintLayout loadingView, @NonNull Button monthButton,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout rangeSelectView,
      @NonNull LineChart spo2Chart, @NonNull LinearLayout spo2View,
      @NonNull LinearLayout toolbar, @NonNull Button weekButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dayButton = dayButton;
    this.loadingView = loadingView;
    this.monthButton = monthButton;
    this.progressBar = progressBar;
    this.rangeSelectView = rangeSelectView;
    this.spo2Chart = spo2Chart;
    this.spo2View = spo2View;
    this.toolbar = toolbar;
    this.weekButton = weekButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthCenterSpo2DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthCenterSpo2DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the result is this layout's root even when parent is given;
    // attaching is done next.
    View root = inflater.inflate(R.layout.fragment_health_center_spo2_details, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthCenterSpo2DetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.backButton;
      // Lookups run in field order; the first one that finds nothing decides which id the
      // exception reports.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dayButton;
      Button dayButton = ViewBindings.findChildViewById(rootView, id);
      if (dayButton == null) {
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

      id = R.id.spo2Chart;
      LineChart spo2Chart = ViewBindings.findChildViewById(rootView, id);
      if (spo2Chart == null) {
        break missingId;
      }

      id = R.id.spo2View;
      LinearLayout spo2View = ViewBindings.findChildViewById(rootView, id);
      if (spo2View == null) {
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

      // All ten children are non-null here; the cast still needs the root element to be a
      // ConstraintLayout.
      return new FragmentHealthCenterSpo2DetailsBinding((ConstraintLayout) rootView, backButton,
          dayButton, loadingView, monthButton, progressBar, rangeSelectView, spo2Chart, spo2View,
          toolbar, weekButton);
    }
    // Only reachable via a break. For example, if rangeSelectView is absent, id holds
    // R.id.rangeSelectView, and getResourceName turns it into a readable package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
