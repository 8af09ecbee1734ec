/*
 * Binds the activity_filip_activation layout, a RelativeLayout holding a button, an icon and three
 * text views, to typed fields. inflate builds the view tree and hands it to bind. bind checks five
 * IDs in order and throws NullPointerException naming the first one it cannot find, so any binding
 * it returns has every field set.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ActivityFilipActivationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name matches the view ID R.id.ContinueButton that bind uses.
   */
  @NonNull
  public final Button ContinueButton;

  @NonNull
  public final ImageView activationIcon;

  @NonNull
  public final TextView activationSubTitle;

  @NonNull
  public final TextView activationTitle;

  @NonNull
  public final TextView continueToProfile;

  private ActivityFilipActivationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ContinueButton, @NonNull ImageView activationIcon,
      @NonNull TextView activationSubTitle, @NonNull TextView activationTitle,
      @NonNull TextView continueToProfile) {
    this.rootView = rootView;
    this.ContinueButton = ContinueButton;
    this.activationIcon = activationIcon;
    this.activationSubTitle = activationSubTitle;
    this.activationTitle = activationTitle;
    this.continueToProfile = continueToProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilipActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilipActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only contributes layout parameters; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_filip_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilipActivationBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves the failing ID behind; for example, a
    // missing activationSubTitle leaves id as R.id.activationSubTitle and skips the two remaining
    // lookups.
    missingId: {
      id = R.id.ContinueButton;
      Button ContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (ContinueButton == null) {
        break missingId;
      }

      id = R.id.activation_icon;
      ImageView activationIcon = ViewBindings.findChildViewById(rootView, id);
      if (activationIcon == null) {
        break missingId;
      }

      id = R.id.activationSubTitle;
      TextView activationSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (activationSubTitle == null) {
        break missingId;
      }

      id = R.id.activation_title;
      TextView activationTitle = ViewBindings.findChildViewById(rootView, id);
      if (activationTitle == null) {
        break missingId;
      }

      id = R.id.continueToProfile;
      TextView continueToProfile = ViewBindings.findChildViewById(rootView, id);
      if (continueToProfile == null) {
        break missingId;
      }

      // Reached only after all five views were found; the root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new ActivityFilipActivationBinding((RelativeLayout) rootView, ContinueButton,
          activationIcon, activationSubTitle, activationTitle, continueToProfile);
    }
    // Turns the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
