/*
 * Binds a list screen whose RelativeLayout root holds a Toolbar, a ListView and a TextView with id
 * empty; inflate builds it from the tasks-and-rewards list layout and bind checks the three
 * children in order, throwing with the resource name of the first one absent.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentTasksAndRewardsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up as R.id.empty from the app's own R class, not android.R.id.empty.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView tasksList;

  @NonNull
  public final Toolbar toolbar;

  private FragmentTasksAndRewardsListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView empty, @NonNull ListView tasksList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.empty = empty;
    this.tasksList = tasksList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTasksAndRewardsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTasksAndRewardsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the RelativeLayout root itself, which bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.fragment_tasks_and_rewards_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTasksAndRewardsListBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break skips the constructor with id still set, so an absent list gives
    // a message ending in ":id/tasks_list".
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.tasks_list;
      ListView tasksList = ViewBindings.findChildViewById(rootView, id);
      if (tasksList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout and runs only after all
      // three children are found.
      return new FragmentTasksAndRewardsListBinding((RelativeLayout) rootView, empty, tasksList,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
