/*
 * Binds the primary user info layout, whose root is a RelativeLayout, to a LinearLayout and two
 * buttons. The inflate overloads inflate the layout and pass the root to bind. bind finds the
 * three views by ID and constructs the binding only when all of them are present.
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

public final class FragmentPrimaryUserInfoBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the cast in bind, so getRoot returns that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LayoutButtons;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonYes;

  private FragmentPrimaryUserInfoBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentPrimaryUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrimaryUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root. addView below attaches it only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_primary_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrimaryUserInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The three lookups run in the order LayoutButtons, buttonNo, buttonYes, and id tracks the one
    // in progress so a failed lookup can be named. For example, a missing button_No yields a
    // message ending in id/button_No.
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

      // The cast throws ClassCastException unless the root passed in is a RelativeLayout.
      return new FragmentPrimaryUserInfoBinding((RelativeLayout) rootView, LayoutButtons, buttonNo,
          buttonYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
