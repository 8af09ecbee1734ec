/*
 * Binds the third onboarding layout to a LinearLayout root and its one required ImageView. Both
 * inflate overloads end in bind, which either returns a fully populated instance or throws, naming
 * onboard_main_iv when that child cannot be found.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ActivityOnboarding3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView onboardMainIv;

  private ActivityOnboarding3Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView onboardMainIv) {
    this.rootView = rootView;
    this.onboardMainIv = onboardMainIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboarding3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation. Attaching is a separate
   * addView call that needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityOnboarding3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboarding3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before the lookup so the message built after the block names the missing view.
      id = R.id.onboard_main_iv;
      ImageView onboardMainIv = ViewBindings.findChildViewById(rootView, id);
      if (onboardMainIv == null) {
        break missingId;
      }

      // Reached only when the image view was found. A root of any class other than LinearLayout
      // throws ClassCastException here.
      return new ActivityOnboarding3Binding((LinearLayout) rootView, onboardMainIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
