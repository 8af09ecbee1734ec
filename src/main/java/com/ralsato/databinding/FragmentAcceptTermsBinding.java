/*
 * Binds the fragment_accept_terms layout, whose root is a RelativeLayout, to a holder for its
 * accept Button and its WebView. Both inflate overloads funnel into bind, which must find both
 * children before the private constructor runs.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentAcceptTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button acceptTermsButton;

  @NonNull
  public final WebView acceptTermsWebView;

  private FragmentAcceptTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button acceptTermsButton, @NonNull WebView acceptTermsWebView) {
    this.rootView = rootView;
    this.acceptTermsButton = acceptTermsButton;
    this.acceptTermsWebView = acceptTermsWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcceptTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcceptTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return this layout's root, which bind needs. Joining
    // parent happens afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_accept_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcceptTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the button is missing, the WebView is never looked up, and id still names the button
      // when the error is built.
      id = R.id.accept_terms_button;
      Button acceptTermsButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsButton == null) {
        break missingId;
      }

      id = R.id.accept_terms_web_view;
      WebView acceptTermsWebView = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsWebView == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout surfaces here as ClassCastException, not as
      // the NullPointerException below.
      return new FragmentAcceptTermsBinding((RelativeLayout) rootView, acceptTermsButton,
          acceptTermsWebView);
    }
    // The message carries the resource name of the ID left in id, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
