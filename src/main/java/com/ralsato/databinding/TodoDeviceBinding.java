package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.ralsato.R;

public final class TodoDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat deviceActive;

  @NonNull
  public final TextView deviceFirstName;

  @NonNull
  public final RoundedImageView devicePhoto;

  private TodoDeviceBinding(@NonNull RelativeLayout rootView, @NonNull SwitchCompat deviceActive,
      @NonNull TextView deviceFirstName, @NonNull RoundedImageView devicePhoto) {
    this.rootView = rootView;
    this.deviceActive = deviceActive;
    this.deviceFirstName = deviceFirstName;
    this.devicePhoto = devicePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.todo_device, parent, false);
    // Attaching here requires a non-null parent; a null one fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // If both device_first_name and device_photo are absent, the block breaks with id set to
    // device_first_name and the message names only that view.
    missingId: {
      id = R.id.device_active;
      // The assignment casts the found view to SwitchCompat, so a wrong widget type with this id
      // throws ClassCastException.
      SwitchCompat deviceActive = ViewBindings.findChildViewById(rootView, id);
      if (deviceActive == null) {
        break missingId;
      }

      id = R.id.device_first_name;
      TextView deviceFirstName = ViewBindings.findChildViewById(rootView, id);
      if (deviceFirstName == null) {
        break missingId;
      }

      id = R.id.device_photo;
      RoundedImageView devicePhoto = ViewBindings.findChildViewById(rootView, id);
      if (devicePhoto == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails if the layout file uses another root element.
      return new TodoDeviceBinding((RelativeLayout) rootView, deviceActive, deviceFirstName,
          devicePhoto);
    }
    // The failing id's resource name is built only on this error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
