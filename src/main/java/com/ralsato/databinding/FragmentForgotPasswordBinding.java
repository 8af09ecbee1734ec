/*
 * Binds the four child views of the forgot-password layout, a LinearLayout root holding a logo,
 * back button, email input and submit button, and throws on the first view that cannot be found.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImageViewLogo;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FormEditText resetEmailAddress;

  @NonNull
  public final Button submitResetPassword;

  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageViewLogo, @NonNull ImageButton backButton,
      @NonNull FormEditText resetEmailAddress, @NonNull Button submitResetPassword) {
    this.rootView = rootView;
    this.ImageViewLogo = ImageViewLogo;
    this.backButton = backButton;
    this.resetEmailAddress = resetEmailAddress;
    this.submitResetPassword = submitResetPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs to search;
    // attaching happens afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The four ids are checked in field order; the first null lookup jumps past the return to the
    // exception with id still holding the failed id.
    missingId: {
      id = R.id.ImageView_Logo;
      ImageView ImageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewLogo == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.reset_email_address;
      FormEditText resetEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (resetEmailAddress == null) {
        break missingId;
      }

      id = R.id.submit_reset_password;
      Button submitResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (submitResetPassword == null) {
        break missingId;
      }

      // Cast requires a LinearLayout root; the returned object holds non-null references to all
      // four views.
      return new FragmentForgotPasswordBinding((LinearLayout) rootView, ImageViewLogo, backButton,
          resetEmailAddress, submitResetPassword);
    }
    // If submit_reset_password alone is absent, id holds R.id.submit_reset_password and the
    // message names that id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
