/*
 * Binds the task list screen's layout to six typed view fields, giving callers direct handles on
 * the add and back controls, the list, an empty-state text, a title and a logo. Both inflate
 * overloads funnel into bind. bind looks up each view by ID in field order and builds the instance
 * only after all six are found. The root view is held privately and returned by getRoot as a
 * ConstraintLayout.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentPlannerTaskListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView emptyTaskView;

  @NonNull
  public final RecyclerView taskList;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toolbarLogo;

  /**
   * Only bind calls this, after confirming every argument is non-null, so the public final fields
   * are never null on a constructed binding.
   */
  private FragmentPlannerTaskListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addButton, @NonNull ImageView backButton, @NonNull TextView emptyTaskView,
      @NonNull RecyclerView taskList, @NonNull TextView title, @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.emptyTaskView = emptyTaskView;
    this.taskList = taskList;
    this.title = title;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannerTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, the only combination that cannot reach
    // addView on a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannerTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the branch below does it by hand. The result of inflate is
    // therefore always the layout's own root and can go straight to bind.
    View root = inflater.inflate(R.layout.fragment_planner_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannerTaskListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block exits early through break, so falling out of it can only mean a lookup
    // returned null. The code after the block has no success path.
    missingId: {
      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyTaskView;
      TextView emptyTaskView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTaskView == null) {
        break missingId;
      }

      id = R.id.taskList;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarLogo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the given root is some other
      // view class.
      return new FragmentPlannerTaskListBinding((ConstraintLayout) rootView, addButton, backButton,
          emptyTaskView, taskList, title, toolbarLogo);
    }
    // getResourceName turns the numeric ID into its package:id/name form, for example
    // package:id/emptyTaskView when that view is absent, so the exception points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
