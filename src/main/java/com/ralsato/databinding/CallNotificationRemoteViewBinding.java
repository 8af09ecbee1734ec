/*
 * Wraps the call_notification_remote_view layout, whose LinearLayout root holds answer and decline
 * buttons, a call type text, a name text and a photo image. inflate creates the view tree and
 * passes its root to bind. bind checks all five ids in turn and builds the binding only when each
 * one is present.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class CallNotificationRemoteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The id btnAnswer is already camel case, so field and id share one spelling; the same holds for
   * btnDecline, callType, name and photo.
   */
  @NonNull
  public final Button btnAnswer;

  @NonNull
  public final Button btnDecline;

  @NonNull
  public final TextView callType;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  private CallNotificationRemoteViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAnswer, @NonNull Button btnDecline, @NonNull TextView callType,
      @NonNull TextView name, @NonNull ImageView photo) {
    this.rootView = rootView;
    this.btnAnswer = btnAnswer;
    this.btnDecline = btnDecline;
    this.callType = callType;
    this.name = name;
    this.photo = photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallNotificationRemoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallNotificationRemoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the LinearLayout root that
    // bind casts.
    View root = inflater.inflate(R.layout.call_notification_remote_view, parent, false);
    if (attachToParent) {
      // parent is dereferenced, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallNotificationRemoteViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btnAnswer to photo, and a null result breaks out with id still set to that
    // view, so the exception names the first absent id in this order.
    missingId: {
      id = R.id.btnAnswer;
      Button btnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      Button btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.callType;
      TextView callType = ViewBindings.findChildViewById(rootView, id);
      if (callType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // All five views were found; the cast requires the layout root to be a LinearLayout.
      return new CallNotificationRemoteViewBinding((LinearLayout) rootView, btnAnswer, btnDecline,
          callType, name, photo);
    }
    // Reached only through a break; the failing id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
