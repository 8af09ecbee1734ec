/*
 * Binds the item_selectable_device layout: a rounded device image inside a frame container, a
 * device name, and a plain View called mask. inflate creates the tree and passes it to bind, which
 * resolves all four children in order. The binding exists only if every one is found; otherwise a
 * NullPointerException names the first missing ID.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.ralsato.R;

public final class ItemSelectableDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView deviceImage;

  @NonNull
  public final FrameLayout deviceImageContainer;

  @NonNull
  public final TextView deviceName;

  /**
   * Typed only as View, so any view class carrying the mask ID satisfies the lookup.
   */
  @NonNull
  public final View mask;

  private ItemSelectableDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView deviceImage, @NonNull FrameLayout deviceImageContainer,
      @NonNull TextView deviceName, @NonNull View mask) {
    this.rootView = rootView;
    this.deviceImage = deviceImage;
    this.deviceImageContainer = deviceImageContainer;
    this.deviceName = deviceName;
    this.mask = mask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectableDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectableDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens through the addView below when
    // asked, and that call would throw on a null parent.
    View root = inflater.inflate(R.layout.item_selectable_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectableDeviceBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      // Order matters for errors: with both deviceImage and mask absent, the message names
      // deviceImage.
      id = R.id.deviceImage;
      RoundedImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.deviceImageContainer;
      FrameLayout deviceImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageContainer == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // Here the root's type is checked by the cast, so a non-ConstraintLayout root with all four
      // children fails with ClassCastException.
      return new ItemSelectableDeviceBinding((ConstraintLayout) rootView, deviceImage,
          deviceImageContainer, deviceName, mask);
    }
    // The name comes from the same resources as the view, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
