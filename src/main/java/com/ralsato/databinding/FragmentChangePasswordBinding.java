/*
 * Binds the fragment_change_password layout, exposing its three password fields as FormEditText
 * references. inflate inflates the layout, optionally adds it to a parent, and passes the root to
 * bind. bind looks up the three fields by id in a fixed order. It then either builds the binding
 * or throws a NullPointerException naming the first id it could not find.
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
import com.ralsato.ui.formedittext.FormEditText;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormEditText confirmPassword;

  @NonNull
  public final FormEditText oldPassword;

  @NonNull
  public final FormEditText password;

  /**
   * Only bind calls this, after all three lookups succeeded, so every stored field holds a real
   * view as annotated.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull FormEditText confirmPassword, @NonNull FormEditText oldPassword,
      @NonNull FormEditText password) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.oldPassword = oldPassword;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below so that bind gets the layout's own root. parent may
    // be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.confirm_password;
      // The assignment casts the found view to FormEditText. A view with this id but of another
      // class throws ClassCastException here instead of being reported as missing.
      FormEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.old_password;
      FormEditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.password;
      FormEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, confirmPassword,
          oldPassword, password);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
