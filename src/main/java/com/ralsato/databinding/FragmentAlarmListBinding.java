/*
 * Binds the fragment_alarm_list layout, whose root is a RelativeLayout, to three typed views: two
 * text views and a list view. The inflate overloads build the tree and pass it to bind. bind finds
 * each id under the root and returns a binding only when all three exist, and otherwise throws a
 * NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentAlarmListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alarmInfos;

  @NonNull
  public final ListView alarmList;

  @NonNull
  public final TextView empty;

  /**
   * The constructor is private. bind is the only caller, and it supplies views that have already
   * passed their null checks.
   */
  private FragmentAlarmListBinding(@NonNull RelativeLayout rootView, @NonNull TextView alarmInfos,
      @NonNull ListView alarmList, @NonNull TextView empty) {
    this.rootView = rootView;
    this.alarmInfos = alarmInfos;
    this.alarmList = alarmList;
    this.empty = empty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment happens separately
    // below and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmListBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // The lookup order is alarm_infos, alarm_list, then empty. With alarm_list and empty both
    // absent, only alarm_list is named. A found view of the wrong class throws ClassCastException
    // at its assignment.
    missingId: {
      id = R.id.alarm_infos;
      TextView alarmInfos = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfos == null) {
        break missingId;
      }

      id = R.id.alarm_list;
      ListView alarmList = ViewBindings.findChildViewById(rootView, id);
      if (alarmList == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      return new FragmentAlarmListBinding((RelativeLayout) rootView, alarmInfos, alarmList, empty);
    }
    // Reached only through a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
