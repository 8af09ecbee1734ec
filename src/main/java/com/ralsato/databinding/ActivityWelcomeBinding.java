/*
 * Wraps the activity_welcome layout, exposing a logo image, two LinearLayout groups and two
 * buttons as typed final fields over its RelativeLayout root. inflate builds the view tree and
 * hands the root to bind. bind finds each of the five views by id in a fixed order and builds the
 * binding only when all are present, otherwise throwing with the missing id's name.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name comes from the id ImageView_Logo with the underscore dropped and the capital
   * kept.
   */
  @NonNull
  public final ImageView ImageViewLogo;

  @NonNull
  public final LinearLayout welcomeButtonsLayout;

  @NonNull
  public final Button welcomeCreateAccountButton;

  /**
   * Bound as a LinearLayout container and required like the buttons, so the layout must keep an
   * element with id welcome_demo_layout.
   */
  @NonNull
  public final LinearLayout welcomeDemoLayout;

  @NonNull
  public final Button welcomeSignInButton;

  /**
   * Private, so every instance comes from bind with all five views checked.
   */
  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ImageViewLogo,
      @NonNull LinearLayout welcomeButtonsLayout, @NonNull Button welcomeCreateAccountButton,
      @NonNull LinearLayout welcomeDemoLayout, @NonNull Button welcomeSignInButton) {
    this.rootView = rootView;
    this.ImageViewLogo = ImageViewLogo;
    this.welcomeButtonsLayout = welcomeButtonsLayout;
    this.welcomeCreateAccountButton = welcomeCreateAccountButton;
    this.welcomeDemoLayout = welcomeDemoLayout;
    this.welcomeSignInButton = welcomeSignInButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      // parent must not be null here, since it is used directly when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the break leaves id on the first missing view. If
    // welcome_buttons_layout and welcome_sign_in_button are both absent, welcome_buttons_layout is
    // reported because it is checked earlier.
    missingId: {
      id = R.id.ImageView_Logo;
      ImageView ImageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewLogo == null) {
        break missingId;
      }

      id = R.id.welcome_buttons_layout;
      LinearLayout welcomeButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeButtonsLayout == null) {
        break missingId;
      }

      id = R.id.welcome_create_account_button;
      Button welcomeCreateAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCreateAccountButton == null) {
        break missingId;
      }

      id = R.id.welcome_demo_layout;
      LinearLayout welcomeDemoLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDemoLayout == null) {
        break missingId;
      }

      id = R.id.welcome_sign_in_button;
      Button welcomeSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSignInButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, ImageViewLogo,
          welcomeButtonsLayout, welcomeCreateAccountButton, welcomeDemoLayout, welcomeSignInButton);
    }
    // getResourceName converts the failed id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
