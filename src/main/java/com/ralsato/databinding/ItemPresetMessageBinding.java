/*
 * Binds the item_preset_message layout, whose LinearLayout root holds one required text view for a
 * preset message. inflate produces the tree and bind looks up that one child, so a binding exists
 * only when the text view is found.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ItemPresetMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView presetMessage;

  private ItemPresetMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView presetMessage) {
    this.rootView = rootView;
    this.presetMessage = presetMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the inflated root itself, not the
    // parent it may be added to.
    View root = inflater.inflate(R.layout.item_preset_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetMessageBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      id = R.id.preset_message;
      TextView presetMessage = ViewBindings.findChildViewById(rootView, id);
      if (presetMessage == null) {
        break missingId;
      }

      // Unlike most of the other bindings here, the root is cast to LinearLayout, so bind fails
      // with ClassCastException on a ConstraintLayout root.
      return new ItemPresetMessageBinding((LinearLayout) rootView, presetMessage);
    }
    // If preset_message is missing, the message names that ID in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
