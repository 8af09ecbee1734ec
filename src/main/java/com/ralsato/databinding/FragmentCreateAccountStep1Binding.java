/*
 * Binds the views of the fragment_create_account_step1 layout to typed final fields, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind, or a caller hands bind an already inflated tree. bind looks up ten ids in a fixed
 * order and stops at the first one it cannot find, throwing with that id's resource name. Only
 * when every view is present does it call the private constructor. The root must be a
 * RelativeLayout, and getRoot returns it.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

/**
 * Holds view references only; after construction it performs no further lookups.
 */
public final class FragmentCreateAccountStep1Binding implements ViewBinding {
  /**
   * Not public; callers reach it through getRoot, which returns the same RelativeLayout that bind
   * received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LayoutForm;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final SwitchCompat cbTermsAndPolicy;

  @NonNull
  public final FormEditText confirmPassword;

  @NonNull
  public final FormEditText emailAddress;

  @NonNull
  public final FormEditText firstName;

  @NonNull
  public final FormEditText lastName;

  @NonNull
  public final FormEditText password;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTermsAndPolicy;

  private FragmentCreateAccountStep1Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LayoutForm, @NonNull Button buttonNext,
      @NonNull SwitchCompat cbTermsAndPolicy, @NonNull FormEditText confirmPassword,
      @NonNull FormEditText emailAddress, @NonNull FormEditText firstName,
      @NonNull FormEditText lastName, @NonNull FormEditText password, @NonNull Toolbar toolbar,
      @NonNull TextView tvTermsAndPolicy) {
    this.rootView = rootView;
    this.LayoutForm = LayoutForm;
    this.buttonNext = buttonNext;
    this.cbTermsAndPolicy = cbTermsAndPolicy;
    this.confirmPassword = confirmPassword;
    this.emailAddress = emailAddress;
    this.firstName = firstName;
    this.lastName = lastName;
    this.password = password;
    this.toolbar = toolbar;
    this.tvTermsAndPolicy = tvTermsAndPolicy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is wanted. The parent still supplies the
    // root's layout params, but the return value stays the layout's own root, which bind needs.
    // Inflating with true would return the parent instead, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_create_account_step1, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountStep1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.Layout_form;
      LinearLayout LayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (LayoutForm == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.cb_terms_and_policy;
      SwitchCompat cbTermsAndPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsAndPolicy == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      FormEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.email_address;
      FormEditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.first_name;
      FormEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      FormEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.password;
      FormEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_policy;
      TextView tvTermsAndPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPolicy == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here, after all ten lookups have succeeded.
      return new FragmentCreateAccountStep1Binding((RelativeLayout) rootView, LayoutForm,
          buttonNext, cbTermsAndPolicy, confirmPassword, emailAddress, firstName, lastName,
          password, toolbar, tvTermsAndPolicy);
    }
    // getResourceName gives the full package:type/entry name. If Layout_form is found but
    // button_next is not, the message ends with id/button_next and the eight later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
