/*
 * Binds the fragment_wifi_checking layout, whose single required view is the Button behind
 * button_OpenWifiSettings, and exposes its ConstraintLayout root through getRoot. The inflate
 * overloads inflate without attaching and then call bind, which throws NullPointerException naming
 * the ID if the button is absent.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentWifiCheckingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOpenWifiSettings;

  private FragmentWifiCheckingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonOpenWifiSettings) {
    this.rootView = rootView;
    this.buttonOpenWifiSettings = buttonOpenWifiSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiCheckingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiCheckingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the returned view the layout root rather than parent,
    // which bind relies on.
    View root = inflater.inflate(R.layout.fragment_wifi_checking, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiCheckingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before the lookup, so a break leaves it naming the missing button for the message
    // below.
    missingId: {
      id = R.id.button_OpenWifiSettings;
      Button buttonOpenWifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenWifiSettings == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after the button is found, so a root of another
      // type throws ClassCastException here.
      return new FragmentWifiCheckingBinding((ConstraintLayout) rootView, buttonOpenWifiSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
