/*
 * Binds the nine child views of the get-activation-code layout to public fields, with a
 * RelativeLayout as the root. The inflate methods build the layout and pass its root to bind,
 * which resolves the ids in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. Because the lookups only search below the root, getActivationCodeLayout is a nested
 * RelativeLayout and a separate view from the object getRoot returns. All of the views are
 * required, including the switch, the three EditText fields and the LinearLayout that holds them.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentGetActivationCodeBinding implements ViewBinding {
  /**
   * The outer layout root, returned by getRoot; it is distinct from the nested
   * getActivationCodeLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout getActivationCodeDebugLayout;

  /**
   * Typed as the platform Switch widget, so a layout that declares a different switch class under
   * this id fails the lookup's cast.
   */
  @NonNull
  public final Switch getActivationCodeDebugSwitch;

  @NonNull
  public final EditText getActivationCodeDeviceCharEt;

  @NonNull
  public final EditText getActivationCodeDevicePrefixEt;

  @NonNull
  public final EditText getActivationCodeDeviceServiceEt;

  @NonNull
  public final Button getActivationCodeDiscoverButton;

  /**
   * A RelativeLayout found under the root, so it can never be the root view itself.
   */
  @NonNull
  public final RelativeLayout getActivationCodeLayout;

  @NonNull
  public final TextView getActivationCodePermissionTv;

  @NonNull
  public final ProgressBar getActivationCodeProgress;

  /**
   * Reached only from bind, after each of the nine lookups has returned a non-null view.
   */
  private FragmentGetActivationCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout getActivationCodeDebugLayout,
      @NonNull Switch getActivationCodeDebugSwitch,
      @NonNull EditText getActivationCodeDeviceCharEt,
      @NonNull EditText getActivationCodeDevicePrefixEt,
      @NonNull EditText getActivationCodeDeviceServiceEt,
      @NonNull Button getActivationCodeDiscoverButton,
      @NonNull RelativeLayout getActivationCodeLayout,
      @NonNull TextView getActivationCodePermissionTv,
      @NonNull ProgressBar getActivationCodeProgress) {
    this.rootView = rootView;
    this.getActivationCodeDebugLayout = getActivationCodeDebugLayout;
    this.getActivationCodeDebugSwitch = getActivationCodeDebugSwitch;
    this.getActivationCodeDeviceCharEt = getActivationCodeDeviceCharEt;
    this.getActivationCodeDevicePrefixEt = getActivationCodeDevicePrefixEt;
    this.getActivationCodeDeviceServiceEt = getActivationCodeDeviceServiceEt;
    this.getActivationCodeDiscoverButton = getActivationCodeDiscoverButton;
    this.getActivationCodeLayout = getActivationCodeLayout;
    this.getActivationCodePermissionTv = getActivationCodePermissionTv;
    this.getActivationCodeProgress = getActivationCodeProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root that bind searches; with true it
    // would return parent, and every lookup would run against parent's children.
    View root = inflater.inflate(R.layout.fragment_get_activation_code, parent, false);
    if (attachToParent) {
      // Manual attach keeps the returned binding's root and the added view identical; parent must
      // be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetActivationCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The labeled block holds the nine checks in field order; a break skips the constructor call
    // and leaves id at the value that failed.
    missingId: {
      id = R.id.get_activation_code_debug_layout;
      // Returns null when no view under rootView carries this id; a view with the id but of
      // another class throws ClassCastException instead of reaching the null check.
      LinearLayout getActivationCodeDebugLayout = ViewBindings.findChildViewById(rootView, id);
      if (getActivationCodeDebugLayout == null) {
        break missingId;
      }

      id = R.id.get_activation_code_debug_switch;
      Switch getActivationCodeDebugSwitch = ViewBindings.findChildViewById(rootView, id);
      if (getActivationCodeDebugSwitch == null) {
        break missingId;
      }

      id = R.id.get_activation_code_device_char_et;
      EditText getActivationCodeDeviceCharEt = ViewBindings.findChildViewById(rootView, id);
      if (getActivationCodeDeviceCharEt == null) {
        break missingId;
      }

      id = R.id.get_activation_code_device_prefix_et;
      EditText getActivationCodeDevicePrefixEt = ViewBindings.findChildViewById(rootView, id);
      if (getActivationCodeDevicePrefixEt == null) {
        break missingId;
      }

      id = R.id.get_activation_code_device_service_et;
      EditText getActivationCodeDeviceServiceEt = ViewBindings.findChildViewById(rootView, id);
      if (getActivationCodeDeviceServiceEt == null) {
        break missingId;
      }

      id = R.id.get_activation_code_discover_button;
      Button getActivationCodeDiscoverButton = ViewBindings.findChildViewById(rootView, id);
      if (getActivationCodeDiscoverButton == null) {
        break missingId;
      }

      id = R.id.get_activation_code_layout;
      RelativeLayout getActivationCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (getActivationCodeLayout == null) {
        break missingId;
      }

      id = R.id.get_activation_code_permission_tv;
      TextView getActivationCodePermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (getActivationCodePermissionTv == null) {
        break missingId;
      }

      id = R.id.get_activation_code_progress;
      ProgressBar getActivationCodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (getActivationCodeProgress == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; reaching this line means all
      // nine views were found.
      return new FragmentGetActivationCodeBinding((RelativeLayout) rootView,
          getActivationCodeDebugLayout, getActivationCodeDebugSwitch, getActivationCodeDeviceCharEt,
          getActivationCodeDevicePrefixEt, getActivationCodeDeviceServiceEt,
          getActivationCodeDiscoverButton, getActivationCodeLayout, getActivationCodePermissionTv,
          getActivationCodeProgress);
    }
    // For example, if the progress bar is absent, id is R.id.get_activation_code_progress and the
    // exception message ends with that name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
