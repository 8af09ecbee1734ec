/*
 * Binds the dialog_remove_alarm layout: a RelativeLayout root holding Cancel and Ok buttons and a
 * message TextView. inflate builds the tree and passes it to bind. bind looks up the three
 * children by id and exposes the root itself as LayoutRoot, so LayoutRoot and getRoot() are the
 * same object. A missing child makes bind throw a NullPointerException that names its id.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class DialogRemoveAlarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button Cancel;

  /**
   * Refers to the same RelativeLayout as rootView; bind never searches for it.
   */
  @NonNull
  public final RelativeLayout LayoutRoot;

  @NonNull
  public final Button Ok;

  @NonNull
  public final TextView TextViewCommonMessage;

  private DialogRemoveAlarmBinding(@NonNull RelativeLayout rootView, @NonNull Button Cancel,
      @NonNull RelativeLayout LayoutRoot, @NonNull Button Ok,
      @NonNull TextView TextViewCommonMessage) {
    this.rootView = rootView;
    this.Cancel = Cancel;
    this.LayoutRoot = LayoutRoot;
    this.Ok = Ok;
    this.TextViewCommonMessage = TextViewCommonMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false to the inflater keeps the root unattached so it can be added
    // by hand. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_remove_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveAlarmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.Cancel;
      Button Cancel = ViewBindings.findChildViewById(rootView, id);
      if (Cancel == null) {
        break missingId;
      }

      // findChildViewById looks only at the root's descendants, so the root's own id is never
      // matched. The root is cast instead, which is why no null check follows.
      RelativeLayout LayoutRoot = (RelativeLayout) rootView;

      id = R.id.Ok;
      Button Ok = ViewBindings.findChildViewById(rootView, id);
      if (Ok == null) {
        break missingId;
      }

      id = R.id.TextView_Common_Message;
      TextView TextViewCommonMessage = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCommonMessage == null) {
        break missingId;
      }

      // rootView and LayoutRoot receive the same object through two separate casts.
      return new DialogRemoveAlarmBinding((RelativeLayout) rootView, Cancel, LayoutRoot, Ok,
          TextViewCommonMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
