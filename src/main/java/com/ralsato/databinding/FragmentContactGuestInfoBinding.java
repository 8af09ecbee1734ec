/*
 * Binds the guest info layout, with a RelativeLayout root, a LinearLayout and two buttons, the
 * same way as the other bindings. inflate ends in bind, which finds each view beneath the root or
 * throws, naming the first missing ID.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentContactGuestInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LayoutButtons;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonYes;

  private FragmentContactGuestInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LayoutButtons, @NonNull Button buttonNo, @NonNull Button buttonYes) {
    this.rootView = rootView;
    this.LayoutButtons = LayoutButtons;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactGuestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactGuestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so that inflate hands back the RelativeLayout root for
    // bind. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_guest_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactGuestInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Lookups run in the order Layout_Buttons, button_No, button_Yes. If button_No is absent, id
    // stays R.id.button_No at the break and button_Yes is never looked up.
    missingId: {
      id = R.id.Layout_Buttons;
      LinearLayout LayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (LayoutButtons == null) {
        break missingId;
      }

      id = R.id.button_No;
      Button buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_Yes;
      Button buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and it runs only
      // after all three lookups have succeeded.
      return new FragmentContactGuestInfoBinding((RelativeLayout) rootView, LayoutButtons, buttonNo,
          buttonYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
