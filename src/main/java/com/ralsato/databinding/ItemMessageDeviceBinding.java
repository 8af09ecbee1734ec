/*
 * Binds the item_message_device layout: a RoundedImageView avatar, a username text view and the
 * ConstraintLayout root, which is also exposed as container. bind looks up the avatar, casts the
 * root and looks up username. It throws a NullPointerException naming the first missing ID instead
 * of building a partial binding.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.ralsato.R;

public final class ItemMessageDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * Same object as the private rootView, which getRoot returns as well.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView username;

  private ItemMessageDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ConstraintLayout container,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; attachToParent true with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.item_message_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // A wrong root type ends here in a ClassCastException, after the avatar has already been
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ItemMessageDeviceBinding((ConstraintLayout) rootView, avatar, container, username);
    }
    // id holds whichever of R.id.avatar or R.id.username was assigned last, which is the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
