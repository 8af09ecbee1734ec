/*
 * Binds the navigation drawer screen's layout: it inflates the layout or takes a tree that is
 * already inflated, resolves thirty-two required child views by id, and stores them with the root
 * in public final fields. Callers go through inflate, which hands off to bind, or they call bind
 * directly on an existing tree. The private constructor is reached only from bind, so an instance
 * exists only when every lookup has succeeded. Binding stops at the first absent id in lookup
 * order and reports it as a NullPointerException naming that id. A root that is not a DrawerLayout
 * throws ClassCastException once the cast is reached.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralsato.R;
import com.ralsato.ui.map.MapWrapperLayout;
import com.ralsato.ui.view.SlidingLayer;

/**
 * Each public field holds one view of the layout, fixed at construction. The class keeps no other
 * state, so one instance describes exactly one inflated tree.
 */
public final class ActivityNavFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot. It is the same object
   * as the public drawerLayout field, because bind fills both from a cast of the one rootView.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton ButtonCloseInAppNotifications;

  @NonNull
  public final ImageButton ButtonOpenDashBoard;

  @NonNull
  public final ConstraintLayout ButtonOpenDashBoardLayout;

  @NonNull
  public final RelativeLayout LayoutInAppNotifications;

  @NonNull
  public final RelativeLayout LayoutInfoLiveTracking;

  @NonNull
  public final MapWrapperLayout LayoutMapView;

  @NonNull
  public final RelativeLayout LayoutProgress;

  @NonNull
  public final RelativeLayout LayoutViewPager;

  @NonNull
  public final RelativeLayout LayoutViewSingle;

  @NonNull
  public final ViewPager ViewPageInAppNotifications;

  @NonNull
  public final LinearLayout activityMapNavigationButtonLayout;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ImageButton buttonCenterMap;

  @NonNull
  public final ImageButton buttonMapChilds;

  @NonNull
  public final ImageButton buttonMapLocate;

  @NonNull
  public final ImageButton buttonMapMenu;

  @NonNull
  public final ImageButton buttonSatelliteView;

  @NonNull
  public final LinearLayout childsContainer;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it and getRoot() return
   * the same view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TextView infoWindowTitle;

  @NonNull
  public final LinearLayout layoutActiveTrackingBar;

  @NonNull
  public final LinearLayout layoutEmergencyModeBar;

  @NonNull
  public final LinearLayout layoutInfosBar;

  @NonNull
  public final RelativeLayout layoutInfosWatch;

  @NonNull
  public final LinearLayout layoutMultipleView;

  @NonNull
  public final LinearLayout layoutOffline;

  @NonNull
  public final ImageView mapActivityEnableUserLocation;

  @NonNull
  public final ImageView mapMask;

  @NonNull
  public final TextView navigationItemLogout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final SlidingLayer slidingLayerProfile;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Only bind calls this, and only after every lookup has produced a non-null view, so every field
   * stays non-null for the object's whole life. Arguments must line up exactly with the
   * parameters, because many share a type (seven ImageButton and seven RelativeLayout parameters).
   * A swap would still compile but would wire the wrong view into a field.
   */
  private ActivityNavFragmentBinding(@NonNull DrawerLayout rootView,
      @NonNull ImageButton ButtonCloseInAppNotifications,
      @NonNull ImageButton ButtonOpenDashBoard,
      @NonNull ConstraintLayout ButtonOpenDashBoardLayout,
      @NonNull RelativeLayout LayoutInAppNotifications,
      @NonNull RelativeLayout LayoutInfoLiveTracking, @NonNull MapWrapperLayout LayoutMapView,
      @NonNull RelativeLayout LayoutProgress, @NonNull RelativeLayout LayoutViewPager,
      @NonNull RelativeLayout LayoutViewSingle, @NonNull ViewPager ViewPageInAppNotifications,
      @NonNull LinearLayout activityMapNavigationButtonLayout, @NonNull RelativeLayout bottomBar,
      @NonNull ImageButton buttonCenterMap, @NonNull ImageButton buttonMapChilds,
      @NonNull ImageButton buttonMapLocate, @NonNull ImageButton buttonMapMenu,
      @NonNull ImageButton buttonSatelliteView, @NonNull LinearLayout childsContainer,
      @NonNull DrawerLayout drawerLayout, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull TextView infoWindowTitle, @NonNull LinearLayout layoutActiveTrackingBar,
      @NonNull LinearLayout layoutEmergencyModeBar, @NonNull LinearLayout layoutInfosBar,
      @NonNull RelativeLayout layoutInfosWatch, @NonNull LinearLayout layoutMultipleView,
      @NonNull LinearLayout layoutOffline, @NonNull ImageView mapActivityEnableUserLocation,
      @NonNull ImageView mapMask, @NonNull TextView navigationItemLogout,
      @NonNull NavigationView navigationView, @NonNull SlidingLayer slidingLayerProfile,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.ButtonCloseInAppNotifications = ButtonCloseInAppNotifications;
    this.ButtonOpenDashBoard = ButtonOpenDashBoard;
    this.ButtonOpenDashBoardLayout = ButtonOpenDashBoardLayout;
    this.LayoutInAppNotifications = LayoutInAppNotifications;
    this.LayoutInfoLiveTracking = LayoutInfoLiveTracking;
    this.LayoutMapView = LayoutMapView;
    this.LayoutProgress = LayoutProgress;
    this.LayoutViewPager = LayoutViewPager;
    this.LayoutViewSingle = LayoutViewSingle;
    this.ViewPageInAppNotifications = ViewPageInAppNotifications;
    this.activityMapNavigationButtonLayout = activityMapNavigationButtonLayout;
    this.bottomBar = bottomBar;
    this.buttonCenterMap = buttonCenterMap;
    this.buttonMapChilds = buttonMapChilds;
    this.buttonMapLocate = buttonMapLocate;
    this.buttonMapMenu = buttonMapMenu;
    this.buttonSatelliteView = buttonSatelliteView;
    this.childsContainer = childsContainer;
    this.drawerLayout = drawerLayout;
    this.horizontalScrollView = horizontalScrollView;
    this.infoWindowTitle = infoWindowTitle;
    this.layoutActiveTrackingBar = layoutActiveTrackingBar;
    this.layoutEmergencyModeBar = layoutEmergencyModeBar;
    this.layoutInfosBar = layoutInfosBar;
    this.layoutInfosWatch = layoutInfosWatch;
    this.layoutMultipleView = layoutMultipleView;
    this.layoutOffline = layoutOffline;
    this.mapActivityEnableUserLocation = mapActivityEnableUserLocation;
    this.mapMask = mapMask;
    this.navigationItemLogout = navigationItemLogout;
    this.navigationView = navigationView;
    this.slidingLayerProfile = slidingLayerProfile;
    this.tabLayout = tabLayout;
  }

  /**
   * Returns the stored root narrowed to DrawerLayout, so callers can use drawer methods on it
   * without casting.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static ActivityNavFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, attaches it if asked, then binds it. When attachToParent is true, parent
   * must be non-null, since parent.addView is called on it directly and a null parent throws
   * NullPointerException there.
   */
  @NonNull
  public static ActivityNavFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false. A given parent only supplies layout params, and
    // inflate then returns the layout's own root rather than the parent, which is the view bind
    // has to search and cast.
    View root = inflater.inflate(R.layout.activity_nav_fragment, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same result as attaching during it, while still
      // leaving root as the layout's own top view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child under rootView and builds the binding, or throws if a view is
   * absent or has the wrong class. Lookups run in a fixed sequence, and only the first missing id
   * is ever reported.
   */
  @NonNull
  public static ActivityNavFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being resolved. It is assigned before each lookup so that, after a break, it
    // still names the view that was not found.
    int id;
    // Labeled block used as the single failure exit. Any null result breaks out to the throw after
    // the block, while full success returns from inside it and never reaches that code.
    missingId: {
      // Lookup order decides the error. If both this view and tab_layout were absent, the break
      // happens here with id still equal to R.id.ButtonCloseInAppNotifications, and only that name
      // appears in the message.
      id = R.id.ButtonCloseInAppNotifications;
      ImageButton ButtonCloseInAppNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ButtonCloseInAppNotifications == null) {
        break missingId;
      }

      id = R.id.Button_Open_DashBoard;
      ImageButton ButtonOpenDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (ButtonOpenDashBoard == null) {
        break missingId;
      }

      id = R.id.Button_Open_DashBoard_layout;
      ConstraintLayout ButtonOpenDashBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (ButtonOpenDashBoardLayout == null) {
        break missingId;
      }

      id = R.id.Layout_InAppNotifications;
      RelativeLayout LayoutInAppNotifications = ViewBindings.findChildViewById(rootView, id);
      if (LayoutInAppNotifications == null) {
        break missingId;
      }

      id = R.id.Layout_Info_Live_Tracking;
      RelativeLayout LayoutInfoLiveTracking = ViewBindings.findChildViewById(rootView, id);
      if (LayoutInfoLiveTracking == null) {
        break missingId;
      }

      id = R.id.LayoutMapView;
      // The generic lookup result is cast on assignment, so the view with this id must be a
      // MapWrapperLayout or a subclass, or ClassCastException is thrown instead of the
      // missing-view error. The same holds for SlidingLayer and every other typed local below.
      MapWrapperLayout LayoutMapView = ViewBindings.findChildViewById(rootView, id);
      if (LayoutMapView == null) {
        break missingId;
      }

      id = R.id.Layout_Progress;
      RelativeLayout LayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (LayoutProgress == null) {
        break missingId;
      }

      id = R.id.Layout_ViewPager;
      RelativeLayout LayoutViewPager = ViewBindings.findChildViewById(rootView, id);
      if (LayoutViewPager == null) {
        break missingId;
      }

      id = R.id.Layout_ViewSingle;
      RelativeLayout LayoutViewSingle = ViewBindings.findChildViewById(rootView, id);
      if (LayoutViewSingle == null) {
        break missingId;
      }

      id = R.id.ViewPageInAppNotifications;
      ViewPager ViewPageInAppNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ViewPageInAppNotifications == null) {
        break missingId;
      }

      id = R.id.activity_map_navigation_button_layout;
      LinearLayout activityMapNavigationButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMapNavigationButtonLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_center_map;
      ImageButton buttonCenterMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonCenterMap == null) {
        break missingId;
      }

      id = R.id.button_map_childs;
      ImageButton buttonMapChilds = ViewBindings.findChildViewById(rootView, id);
      if (buttonMapChilds == null) {
        break missingId;
      }

      id = R.id.button_map_locate;
      ImageButton buttonMapLocate = ViewBindings.findChildViewById(rootView, id);
      if (buttonMapLocate == null) {
        break missingId;
      }

      id = R.id.button_map_menu;
      ImageButton buttonMapMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMapMenu == null) {
        break missingId;
      }

      id = R.id.button_satellite_view;
      ImageButton buttonSatelliteView = ViewBindings.findChildViewById(rootView, id);
      if (buttonSatelliteView == null) {
        break missingId;
      }

      id = R.id.childs_container;
      LinearLayout childsContainer = ViewBindings.findChildViewById(rootView, id);
      if (childsContainer == null) {
        break missingId;
      }

      // The drawer is the root itself rather than a child, so there is no lookup or null check. A
      // root of another type throws ClassCastException here, but only after the eighteen lookups
      // above have all succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.info_window_title;
      TextView infoWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowTitle == null) {
        break missingId;
      }

      id = R.id.layout_active_tracking_bar;
      LinearLayout layoutActiveTrackingBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActiveTrackingBar == null) {
        break missingId;
      }

      id = R.id.layout_emergency_mode_bar;
      LinearLayout layoutEmergencyModeBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmergencyModeBar == null) {
        break missingId;
      }

      id = R.id.layout_infos_bar;
      LinearLayout layoutInfosBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfosBar == null) {
        break missingId;
      }

      id = R.id.layout_infos_watch;
      RelativeLayout layoutInfosWatch = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfosWatch == null) {
        break missingId;
      }

      id = R.id.layout_multiple_view;
      LinearLayout layoutMultipleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultipleView == null) {
        break missingId;
      }

      id = R.id.layout_offline;
      LinearLayout layoutOffline = ViewBindings.findChildViewById(rootView, id);
      if (layoutOffline == null) {
        break missingId;
      }

      id = R.id.map_activity_enable_user_location;
      ImageView mapActivityEnableUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (mapActivityEnableUserLocation == null) {
        break missingId;
      }

      id = R.id.map_mask;
      ImageView mapMask = ViewBindings.findChildViewById(rootView, id);
      if (mapMask == null) {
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

      // Like LayoutMapView, this local has a type from the app's own UI package, so the layout
      // must declare that class under this id.
      id = R.id.sliding_layer_profile;
      SlidingLayer slidingLayerProfile = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayerProfile == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all thirty-two lookups returned views.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // rootView is cast to DrawerLayout again for the private root field, so getRoot and
      // drawerLayout end up referring to the same view.
      return new ActivityNavFragmentBinding((DrawerLayout) rootView, ButtonCloseInAppNotifications,
          ButtonOpenDashBoard, ButtonOpenDashBoardLayout, LayoutInAppNotifications,
          LayoutInfoLiveTracking, LayoutMapView, LayoutProgress, LayoutViewPager, LayoutViewSingle,
          ViewPageInAppNotifications, activityMapNavigationButtonLayout, bottomBar,
          buttonCenterMap, buttonMapChilds, buttonMapLocate, buttonMapMenu, buttonSatelliteView,
          childsContainer, drawerLayout, horizontalScrollView, infoWindowTitle,
          layoutActiveTrackingBar, layoutEmergencyModeBar, layoutInfosBar, layoutInfosWatch,
          layoutMultipleView, layoutOffline, mapActivityEnableUserLocation, mapMask,
          navigationItemLogout, navigationView, slidingLayerProfile, tabLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended. For example, a layout
    // without tab_layout yields a message ending in id/tab_layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
