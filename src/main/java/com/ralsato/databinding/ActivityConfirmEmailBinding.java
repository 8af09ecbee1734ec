/*
 * Binds the activity_confirm_email layout to typed fields: a progress bar, three linear layouts,
 * an image, a resend text view and a toolbar, all found under a RelativeLayout root. Both inflate
 * overloads end in bind. bind looks up seven IDs in the order the fields are declared. It either
 * returns a fully set binding or throws NullPointerException naming the first missing ID. The
 * binding only holds references and adds no behaviour to the views.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ActivityConfirmEmailBinding implements ViewBinding {
  /** The root view of this layout. */
  private final RelativeLayout rootView;

  public final @NonNull ProgressBar checkingEmailProgress;

  public final @NonNull LinearLayout layoutAbovePhone;

  public final @NonNull LinearLayout layoutInfos;

  public final @NonNull LinearLayout layoutProgress;

  public final @NonNull ImageView phone;

  public final @NonNull TextView resendEmail;

  public final @NonNull Toolbar toolbar;

  private ActivityConfirmEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar checkingEmailProgress, @NonNull LinearLayout layoutAbovePhone,
      @NonNull LinearLayout layoutInfos, @NonNull LinearLayout layoutProgress,
      @NonNull ImageView phone, @NonNull TextView resendEmail, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.checkingEmailProgress = checkingEmailProgress;
    this.layoutAbovePhone = layoutAbovePhone;
    this.layoutInfos = layoutInfos;
    this.layoutProgress = layoutProgress;
    this.phone = phone;
    this.resendEmail = resendEmail;
    this.toolbar = toolbar;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  public static @NonNull ActivityConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent supplies layout parameters for the inflated root; attaching is done
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_confirm_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityConfirmEmailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view: if layoutInfos is missing, id still holds
    // R.id.layoutInfos when control leaves the block, and layoutProgress, phone, resendEmail and
    // toolbar are never searched.
    missingId: {
      id = R.id.checkingEmail_progress;
      // ViewBindings.findChildViewById returns null when the ID is not found under rootView, and
      // each null check here relies on that.
      ProgressBar checkingEmailProgress = ViewBindings.findChildViewById(rootView, id);
      if (checkingEmailProgress == null) {
        break missingId;
      }

      id = R.id.layout_above_phone;
      LinearLayout layoutAbovePhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbovePhone == null) {
        break missingId;
      }

      id = R.id.layoutInfos;
      LinearLayout layoutInfos = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfos == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.phone;
      ImageView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.resend_email;
      TextView resendEmail = ViewBindings.findChildViewById(rootView, id);
      if (resendEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityConfirmEmailBinding((RelativeLayout) rootView, checkingEmailProgress,
          layoutAbovePhone, layoutInfos, layoutProgress, phone, resendEmail, toolbar);
    }
    // getResourceName gives the ID's full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
