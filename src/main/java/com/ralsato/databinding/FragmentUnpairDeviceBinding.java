/*
 * Binds a screen whose ConstraintLayout root holds a WebView, a ProgressBar, two ImageViews, a
 * Button and a LinearLayoutCompat. The inflate overloads build it from the unpair device layout
 * and pass the root to bind, which checks six ids in order and either returns a holder with every
 * field set or throws with the first absent id's resource name.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentUnpairDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * R.id.backButton is also used by the step-goal edit layout; findChildViewById only searches
   * under this rootView, so each binding gets its own layout's view.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final LinearLayoutCompat skipView;

  /**
   * Declared as an ImageView, while the step-goal edit binding types its R.id.title view as a
   * TextView, so the class expected for a shared id depends on each binding's own layout.
   */
  @NonNull
  public final ImageView title;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after all six lookups have succeeded.
   */
  private FragmentUnpairDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ProgressBar progressBar, @NonNull Button skipButton,
      @NonNull LinearLayoutCompat skipView, @NonNull ImageView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.skipButton = skipButton;
    this.skipView = skipView;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnpairDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnpairDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned View as the ConstraintLayout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_unpair_device, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnpairDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still holding the failed id, skipping the constructor so
    // the exception below can name it.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.skipView;
      LinearLayoutCompat skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      // Checked last, so if both webView and an earlier view are absent, the earlier one is the
      // one reported.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups and requires the layout's top element to be
      // a ConstraintLayout.
      return new FragmentUnpairDeviceBinding((ConstraintLayout) rootView, backButton, progressBar,
          skipButton, skipView, title, webView);
    }
    // For an absent progress bar this gives a message ending in ":id/progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
