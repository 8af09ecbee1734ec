/*
 * Binds the activity_add_task_and_reward layout, which has a RelativeLayout root, to fields for
 * its progress bar, content frame and toolbar. Both inflate overloads end in bind. bind looks the
 * three children up in a fixed order and either returns a binding with all of them set or throws
 * for the first one missing.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ActivityAddTaskAndRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar activitySpinner;

  @NonNull
  public final FrameLayout contentFragment;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddTaskAndRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar activitySpinner, @NonNull FrameLayout contentFragment,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activitySpinner = activitySpinner;
    this.contentFragment = contentFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTaskAndRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTaskAndRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; it is added below only on request, and with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_add_task_and_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTaskAndRewardBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and leaves id as the ID of the lookup that
    // failed; for example, if contentFragment is absent, id holds R.id.contentFragment and toolbar
    // is never looked up.
    missingId: {
      id = R.id.activity_spinner;
      ProgressBar activitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (activitySpinner == null) {
        break missingId;
      }

      id = R.id.contentFragment;
      FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a wrong root type shows up as
      // ClassCastException here rather than as a missing-view error.
      return new ActivityAddTaskAndRewardBinding((RelativeLayout) rootView, activitySpinner,
          contentFragment, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
