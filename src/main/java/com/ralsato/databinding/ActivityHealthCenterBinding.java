/*
 * Binds the activity_health_center layout: a DrawerLayout root with a fragment container, a
 * navigation view, a logout text view and an included toolbar. inflate builds the view tree and
 * passes it to bind. bind casts the root, looks up four children in order and throws
 * NullPointerException naming the first missing ID. The toolbar is exposed as a nested
 * ViewToolbarBinding rather than as a raw view.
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

public final class ActivityHealthCenterBinding implements ViewBinding {
  /** The root view of this layout. */
  private final DrawerLayout rootView;

  public final @NonNull DrawerLayout drawerLayout;

  public final @NonNull FrameLayout fragmentContainer;

  public final @NonNull TextView navigationItemLogout;

  public final @NonNull NavigationView navigationView;

  /**
   * Holds the binding that ViewToolbarBinding.bind produced for the included view, not the view
   * itself.
   */
  public final @NonNull ViewToolbarBinding toolbar;

  private ActivityHealthCenterBinding(@NonNull DrawerLayout rootView,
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

  public static @NonNull ActivityHealthCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityHealthCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the inflater itself never
    // attaches the root.
    View root = inflater.inflate(R.layout.activity_health_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityHealthCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any ID is checked.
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
      // Runs only after the toolbar view was found, so the nested bind never receives null.
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      return new ActivityHealthCenterBinding((DrawerLayout) rootView, drawerLayout,
          fragmentContainer, navigationItemLogout, navigationView, binding_toolbar);
    }
    // id holds the first missing ID, for example R.id.navigation_view when only the navigation
    // view is absent; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
