/*
 * Holds references to the eleven child views of the item_device layout, including two
 * IconTextButton instances, plus its RelativeLayout root. Callers get an instance through inflate,
 * which builds the tree from R.layout.item_device and delegates to bind, or they call bind
 * directly on an existing tree. bind resolves the children in a fixed order and constructs the
 * binding only once every one is present, so each public field is non-null for the life of the
 * object. The root is kept privately and returned through getRoot.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;
import com.ralsato.ui.view.IconTextButton;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextButton addToContactButton;

  @NonNull
  public final ImageView deviceBatteryIndicator;

  @NonNull
  public final TextView deviceBatteryLevel;

  @NonNull
  public final TextView deviceLastAddress;

  @NonNull
  public final TextView deviceLastUpdate;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView devicePhoneNumber;

  @NonNull
  public final ImageView devicePhoto;

  @NonNull
  public final ImageView guestIndicator;

  @NonNull
  public final LinearLayout layoutPhoneContact;

  @NonNull
  public final IconTextButton linkDeviceButton;

  private ItemDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextButton addToContactButton, @NonNull ImageView deviceBatteryIndicator,
      @NonNull TextView deviceBatteryLevel, @NonNull TextView deviceLastAddress,
      @NonNull TextView deviceLastUpdate, @NonNull TextView deviceName,
      @NonNull TextView devicePhoneNumber, @NonNull ImageView devicePhoto,
      @NonNull ImageView guestIndicator, @NonNull LinearLayout layoutPhoneContact,
      @NonNull IconTextButton linkDeviceButton) {
    this.rootView = rootView;
    this.addToContactButton = addToContactButton;
    this.deviceBatteryIndicator = deviceBatteryIndicator;
    this.deviceBatteryLevel = deviceBatteryLevel;
    this.deviceLastAddress = deviceLastAddress;
    this.deviceLastUpdate = deviceLastUpdate;
    this.deviceName = deviceName;
    this.devicePhoneNumber = devicePhoneNumber;
    this.devicePhoto = devicePhoto;
    this.guestIndicator = guestIndicator;
    this.layoutPhoneContact = layoutPhoneContact;
    this.linkDeviceButton = linkDeviceButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attachment happens below. This way bind receives the
    // inflated row itself and not the parent it was added to.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    // Requires a non-null parent when true; a null parent with true fails with a
    // NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view not found. For example, if guest_indicator is absent, the earlier
    // eight lookups succeed, id is R.id.guest_indicator, and the message below names it.
    missingId: {
      id = R.id.addToContactButton;
      IconTextButton addToContactButton = ViewBindings.findChildViewById(rootView, id);
      if (addToContactButton == null) {
        break missingId;
      }

      id = R.id.device_battery_indicator;
      ImageView deviceBatteryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (deviceBatteryIndicator == null) {
        break missingId;
      }

      id = R.id.device_battery_level;
      TextView deviceBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (deviceBatteryLevel == null) {
        break missingId;
      }

      id = R.id.device_last_address;
      TextView deviceLastAddress = ViewBindings.findChildViewById(rootView, id);
      if (deviceLastAddress == null) {
        break missingId;
      }

      id = R.id.device_last_update;
      TextView deviceLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (deviceLastUpdate == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_phone_number;
      TextView devicePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (devicePhoneNumber == null) {
        break missingId;
      }

      id = R.id.device_photo;
      ImageView devicePhoto = ViewBindings.findChildViewById(rootView, id);
      if (devicePhoto == null) {
        break missingId;
      }

      id = R.id.guest_indicator;
      ImageView guestIndicator = ViewBindings.findChildViewById(rootView, id);
      if (guestIndicator == null) {
        break missingId;
      }

      id = R.id.layout_phone_contact;
      LinearLayout layoutPhoneContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneContact == null) {
        break missingId;
      }

      id = R.id.linkDeviceButton;
      IconTextButton linkDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (linkDeviceButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type ends in a
      // ClassCastException here, after all lookups have passed.
      return new ItemDeviceBinding((RelativeLayout) rootView, addToContactButton,
          deviceBatteryIndicator, deviceBatteryLevel, deviceLastAddress, deviceLastUpdate,
          deviceName, devicePhoneNumber, devicePhoto, guestIndicator, layoutPhoneContact,
          linkDeviceButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "com.ralsato:id/device_photo", to
    // pinpoint the layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
