/*
 * Wraps the activity_tokk layout in a typed holder: a DrawerLayout root with a title, three
 * RecyclerView lists with labels, a scrolling threads area, a create button, a navigation view and
 * a logout item. The inflate methods build the views, and bind walks the required ids in a fixed
 * order, stopping at the first absent one. Only when every lookup passes does the private
 * constructor fill the final fields. A binding therefore never changes after bind returns.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;

public final class ActivityTokkBinding implements ViewBinding {
  /**
   * Same instance as drawerLayout, since both are casts of the view given to bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView TextViewTitle;

  /**
   * One of three lists, alongside groupChatRv and userChatRv. Each has a matching label TextView.
   */
  @NonNull
  public final RecyclerView deviceChatRv;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView groupChatRv;

  @NonNull
  public final TextView navigationItemLogout;

  @NonNull
  public final NavigationView navigationView;

  /**
   * NestedScrollView found under id threads_layout. It is a separate view from the lists, found by
   * its own lookup.
   */
  @NonNull
  public final NestedScrollView threadsLayout;

  /**
   * Material floating action button found under id tokk_create_fab.
   */
  @NonNull
  public final FloatingActionButton tokkCreateFab;

  @NonNull
  public final TextView tokkDeviceLabel;

  @NonNull
  public final TextView tokkGroupLabel;

  @NonNull
  public final TextView tokkUserLabel;

  @NonNull
  public final RecyclerView userChatRv;

  private ActivityTokkBinding(@NonNull DrawerLayout rootView, @NonNull TextView TextViewTitle,
      @NonNull RecyclerView deviceChatRv, @NonNull DrawerLayout drawerLayout,
      @NonNull RecyclerView groupChatRv, @NonNull TextView navigationItemLogout,
      @NonNull NavigationView navigationView, @NonNull NestedScrollView threadsLayout,
      @NonNull FloatingActionButton tokkCreateFab, @NonNull TextView tokkDeviceLabel,
      @NonNull TextView tokkGroupLabel, @NonNull TextView tokkUserLabel,
      @NonNull RecyclerView userChatRv) {
    this.rootView = rootView;
    this.TextViewTitle = TextViewTitle;
    this.deviceChatRv = deviceChatRv;
    this.drawerLayout = drawerLayout;
    this.groupChatRv = groupChatRv;
    this.navigationItemLogout = navigationItemLogout;
    this.navigationView = navigationView;
    this.threadsLayout = threadsLayout;
    this.tokkCreateFab = tokkCreateFab;
    this.tokkDeviceLabel = tokkDeviceLabel;
    this.tokkGroupLabel = tokkGroupLabel;
    this.tokkUserLabel = tokkUserLabel;
    this.userChatRv = userChatRv;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTokkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so nothing is attached and no container layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. parent only shapes layout params here, and addView below needs
    // it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tokk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTokkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its search, so a break leaves it naming the absent view. Only the
      // first gap in this order is reported: with both group_chat_rv and user_chat_rv missing, the
      // message names group_chat_rv.
      id = R.id.TextView_Title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.device_chat_rv;
      RecyclerView deviceChatRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceChatRv == null) {
        break missingId;
      }

      // This cast comes after two lookups. A non-DrawerLayout root with TextView_Title missing
      // therefore gets the missing-id NullPointerException, while one with both first views
      // present fails here with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.group_chat_rv;
      RecyclerView groupChatRv = ViewBindings.findChildViewById(rootView, id);
      if (groupChatRv == null) {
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

      id = R.id.threads_layout;
      NestedScrollView threadsLayout = ViewBindings.findChildViewById(rootView, id);
      if (threadsLayout == null) {
        break missingId;
      }

      // The lookup names FloatingActionButton as its type. A view of another type under this id
      // fails its assignment with ClassCastException, not with the missing-id message.
      id = R.id.tokk_create_fab;
      FloatingActionButton tokkCreateFab = ViewBindings.findChildViewById(rootView, id);
      if (tokkCreateFab == null) {
        break missingId;
      }

      id = R.id.tokk_device_label;
      TextView tokkDeviceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tokkDeviceLabel == null) {
        break missingId;
      }

      id = R.id.tokk_group_label;
      TextView tokkGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (tokkGroupLabel == null) {
        break missingId;
      }

      id = R.id.tokk_user_label;
      TextView tokkUserLabel = ViewBindings.findChildViewById(rootView, id);
      if (tokkUserLabel == null) {
        break missingId;
      }

      // Eleventh and last lookup. Past it, every constructor argument is non-null.
      id = R.id.user_chat_rv;
      RecyclerView userChatRv = ViewBindings.findChildViewById(rootView, id);
      if (userChatRv == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field. The result is the same object
      // already held in drawerLayout.
      return new ActivityTokkBinding((DrawerLayout) rootView, TextViewTitle, deviceChatRv,
          drawerLayout, groupChatRv, navigationItemLogout, navigationView, threadsLayout,
          tokkCreateFab, tokkDeviceLabel, tokkGroupLabel, tokkUserLabel, userChatRv);
    }
    // getResourceName gives the package:type/entry name of the id left by the break, and concat
    // appends it to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
