/*
 * Binds the fragment_is_att_account layout, whose root is a RelativeLayout, to three child views:
 * a LinearLayout and two Buttons. inflate hands the inflated tree to bind, which finds each id in
 * order and constructs the instance only when all are present. Otherwise bind throws a
 * NullPointerException naming the first missing id.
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

public final class FragmentIsAttAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the view with id Layout_Buttons; the field keeps the capital letter that the id starts
   * with.
   */
  @NonNull
  public final LinearLayout LayoutButtons;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonYes;

  /**
   * buttonNo and buttonYes share a type, so swapping them in this call would compile and bind each
   * field to the other button.
   */
  private FragmentIsAttAccountBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentIsAttAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIsAttAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always gets the layout root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_is_att_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIsAttAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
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

      // Casting to RelativeLayout throws a ClassCastException if the layout root is another class.
      return new FragmentIsAttAccountBinding((RelativeLayout) rootView, LayoutButtons, buttonNo,
          buttonYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
