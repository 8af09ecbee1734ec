/*
 * Binds the view_app_name layout, whose root is itself a single ImageView with no children to look
 * up. The inflate overloads create that view and pass it to bind, which only checks for null and
 * casts.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.R;

public final class ViewAppNameBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ViewAppNameBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the ImageView's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ImageView itself; the cast in bind would
    // fail if the parent were returned instead.
    View root = inflater.inflate(R.layout.view_app_name, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppNameBinding bind(@NonNull View rootView) {
    // With no children to search, a null root is the only failure checked, and the exception
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is anything other than an ImageView.
    return new ViewAppNameBinding((ImageView) rootView);
  }
}
