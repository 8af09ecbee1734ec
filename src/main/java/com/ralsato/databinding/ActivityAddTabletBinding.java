/*
 * Binds the activity_add_tablet layout, whose root is a DrawerLayout, to typed fields. inflate
 * creates the view tree and passes it to bind, which requires a child with ID fragment_container
 * and throws NullPointerException naming that ID if it is absent. The drawerLayout field and the
 * private root are the same object.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ActivityAddTabletBinding implements ViewBinding {
  /** The root view of this layout. */
  private final DrawerLayout rootView;

  public final @NonNull DrawerLayout drawerLayout;

  public final @NonNull FrameLayout fragmentContainer;

  private ActivityAddTabletBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public @NonNull DrawerLayout getRoot() {
    return rootView;
  }

  public static @NonNull ActivityAddTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityAddTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters, while attaching happens
    // only when asked for; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_add_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityAddTabletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException before the ID check.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityAddTabletBinding((DrawerLayout) rootView, drawerLayout, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
