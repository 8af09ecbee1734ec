/*
 * Gives typed access to a call-history row, holding a LinearLayout root with date, description,
 * duration and type views. The inflate overloads build the row from its resource and pass the root
 * to bind. bind looks up the four child views by id and throws on the first one missing. bind
 * reuses the root itself as the container field.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class RowItemCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callDate;

  @NonNull
  public final TextView callDescription;

  @NonNull
  public final TextView callDuration;

  @NonNull
  public final ImageView callType;

  /**
   * This is the same object as rootView, because bind casts the root for both.
   */
  @NonNull
  public final LinearLayout container;

  private RowItemCallBinding(@NonNull LinearLayout rootView, @NonNull TextView callDate,
      @NonNull TextView callDescription, @NonNull TextView callDuration, @NonNull ImageView callType,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.callDate = callDate;
    this.callDescription = callDescription;
    this.callDuration = callDuration;
    this.callType = callType;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a row that is not attached and has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only shapes layout parameters. addView below attaches the
    // row, and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.row_item_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemCallBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // Each lookup sets id first, so a break carries the missing view's id to the error path. Order
    // is date, description, duration, then type, and only the first absence is reported.
    missingId: {
      id = R.id.call_date;
      TextView callDate = ViewBindings.findChildViewById(rootView, id);
      if (callDate == null) {
        break missingId;
      }

      id = R.id.call_description;
      TextView callDescription = ViewBindings.findChildViewById(rootView, id);
      if (callDescription == null) {
        break missingId;
      }

      id = R.id.call_duration;
      TextView callDuration = ViewBindings.findChildViewById(rootView, id);
      if (callDuration == null) {
        break missingId;
      }

      id = R.id.call_type;
      ImageView callType = ViewBindings.findChildViewById(rootView, id);
      if (callType == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup or null check. This cast and the
      // one below both require the root to be a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new RowItemCallBinding((LinearLayout) rootView, callDate, callDescription,
          callDuration, callType, container);
    }
    // Example: if call_date, call_description and call_duration are found but call_type is not, id
    // holds R.id.call_type and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
