/*
 * Binds the first onboarding layout, whose root must be a LinearLayout, and exposes its one
 * required ImageView. inflate hands off to bind, and bind throws a NullPointerException naming
 * onboard_main_iv when that view is absent.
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

public final class ActivityOnboarding1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView onboardMainIv;

  private ActivityOnboarding1Binding(@NonNull LinearLayout rootView,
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
  public static ActivityOnboarding1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it. Inflation
   * itself never attaches, so bind receives the layout's own root rather than the parent.
   */
  @NonNull
  public static ActivityOnboarding1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboarding1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the failure path can name it. With a single lookup, any
      // break reports onboard_main_iv.
      id = R.id.onboard_main_iv;
      ImageView onboardMainIv = ViewBindings.findChildViewById(rootView, id);
      if (onboardMainIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new ActivityOnboarding1Binding((LinearLayout) rootView, onboardMainIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
