/*
 * Holds the views of the planner home layout: a LinearLayout root containing alarm, reminders,
 * school-mode and task-mode LinearLayouts, a device RecyclerView and a screen title. Both inflate
 * overloads end in bind, which checks the six IDs in order and throws if any one of them is
 * missing.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentPlannerHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; it is the view a caller places in the hierarchy, while
   * the public fields point at views inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alarmView;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final LinearLayout remindersView;

  @NonNull
  public final LinearLayout schoolModeView;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final LinearLayout taskModeView;

  private FragmentPlannerHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alarmView, @NonNull RecyclerView deviceList,
      @NonNull LinearLayout remindersView, @NonNull LinearLayout schoolModeView,
      @NonNull TextView screenTitle, @NonNull LinearLayout taskModeView) {
    this.rootView = rootView;
    this.alarmView = alarmView;
    this.deviceList = deviceList;
    this.remindersView = remindersView;
    this.schoolModeView = schoolModeView;
    this.screenTitle = screenTitle;
    this.taskModeView = taskModeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation cannot resolve the root's layout parameters against a container,
    // and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false ensures the returned view is the LinearLayout root itself
    // rather than the parent, which bind depends on.
    View root = inflater.inflate(R.layout.fragment_planner_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannerHomeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so a break lands at the throw with the failing ID.
    // When every view is present, the return inside the block is reached and the throw is skipped.
    missingId: {
      id = R.id.alarmView;
      LinearLayout alarmView = ViewBindings.findChildViewById(rootView, id);
      if (alarmView == null) {
        break missingId;
      }

      id = R.id.deviceList;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.remindersView;
      LinearLayout remindersView = ViewBindings.findChildViewById(rootView, id);
      if (remindersView == null) {
        break missingId;
      }

      id = R.id.schoolModeView;
      LinearLayout schoolModeView = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeView == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.taskModeView;
      LinearLayout taskModeView = ViewBindings.findChildViewById(rootView, id);
      if (taskModeView == null) {
        break missingId;
      }

      return new FragmentPlannerHomeBinding((LinearLayout) rootView, alarmView, deviceList,
          remindersView, schoolModeView, screenTitle, taskModeView);
    }
    // Turns the failing numeric ID into its resource name for the exception message; for example,
    // a missing deviceList yields a message ending in id/deviceList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
