/*
 * Wraps the fragment_safe_zone layout, whose root is a DrawerLayout, in typed fields for its ten
 * required child views plus the root itself. The inflate overloads inflate the layout and delegate
 * to bind. bind searches for each child by id in a fixed order, stops at the first one that is
 * absent and reports it in a NullPointerException. When all are present it calls the private
 * constructor, so every field is non-null. The drawerLayout field is not looked up: it is the root
 * view itself, so it and getRoot return the same object.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * Built-in class with binding for {@code R.layout.fragment_safe_zone}.
 */
public final class FragmentSafeZoneBinding implements ViewBinding {
  /**
   * The same object that is stored in drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView ImageViewInfo;

  @NonNull
  public final TextView TextViewTitle;

  @NonNull
  public final TextView TextviewLearnMore;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RelativeLayout layoutSafezoneInfos;

  @NonNull
  public final TextView navigationItemLogout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView safeZoneInfos;

  @NonNull
  public final ListView safeZoneList;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentSafeZoneBinding(@NonNull final DrawerLayout rootView,
      @NonNull final ImageView ImageViewInfo, @NonNull final TextView TextViewTitle,
      @NonNull final TextView TextviewLearnMore, @NonNull final Button buttonAdd,
      @NonNull final DrawerLayout drawerLayout, @NonNull final TextView empty,
      @NonNull final RelativeLayout layoutSafezoneInfos,
      @NonNull final TextView navigationItemLogout, @NonNull final NavigationView navigationView,
      @NonNull final TextView safeZoneInfos, @NonNull final ListView safeZoneList) {
    this.rootView = rootView;
    this.ImageViewInfo = ImageViewInfo;
    this.TextViewTitle = TextViewTitle;
    this.TextviewLearnMore = TextviewLearnMore;
    this.buttonAdd = buttonAdd;
    this.drawerLayout = drawerLayout;
    this.empty = empty;
    this.layoutSafezoneInfos = layoutSafezoneInfos;
    this.navigationItemLogout = navigationItemLogout;
    this.navigationView = navigationView;
    this.safeZoneInfos = safeZoneInfos;
    this.safeZoneList = safeZoneList;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSafeZoneBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSafeZoneBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, comes back. A true
    // attachToParent then adds it by hand and needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_safe_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSafeZoneBinding bind(@NonNull final View rootView) {
    // A missing child breaks out of the block with its id for the error below.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first absent child.
    // With ImageViewInfo and TextviewLearnMore both absent, for example, only ImageViewInfo is
    // reported.
    missingId: {
      id = R.id.ImageViewInfo;
      final ImageView ImageViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewInfo == null) {
        break missingId;
      }

      id = R.id.TextView_Title;
      final TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.TextviewLearnMore;
      final TextView TextviewLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (TextviewLearnMore == null) {
        break missingId;
      }

      id = R.id.button_add;
      final Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      // This cast runs between lookups. A root that is not a DrawerLayout throws
      // ClassCastException here whenever the first four children were found, before the later
      // children are checked.
      final DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.empty;
      final TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.layout_safezone_infos;
      final RelativeLayout layoutSafezoneInfos = ViewBindings.findChildViewById(rootView, id);
      if (layoutSafezoneInfos == null) {
        break missingId;
      }

      id = R.id.navigation_item_logout;
      final TextView navigationItemLogout = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemLogout == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      // findChildViewById searches beneath the root, so the NavigationView and the item inside it
      // can sit at any depth.
      final NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.safe_zone_infos;
      final TextView safeZoneInfos = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneInfos == null) {
        break missingId;
      }

      id = R.id.safe_zone_list;
      final ListView safeZoneList = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneList == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; the earlier cast has already shown that it
      // succeeds.
      return new FragmentSafeZoneBinding((DrawerLayout) rootView, ImageViewInfo, TextViewTitle,
          TextviewLearnMore, buttonAdd, drawerLayout, empty, layoutSafezoneInfos,
          navigationItemLogout, navigationView, safeZoneInfos, safeZoneList);
    }
    // Reached only by a break; the resource name gives a readable id in the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
