/*
 * Binds the last onboarding layout, which adds a required Button to the shared onboard_main_iv
 * image under a LinearLayout root. bind looks up get_started first, then the image, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ActivityOnboarding4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button getStarted;

  @NonNull
  public final ImageView onboardMainIv;

  private ActivityOnboarding4Binding(@NonNull LinearLayout rootView, @NonNull Button getStarted,
      @NonNull ImageView onboardMainIv) {
    this.rootView = rootView;
    this.getStarted = getStarted;
    this.onboardMainIv = onboardMainIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboarding4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it after an
   * inflation that never attaches by itself.
   */
  @NonNull
  public static ActivityOnboarding4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboarding4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first: a tree lacking both views reports get_started, and onboard_main_iv is named
      // only when the button is present.
      id = R.id.get_started;
      // If the view under this id is not a Button, the assignment throws ClassCastException rather
      // than the missing-view error.
      Button getStarted = ViewBindings.findChildViewById(rootView, id);
      if (getStarted == null) {
        break missingId;
      }

      id = R.id.onboard_main_iv;
      ImageView onboardMainIv = ViewBindings.findChildViewById(rootView, id);
      if (onboardMainIv == null) {
        break missingId;
      }

      // Arguments follow the constructor order of root, button, then image; the root must be a
      // LinearLayout or the cast throws.
      return new ActivityOnboarding4Binding((LinearLayout) rootView, getStarted, onboardMainIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
