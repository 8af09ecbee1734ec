/*
 * Binds the views of the item_message_group_list layout into one object with typed, final fields,
 * so callers reach the edit button, group name, icon and participants text without their own
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind resolves
 * every required child once and stops at the first missing one with a NullPointerException naming
 * its resource ID. The root doubles as the container field, so both point to the same
 * ConstraintLayout.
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

import com.makeramen.RoundedImageView;
import com.ralsato.R;

public final class ItemMessageGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as the private root, cast once in bind rather than looked up by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final RoundedImageView icon;

  @NonNull
  public final TextView participants;

  private ItemMessageGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView editButton,
      @NonNull TextView groupName, @NonNull RoundedImageView icon,
      @NonNull TextView participants) {
    this.rootView = rootView;
    this.container = container;
    this.editButton = editButton;
    this.groupName = groupName;
    this.icon = icon;
    this.participants = participants;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params for that parent while
    // attachToRoot stays false. The explicit addView then attaches it only on request, and a null
    // parent with attachToParent true throws on that call.
    View root = inflater.inflate(R.layout.item_message_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageGroupListBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.editButton;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.icon;
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.participants;
      TextView participants = ViewBindings.findChildViewById(rootView, id);
      if (participants == null) {
        break missingId;
      }

      return new ItemMessageGroupListBinding((ConstraintLayout) rootView, container, editButton,
          groupName, icon, participants);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
