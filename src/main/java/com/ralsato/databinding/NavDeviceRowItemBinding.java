/*
 * Gives typed access to one device row layout, holding a LinearLayout root with photo, name,
 * battery, alert and guest views. The inflate overloads build the row from its layout resource and
 * pass the root to bind. bind finds all six child views by id and fails with an exception naming
 * the first one absent. Callers can also call bind on an already inflated row view, for example
 * one recycled by a list.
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

import com.makeramen.RoundedImageView;
import com.ralsato.R;

public final class NavDeviceRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceAlert;

  @NonNull
  public final TextView deviceBatteryIndicator;

  @NonNull
  public final TextView deviceBatteryLevel;

  @NonNull
  public final TextView deviceFirstName;

  @NonNull
  public final RoundedImageView devicePhoto;

  @NonNull
  public final ImageView guestIndicator;

  /**
   * Private, so rows are only built through bind, which guarantees that none of the six views is
   * null.
   */
  private NavDeviceRowItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView deviceAlert,
      @NonNull TextView deviceBatteryIndicator, @NonNull TextView deviceBatteryLevel,
      @NonNull TextView deviceFirstName, @NonNull RoundedImageView devicePhoto,
      @NonNull ImageView guestIndicator) {
    this.rootView = rootView;
    this.deviceAlert = deviceAlert;
    this.deviceBatteryIndicator = deviceBatteryIndicator;
    this.deviceBatteryLevel = deviceBatteryLevel;
    this.deviceFirstName = deviceFirstName;
    this.devicePhoto = devicePhoto;
    this.guestIndicator = guestIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDeviceRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached row with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDeviceRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters because attach is false. addView below performs
    // the attach, so bind always gets the row's own LinearLayout root.
    View root = inflater.inflate(R.layout.nav_device_row_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDeviceRowItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // A failed lookup breaks out with id still set to that view's id. Checks run in field order,
    // so when several ids are missing the message names only the first.
    missingId: {
      id = R.id.device_alert;
      ImageView deviceAlert = ViewBindings.findChildViewById(rootView, id);
      if (deviceAlert == null) {
        break missingId;
      }

      id = R.id.device_battery_indicator;
      TextView deviceBatteryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (deviceBatteryIndicator == null) {
        break missingId;
      }

      id = R.id.device_battery_level;
      TextView deviceBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (deviceBatteryLevel == null) {
        break missingId;
      }

      id = R.id.device_first_name;
      TextView deviceFirstName = ViewBindings.findChildViewById(rootView, id);
      if (deviceFirstName == null) {
        break missingId;
      }

      id = R.id.device_photo;
      // The result is assigned as RoundedImageView, so a view with this id of another class throws
      // ClassCastException instead of taking the missing-view path.
      RoundedImageView devicePhoto = ViewBindings.findChildViewById(rootView, id);
      if (devicePhoto == null) {
        break missingId;
      }

      id = R.id.guest_indicator;
      ImageView guestIndicator = ViewBindings.findChildViewById(rootView, id);
      if (guestIndicator == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new NavDeviceRowItemBinding((LinearLayout) rootView, deviceAlert,
          deviceBatteryIndicator, deviceBatteryLevel, deviceFirstName, devicePhoto, guestIndicator);
    }
    // Example: if the first four lookups succeed but device_photo is absent, id holds
    // R.id.device_photo here, and its full resource name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
