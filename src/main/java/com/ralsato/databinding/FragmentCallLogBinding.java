/*
 * Binds the fragment_call_log layout, exposing a TextView and a ListView found by id under a
 * LinearLayout root. inflate inflates the layout, optionally adds it to a parent, and passes the
 * root to bind. bind returns a binding only if both children are present; otherwise it throws a
 * NullPointerException with the name of the absent id.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentCallLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callLogInfos;

  @NonNull
  public final ListView callLogList;

  /**
   * Private; bind is its only caller, and it calls it only after both lookups succeeded, so
   * neither field is ever null.
   */
  private FragmentCallLogBinding(@NonNull LinearLayout rootView, @NonNull TextView callLogInfos,
      @NonNull ListView callLogList) {
    this.rootView = rootView;
    this.callLogInfos = callLogInfos;
    this.callLogList = callLogList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so bind always receives the layout's root rather
    // than the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_call_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallLogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // call_log_infos is checked first, so if both views are absent the message names
    // call_log_infos.
    missingId: {
      id = R.id.call_log_infos;
      TextView callLogInfos = ViewBindings.findChildViewById(rootView, id);
      if (callLogInfos == null) {
        break missingId;
      }

      id = R.id.call_log_list;
      ListView callLogList = ViewBindings.findChildViewById(rootView, id);
      if (callLogList == null) {
        break missingId;
      }

      return new FragmentCallLogBinding((LinearLayout) rootView, callLogInfos, callLogList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
