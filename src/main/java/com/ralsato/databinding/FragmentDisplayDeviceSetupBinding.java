/*
 * Binds the views of the fragment_display_device_setup layout to typed final fields. The inflate
 * overloads build the tree and pass its root to bind. bind looks up five ids in order, throws on
 * the first one missing, and otherwise builds the binding around the RelativeLayout root that
 * getRoot returns.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

public final class FragmentDisplayDeviceSetupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ContinueButton;

  /**
   * A RelativeLayout like the root, but a separate view found by the Layout_Buttons id rather than
   * taken from the root.
   */
  @NonNull
  public final RelativeLayout LayoutButtons;

  @NonNull
  public final TextView TextviewImei;

  @NonNull
  public final TextView TextviewPhoneNumber;

  @NonNull
  public final FormEditText childFullName;

  /**
   * Private; bind calls it only once all five views are non-null.
   */
  private FragmentDisplayDeviceSetupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ContinueButton, @NonNull RelativeLayout LayoutButtons,
      @NonNull TextView TextviewImei, @NonNull TextView TextviewPhoneNumber,
      @NonNull FormEditText childFullName) {
    this.rootView = rootView;
    this.ContinueButton = ContinueButton;
    this.LayoutButtons = LayoutButtons;
    this.TextviewImei = TextviewImei;
    this.TextviewPhoneNumber = TextviewPhoneNumber;
    this.childFullName = childFullName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayDeviceSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the view gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayDeviceSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; with true it would return
    // the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_display_device_setup, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayDeviceSetupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // On a failed lookup, breaking out of this block skips the return and reaches the exception
    // with id still naming the failed lookup.
    missingId: {
      id = R.id.ContinueButton;
      Button ContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (ContinueButton == null) {
        break missingId;
      }

      id = R.id.Layout_Buttons;
      RelativeLayout LayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (LayoutButtons == null) {
        break missingId;
      }

      id = R.id.Textview_Imei;
      TextView TextviewImei = ViewBindings.findChildViewById(rootView, id);
      if (TextviewImei == null) {
        break missingId;
      }

      id = R.id.Textview_Phone_Number;
      TextView TextviewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (TextviewPhoneNumber == null) {
        break missingId;
      }

      id = R.id.child_full_name;
      FormEditText childFullName = ViewBindings.findChildViewById(rootView, id);
      if (childFullName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentDisplayDeviceSetupBinding((RelativeLayout) rootView, ContinueButton,
          LayoutButtons, TextviewImei, TextviewPhoneNumber, childFullName);
    }
    // Example: with ContinueButton and Layout_Buttons found but Textview_Imei missing, the message
    // ends with id/Textview_Imei, and Textview_Phone_Number and child_full_name are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
