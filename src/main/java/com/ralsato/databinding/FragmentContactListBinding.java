/*
 * Binds the contact list layout, whose root is a DrawerLayout, to typed references for its title
 * layout, list, text views, buttons and navigation view. Either inflate overload inflates without
 * attaching, attaches on request and passes the root to bind. bind checks each required view in a
 * fixed order and throws, naming the first one it does not find. The root is taken by a cast and
 * stored twice: as rootView for getRoot and as the public drawerLayout field.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;

public final class FragmentContactListBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout LayoutTitle;

  @NonNull
  public final TextView TextViewNoDevice;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonLinkDevices;

  @NonNull
  public final ListView contactList;

  /**
   * Holds the same object as rootView, so callers can reach the root as a DrawerLayout through
   * this field as well as through getRoot.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView navigationItemLogout;

  @NonNull
  public final NavigationView navigationView;

  private FragmentContactListBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout LayoutTitle, @NonNull TextView TextViewNoDevice,
      @NonNull Button buttonAdd, @NonNull Button buttonLinkDevices, @NonNull ListView contactList,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView empty,
      @NonNull TextView navigationItemLogout, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.LayoutTitle = LayoutTitle;
    this.TextViewNoDevice = TextViewNoDevice;
    this.buttonAdd = buttonAdd;
    this.buttonLinkDevices = buttonLinkDevices;
    this.contactList = contactList;
    this.drawerLayout = drawerLayout;
    this.empty = empty;
    this.navigationItemLogout = navigationItemLogout;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off makes inflate return this layout's DrawerLayout root instead
    // of parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Take a layout without navigation_item_logout: the five lookups before it and the
    // drawerLayout cast succeed, the break leaves id equal to R.id.navigation_item_logout, and
    // navigation_view is never looked up.
    missingId: {
      id = R.id.Layout_Title;
      RelativeLayout LayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTitle == null) {
        break missingId;
      }

      id = R.id.TextView_No_Device;
      TextView TextViewNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (TextViewNoDevice == null) {
        break missingId;
      }

      id = R.id.button_add;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_link_devices;
      Button buttonLinkDevices = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinkDevices == null) {
        break missingId;
      }

      id = R.id.contact_list;
      ListView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      // No lookup is needed because this is rootView. Placed after the contact_list lookup, it
      // throws ClassCastException only once the first five views have been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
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

      return new FragmentContactListBinding((DrawerLayout) rootView, LayoutTitle, TextViewNoDevice,
          buttonAdd, buttonLinkDevices, contactList, drawerLayout, empty, navigationItemLogout,
          navigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the first missing ID, as in the contact binding's
    // error path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
