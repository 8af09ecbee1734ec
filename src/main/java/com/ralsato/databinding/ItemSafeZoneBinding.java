/*
 * Binds the item_safe_zone layout, exposing these views as final fields: its inner frame, its
 * guest and active indicator images, and text views for the name, index, devices and devices
 * label. inflate creates the tree and calls bind. bind resolves all seven children in a fixed
 * order and either returns a fully filled binding or throws a NullPointerException naming the
 * first absent view. Unlike several other bindings here, the inner frame is a separate child found
 * by ID, not the root itself.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ItemSafeZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by the ID Layout_Frame, distinct from the private root.
   */
  @NonNull
  public final ConstraintLayout LayoutFrame;

  @NonNull
  public final ImageView guestIndicator;

  @NonNull
  public final ImageView safeZoneActive;

  @NonNull
  public final TextView safeZoneDevices;

  @NonNull
  public final TextView safeZoneDevicesLabel;

  @NonNull
  public final TextView safeZoneIndex;

  @NonNull
  public final TextView safeZoneName;

  private ItemSafeZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout LayoutFrame, @NonNull ImageView guestIndicator,
      @NonNull ImageView safeZoneActive, @NonNull TextView safeZoneDevices,
      @NonNull TextView safeZoneDevicesLabel, @NonNull TextView safeZoneIndex,
      @NonNull TextView safeZoneName) {
    this.rootView = rootView;
    this.LayoutFrame = LayoutFrame;
    this.guestIndicator = guestIndicator;
    this.safeZoneActive = safeZoneActive;
    this.safeZoneDevices = safeZoneDevices;
    this.safeZoneDevicesLabel = safeZoneDevicesLabel;
    this.safeZoneIndex = safeZoneIndex;
    this.safeZoneName = safeZoneName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSafeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSafeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root and
    // the parent only sets its layout params. addView then attaches it and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_safe_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSafeZoneBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The seven lookups run in this order and stop at the first null, so only that one ID is
    // reported. With guest_indicator and safe_zone_name both absent, the message names
    // guest_indicator.
    missingId: {
      id = R.id.Layout_Frame;
      ConstraintLayout LayoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (LayoutFrame == null) {
        break missingId;
      }

      id = R.id.guest_indicator;
      ImageView guestIndicator = ViewBindings.findChildViewById(rootView, id);
      if (guestIndicator == null) {
        break missingId;
      }

      id = R.id.safe_zone_active;
      ImageView safeZoneActive = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneActive == null) {
        break missingId;
      }

      id = R.id.safe_zone_devices;
      TextView safeZoneDevices = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneDevices == null) {
        break missingId;
      }

      id = R.id.safe_zone_devices_label;
      TextView safeZoneDevicesLabel = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneDevicesLabel == null) {
        break missingId;
      }

      id = R.id.safe_zone_index;
      TextView safeZoneIndex = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneIndex == null) {
        break missingId;
      }

      id = R.id.safe_zone_name;
      TextView safeZoneName = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneName == null) {
        break missingId;
      }

      // The root type is checked only by this cast, once all seven children exist.
      return new ItemSafeZoneBinding((ConstraintLayout) rootView, LayoutFrame, guestIndicator,
          safeZoneActive, safeZoneDevices, safeZoneDevicesLabel, safeZoneIndex, safeZoneName);
    }
    // getResourceName yields a package:type/entry string, for instance one ending in
    // id/safe_zone_index when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
