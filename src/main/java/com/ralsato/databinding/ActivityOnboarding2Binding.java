/*
 * Binds the second onboarding layout: it checks that a LinearLayout root holds a view with id
 * onboard_main_iv and keeps both. A bound instance therefore always carries a non-null image view,
 * and a tree without one is rejected in bind with a NullPointerException naming the id.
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

public final class ActivityOnboarding2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView onboardMainIv;

  private ActivityOnboarding2Binding(@NonNull LinearLayout rootView,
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
  public static ActivityOnboarding2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens by hand after inflation, so the returned view is always the layout's root. A
   * true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static ActivityOnboarding2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboarding2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required, so the id held at any break is always this one.
      id = R.id.onboard_main_iv;
      ImageView onboardMainIv = ViewBindings.findChildViewById(rootView, id);
      if (onboardMainIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though the
      // image lookup succeeded.
      return new ActivityOnboarding2Binding((LinearLayout) rootView, onboardMainIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
