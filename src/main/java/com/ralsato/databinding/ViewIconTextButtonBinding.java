/*
 * Binds the view_icon_text_button layout, a LinearLayout holding an icon and a text. Both inflate
 * overloads hand the root to bind, which searches for the two children and throws with the first
 * missing id. The container field is not looked up; it is the root itself. So container and
 * getRoot() return the same object.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ViewIconTextButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final LinearLayout container;

  private ViewIconTextButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonIcon,
      @NonNull TextView buttonText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIconTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIconTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the LinearLayout root, which bind then uses as
    // both root and container.
    View root = inflater.inflate(R.layout.view_icon_text_button, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIconTextButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Only two children are searched. If buttonIcon is missing, buttonText is never looked up and
    // the message names buttonIcon.
    missingId: {
      id = R.id.buttonIcon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // The root doubles as the container, so there is no lookup to fail. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      return new ViewIconTextButtonBinding((LinearLayout) rootView, buttonIcon, buttonText,
          container);
    }
    // Reached only when buttonIcon or buttonText is absent, since the container needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
