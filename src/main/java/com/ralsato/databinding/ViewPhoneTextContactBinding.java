/*
 * Holds typed references to the views of a phone-contact layout: a country-code Spinner, a
 * FormEditText for the number and the TextInputLayout around it, under a LinearLayout root.
 * Callers either call inflate, which builds the layout and hands its root to bind, or pass an
 * already inflated view straight to bind. bind looks up each child by id and builds the binding
 * only when all three are found; otherwise it throws, naming the missing id.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

public final class ViewPhoneTextContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner countryCodes;

  @NonNull
  public final FormEditText mobilePhone;

  @NonNull
  public final TextInputLayout mobilePhoneLayout;

  private ViewPhoneTextContactBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner countryCodes, @NonNull FormEditText mobilePhone,
      @NonNull TextInputLayout mobilePhoneLayout) {
    this.rootView = rootView;
    this.countryCodes = countryCodes;
    this.mobilePhone = mobilePhone;
    this.mobilePhoneLayout = mobilePhoneLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneTextContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneTextContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching here
    // would make inflate return the parent instead of the layout root, and bind would then search
    // the wrong view.
    View root = inflater.inflate(R.layout.view_phone_text_contact, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneTextContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id set to the first view not
    // found, and the code after the block reports that one.
    missingId: {
      id = R.id.country_codes;
      Spinner countryCodes = ViewBindings.findChildViewById(rootView, id);
      if (countryCodes == null) {
        break missingId;
      }

      id = R.id.mobile_phone;
      FormEditText mobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhone == null) {
        break missingId;
      }

      id = R.id.mobile_phone_layout;
      TextInputLayout mobilePhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhoneLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewPhoneTextContactBinding((LinearLayout) rootView, countryCodes, mobilePhone,
          mobilePhoneLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
