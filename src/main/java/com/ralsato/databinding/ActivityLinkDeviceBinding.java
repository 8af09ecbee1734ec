/*
 * Binds the activity_link_device layout, whose DrawerLayout root contains a fragment container, a
 * navigation view, a logout text view and an included toolbar. Callers get a binding either from
 * inflate, which inflates the layout and then calls bind, or from bind on an existing tree. bind
 * returns only once every required view is found; otherwise it throws NullPointerException with
 * the name of the missing ID. The same DrawerLayout is stored as both the root and drawerLayout.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;

public final class ActivityLinkDeviceBinding implements ViewBinding {
  /** The root view of this layout. */
  private final DrawerLayout rootView;

  public final @NonNull DrawerLayout drawerLayout;

  public final @NonNull FrameLayout fragmentContainer;

  public final @NonNull TextView navigationItemLogout;

  public final @NonNull NavigationView navigationView;

  /**
   * Nested binding for the layout included under R.id.toolbar, created by ViewToolbarBinding.bind.
   */
  public final @NonNull ViewToolbarBinding toolbar;

  private ActivityLinkDeviceBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull TextView navigationItemLogout, @NonNull NavigationView navigationView,
      @NonNull ViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.navigationItemLogout = navigationItemLogout;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
  }

  @Override
  public @NonNull DrawerLayout getRoot() {
    return rootView;
  }

  public static @NonNull ActivityLinkDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityLinkDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If given, parent supplies layout parameters; attaching happens only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_link_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityLinkDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null; the break sends control to the
    // throw with id still naming that view.
    missingId: {
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navigation_item_logout;
      TextView navigationItemLogout = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemLogout == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is passed to the nested binding, which is stored in place of the raw view.
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      return new ActivityLinkDeviceBinding((DrawerLayout) rootView, drawerLayout, fragmentContainer,
          navigationItemLogout, navigationView, binding_toolbar);
    }
    // For example, a layout without fragment_container ends here with id equal to
    // R.id.fragment_container, and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
