/*
 * Binds the dialog_select_device_type layout: a LinearLayout root holding two LinearLayouts, for
 * the smart watch and the tablet options. inflate builds the tree and passes it to bind. bind
 * looks up both children by id, smart watch first, and throws a NullPointerException naming the
 * first missing id. Otherwise it returns the binding built by the private constructor.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class DialogSelectDeviceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDeviceTypeSmartWatch;

  @NonNull
  public final LinearLayout llDeviceTypeTablet;

  private DialogSelectDeviceTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDeviceTypeSmartWatch, @NonNull LinearLayout llDeviceTypeTablet) {
    this.rootView = rootView;
    this.llDeviceTypeSmartWatch = llDeviceTypeSmartWatch;
    this.llDeviceTypeTablet = llDeviceTypeTablet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeviceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeviceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The addView below does, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_device_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDeviceTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // If both ids are missing, only ll_device_type_smart_watch is reported, because the tablet
      // lookup is never reached.
      id = R.id.ll_device_type_smart_watch;
      LinearLayout llDeviceTypeSmartWatch = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceTypeSmartWatch == null) {
        break missingId;
      }

      id = R.id.ll_device_type_tablet;
      LinearLayout llDeviceTypeTablet = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceTypeTablet == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogSelectDeviceTypeBinding((LinearLayout) rootView, llDeviceTypeSmartWatch,
          llDeviceTypeTablet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
