/*
 * Binds the item_message_create_group_device layout, holding a RoundedImageView avatar, a
 * SwitchCompat, a username text view and the root, which is also published as container. inflate
 * builds the tree and calls bind. bind resolves the avatar, then casts the root, then resolves
 * switchButton and username, throwing a NullPointerException with the first missing ID.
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

public final class ItemMessageCreateGroupDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final TextView username;

  /**
   * Receives rootView and container as the same object from bind.
   */
  private ItemMessageCreateGroupDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ConstraintLayout container,
      @NonNull SwitchCompat switchButton, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.switchButton = switchButton;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageCreateGroupDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageCreateGroupDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the returned view the row itself; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_create_group_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageCreateGroupDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Placed after the avatar lookup, so a missing avatar is reported before a wrong root type
      // is. A root that is not a ConstraintLayout then fails here with a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.switchButton;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ItemMessageCreateGroupDeviceBinding((ConstraintLayout) rootView, avatar, container,
          switchButton, username);
    }
    // For a layout lacking only the switch, id was last set to R.id.switchButton, so that name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
