/*
 * Binds the views of the activity_activity_center layout to typed fields, so callers need not look
 * views up by ID. Callers either call inflate, which builds the view tree and then passes it to
 * bind, or call bind on a tree that already exists. bind looks up every required child by ID and
 * throws if any is absent, so any binding it returns has every field set. The root must be a
 * DrawerLayout, and the drawerLayout field refers to that same root object.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;

public final class ActivityActivityCenterBinding implements ViewBinding {
  /** The root view of this layout. */
  private final DrawerLayout rootView;

  public final @NonNull TextView TextViewTitle;

  public final @NonNull RecyclerView actionList;

  public final @NonNull DrawerLayout drawerLayout;

  public final @NonNull TextView navigationItemLogout;

  public final @NonNull NavigationView navigationView;

  private ActivityActivityCenterBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView TextViewTitle, @NonNull RecyclerView actionList,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView navigationItemLogout,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.TextViewTitle = TextViewTitle;
    this.actionList = actionList;
    this.drawerLayout = drawerLayout;
    this.navigationItemLogout = navigationItemLogout;
    this.navigationView = navigationView;
  }

  @Override
  public @NonNull DrawerLayout getRoot() {
    return rootView;
  }

  public static @NonNull ActivityActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below means the inflater uses parent only for layout
    // parameters; when attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_activity_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityActivityCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this block leaves id
    // naming the first missing view, which the code after the block puts in the exception message.
    missingId: {
      id = R.id.TextView_Title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.action_list;
      RecyclerView actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      // The root itself serves as the drawer; a root of any other type throws ClassCastException
      // here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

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

      return new ActivityActivityCenterBinding((DrawerLayout) rootView, TextViewTitle, actionList,
          drawerLayout, navigationItemLogout, navigationView);
    }
    // Converts the numeric ID into its resource name, so the error shows which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
