/*
 * Binds the view_contact_select_access_level layout, which holds a title and three radio buttons
 * for location tracking, phone calls and video calls with messages. Creation always goes through
 * bind. bind looks up the four children in order and builds the object only when all are found.
 * Any absent child raises an exception naming its id, so callers never see a partly bound view.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ViewContactSelectAccessLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton locationTrackingRadioButton;

  @NonNull
  public final RadioButton phoneCallRadioButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final RadioButton videoCallMessagesRadioButton;

  private ViewContactSelectAccessLevelBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton locationTrackingRadioButton, @NonNull RadioButton phoneCallRadioButton,
      @NonNull TextView title, @NonNull RadioButton videoCallMessagesRadioButton) {
    this.rootView = rootView;
    this.locationTrackingRadioButton = locationTrackingRadioButton;
    this.phoneCallRadioButton = phoneCallRadioButton;
    this.title = title;
    this.videoCallMessagesRadioButton = videoCallMessagesRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactSelectAccessLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactSelectAccessLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters. The layout root, not the parent, is returned,
    // which keeps bind's cast valid.
    View root = inflater.inflate(R.layout.view_contact_select_access_level, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactSelectAccessLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // The search order is locationTrackingRadioButton, phoneCallRadioButton, title,
    // videoCallMessagesRadioButton. If title and videoCallMessagesRadioButton are both missing,
    // the block breaks at title and the message names that id.
    missingId: {
      id = R.id.locationTrackingRadioButton;
      // The result is cast to RadioButton on assignment, so another widget type with this id
      // throws ClassCastException.
      RadioButton locationTrackingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (locationTrackingRadioButton == null) {
        break missingId;
      }

      id = R.id.phoneCallRadioButton;
      RadioButton phoneCallRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallRadioButton == null) {
        break missingId;
      }

      id = R.id.title;
      // The target type is TextView, so any TextView subclass with this id is accepted.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoCallMessagesRadioButton;
      RadioButton videoCallMessagesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCallMessagesRadioButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ViewContactSelectAccessLevelBinding((LinearLayout) rootView,
          locationTrackingRadioButton, phoneCallRadioButton, title, videoCallMessagesRadioButton);
    }
    // Reached only through a break; the message carries the resource name of the first missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
