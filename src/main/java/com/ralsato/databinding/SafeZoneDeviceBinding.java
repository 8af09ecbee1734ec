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

public final class SafeZoneDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat deviceActive;

  @NonNull
  public final TextView deviceFirstName;

  @NonNull
  public final TextView deviceGuest;

  @NonNull
  public final RoundedImageView devicePhoto;

  private SafeZoneDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat deviceActive, @NonNull TextView deviceFirstName,
      @NonNull TextView deviceGuest, @NonNull RoundedImageView devicePhoto) {
    this.rootView = rootView;
    this.deviceActive = deviceActive;
    this.deviceFirstName = deviceFirstName;
    this.deviceGuest = deviceGuest;
    this.devicePhoto = devicePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeZoneDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeZoneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the RelativeLayout root itself,
    // which bind relies on for its cast.
    View root = inflater.inflate(R.layout.safe_zone_device, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeZoneDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Order is device_active, device_first_name, device_guest, device_photo. For example, if
    // device_guest is missing, the two earlier lookups succeed and the message names device_guest,
    // while device_photo is never searched.
    missingId: {
      id = R.id.device_active;
      // The generic result is cast to SwitchCompat on assignment. A view with this id of another
      // type throws ClassCastException instead of being reported as missing.
      SwitchCompat deviceActive = ViewBindings.findChildViewById(rootView, id);
      if (deviceActive == null) {
        break missingId;
      }

      id = R.id.device_first_name;
      TextView deviceFirstName = ViewBindings.findChildViewById(rootView, id);
      if (deviceFirstName == null) {
        break missingId;
      }

      id = R.id.device_guest;
      TextView deviceGuest = ViewBindings.findChildViewById(rootView, id);
      if (deviceGuest == null) {
        break missingId;
      }

      id = R.id.device_photo;
      // Must be a RoundedImageView; a plain ImageView with this id would fail the cast on
      // assignment.
      RoundedImageView devicePhoto = ViewBindings.findChildViewById(rootView, id);
      if (devicePhoto == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout rooted in another type throws
      // ClassCastException.
      return new SafeZoneDeviceBinding((RelativeLayout) rootView, deviceActive, deviceFirstName,
          deviceGuest, devicePhoto);
    }
    // Only reached from a break, with id set to the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
