/*
 * Binds the item_select_device layout, exposing its device avatar, its device name and its
 * selection switch, and the root again as container. inflate builds the tree and hands it to bind.
 * bind checks the three children in order and throws a NullPointerException with the resource name
 * of the first one missing.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.ralsato.R;

public final class ItemSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundedImageView deviceAvatar;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final SwitchCompat selectSwitch;

  private ItemSelectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RoundedImageView deviceAvatar,
      @NonNull TextView deviceName, @NonNull SwitchCompat selectSwitch) {
    this.rootView = rootView;
    this.container = container;
    this.deviceAvatar = deviceAvatar;
    this.deviceName = deviceName;
    this.selectSwitch = selectSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind always gets the layout's own root. attachToParent only triggers
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDeviceBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      // Casting before any lookup means a root of the wrong type fails with ClassCastException
      // rather than with a missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.deviceAvatar;
      RoundedImageView deviceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (deviceAvatar == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // Reached only when the avatar and the name were found. If the switch alone is missing, the
      // error names selectSwitch.
      id = R.id.selectSwitch;
      SwitchCompat selectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (selectSwitch == null) {
        break missingId;
      }

      return new ItemSelectDeviceBinding((ConstraintLayout) rootView, container, deviceAvatar,
          deviceName, selectSwitch);
    }
    // Turns the int in id back into a readable name. id always holds the lookup that failed, since
    // every break follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
