/*
 * Binds the item_invite layout, exposing its accept button, header text, name text and photo image
 * as final fields. inflate builds the tree and passes it to bind. bind checks the four views in
 * the order accept, invite_header, name, photo, and throws, naming the first absent one, rather
 * than returning a partial binding.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ItemInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final TextView inviteHeader;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  private ItemInviteBinding(@NonNull RelativeLayout rootView, @NonNull Button accept,
      @NonNull TextView inviteHeader, @NonNull TextView name, @NonNull ImageView photo) {
    this.rootView = rootView;
    this.accept = accept;
    this.inviteHeader = inviteHeader;
    this.name = name;
    this.photo = photo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself, which is what bind needs;
    // the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accept;
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.invite_header;
      TextView inviteHeader = ViewBindings.findChildViewById(rootView, id);
      if (inviteHeader == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast requires the layout root to
      // be a RelativeLayout.
      return new ItemInviteBinding((RelativeLayout) rootView, accept, inviteHeader, name, photo);
    }
    // If name is missing, id still holds R.id.name from the last assignment, so the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
