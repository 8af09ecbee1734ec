/*
 * Binds MapActivity's views, click handlers and two drawables to a layout tree, and later releases
 * them. The constructor looks up each view by resource id under the source view and stores it in a
 * field of the activity. For clickable views it also installs a debouncing listener that forwards
 * to an activity method. Views that get a listener are kept in private fields so unbind can detach
 * the listener again. After construction, unbind may be called once; it nulls the activity's view
 * fields and clears every listener that was set.
 */
package com.ralsato.ui.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;
import com.ralsato.ui.view.SlidingLayer;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MapActivity target;

  /**
   * Views given a click listener, kept only so unbind can remove it; the three add-watch views
   * stay null when the layout lacks their ids.
   */
  private View buttonMapChildsView;
  private View buttonSatelliteViewView;
  private View buttonViewDeviceView;
  private View enableUserLocationView;
  private View addWatchButtonView;
  private View addWatchSetupButtonView;
  private View addWatchSetupNeedPlanLinkView;
  private View locateButtonView;
  private View centerMapButtonView;
  private View dashBoardButtonView;

  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the activity window's decor view as the root, so every id is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent under source; the quoted text names the field in
    // that error message.
    target.mLayoutDevices = Utils.findRequiredView(source, R.id.LayoutDevices, "field 'mLayoutDevices'");
    target.mFamilyLinkContainer = Utils.findRequiredView(source, R.id.familyLinkContainer, "field 'mFamilyLinkContainer'");
    // findRequiredViewAsType also casts the found view to the given class, failing with an
    // exception if the view has another type.
    target.mFamilyLinkButton = Utils.findRequiredViewAsType(source, R.id.familyLinkButton, "field 'mFamilyLinkButton'", Button.class);
    target.statusCardLayer = Utils.findRequiredViewAsType(source, R.id.sliding_layer_profile, "field 'statusCardLayer'", SlidingLayer.class);
    target.layoutMapMask = Utils.findRequiredView(source, R.id.map_mask, "field 'layoutMapMask'");
    target.buttonMapMenu = Utils.findRequiredViewAsType(source, R.id.button_map_menu, "field 'buttonMapMenu'", ImageButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.mlayout_multiple_view = Utils.findRequiredViewAsType(source, R.id.layout_multiple_view, "field 'mlayout_multiple_view'", LinearLayout.class);
    View view;
    // When a view is both a field and a click target, it is looked up once, cast for the field,
    // and the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.button_map_childs, "field 'buttonMapChilds' and method 'onMapChilds'");
    target.buttonMapChilds = Utils.castView(view, R.id.button_map_childs, "field 'buttonMapChilds'", ImageButton.class);
    buttonMapChildsView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a rapid
    // double tap calls onMapChilds once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapChilds();
      }
    });
    target.mLayout_Infos_Watch = Utils.findRequiredViewAsType(source, R.id.layout_infos_watch, "field 'mLayout_Infos_Watch'", RelativeLayout.class);
    target.mLayoutInfosBar = Utils.findRequiredView(source, R.id.Layout_child_bar, "field 'mLayoutInfosBar'");
    target.mLayoutInfosBarButton = Utils.findRequiredView(source, R.id.Button_Open_DashBoard_layout, "field 'mLayoutInfosBarButton'");
    target.mChildName = Utils.findRequiredViewAsType(source, R.id.childName, "field 'mChildName'", TextView.class);
    target.mDevice_BatteryLabel = Utils.findRequiredViewAsType(source, R.id.device_batteryLabel, "field 'mDevice_BatteryLabel'", TextView.class);
    target.mDevice_BatteryLevel = Utils.findRequiredViewAsType(source, R.id.device_batteryLevel, "field 'mDevice_BatteryLevel'", TextView.class);
    target.mDevice_Gps_Date = Utils.findRequiredViewAsType(source, R.id.device_gps_date, "field 'mDevice_Gps_Date'", TextView.class);
    target.mDeviceAddress = Utils.findRequiredViewAsType(source, R.id.device_address, "field 'mDeviceAddress'", TextView.class);
    target.mDeviceCity = Utils.findRequiredViewAsType(source, R.id.device_city, "field 'mDeviceCity'", TextView.class);
    target.mlayout_infos_bar = Utils.findRequiredViewAsType(source, R.id.layout_infos_bar, "field 'mlayout_infos_bar'", LinearLayout.class);
    target.mLayout_Active_Tracking_Bar = Utils.findRequiredViewAsType(source, R.id.layout_active_tracking_bar, "field 'mLayout_Active_Tracking_Bar'", LinearLayout.class);
    target.mLayout_offline = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'mLayout_offline'", LinearLayout.class);
    // MapWrapperLayout is in this package, so it needs no import.
    target.mLayoutMapView = Utils.findRequiredViewAsType(source, R.id.LayoutMapView, "field 'mLayoutMapView'", MapWrapperLayout.class);
    target.mLayoutWelcomeAndDevices = Utils.findRequiredView(source, R.id.LayoutWelcomeAndDevices, "field 'mLayoutWelcomeAndDevices'");
    target.mLayoutProgress = Utils.findRequiredView(source, R.id.Layout_Progress, "field 'mLayoutProgress'");
    target.mLayoutWelcomeTitle = Utils.findRequiredViewAsType(source, R.id.LayoutWelcomeTitle, "field 'mLayoutWelcomeTitle'", LinearLayout.class);
    target.mLayoutWelcomeInfos = Utils.findRequiredView(source, R.id.LayoutWelcomeInfos, "field 'mLayoutWelcomeInfos'");
    view = Utils.findRequiredView(source, R.id.button_satellite_view, "field 'button_satellite_view' and method 'onSatelliteClick'");
    target.button_satellite_view = Utils.castView(view, R.id.button_satellite_view, "field 'button_satellite_view'", ImageButton.class);
    buttonSatelliteViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSatelliteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.Button_View_Device, "field 'buttonViewDevice' and method 'onViewDevice'");
    target.buttonViewDevice = Utils.castView(view, R.id.Button_View_Device, "field 'buttonViewDevice'", Button.class);
    buttonViewDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike most handlers here, onViewDevice receives the clicked view.
        target.onViewDevice(v);
      }
    });
    target.layoutInfoLiveTracking = Utils.findRequiredViewAsType(source, R.id.Layout_Info_Live_Tracking, "field 'layoutInfoLiveTracking'", ViewGroup.class);
    // Bound only to a method, so the activity holds no field for this view; it is kept here solely
    // so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.map_activity_enable_user_location, "method 'onShowUserLocation'");
    enableUserLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowUserLocation(v);
      }
    });
    // These three ids are optional: findViewById returns null when the layout lacks them, in which
    // case no listener is set and the field stays null, which unbind checks for.
    view = source.findViewById(R.id.button_AddWatch);
    if (view != null) {
      addWatchButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onAddWatchClicked();
        }
      });
    }
    // The add-watch button and this setup button both route to the same onAddWatchClicked handler.
    view = source.findViewById(R.id.add_watch_setup_button);
    if (view != null) {
      addWatchSetupButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onAddWatchClicked();
        }
      });
    }
    view = source.findViewById(R.id.add_watch_setup_need_plan_link);
    if (view != null) {
      addWatchSetupNeedPlanLinkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSignUpClicked();
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.button_map_locate, "method 'onLocateUser'");
    locateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocateUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_center_map, "method 'onCenterMap'");
    centerMapButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.Button_Open_DashBoard, "method 'onDashBoardClick'");
    dashBoardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDashBoardClick();
      }
    });

    // The drawables are resolved through the source view's context; ContextCompat gives the same
    // lookup on older API levels.
    Context context = source.getContext();
    target.startRefreshDevice = ContextCompat.getDrawable(context, R.drawable.device_refresh);
    target.stopRefreshDevice = ContextCompat.getDrawable(context, R.drawable.ic_refresh_device);
  }

  /**
   * Releases what the constructor bound, in the same field order.
   */
  @Override
  public void unbind() {
    // Taking and nulling the target first makes any second unbind throw IllegalStateException
    // instead of acting on stale state.
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree, so the activity must
    // not use them after unbind.
    target.mLayoutDevices = null;
    target.mFamilyLinkContainer = null;
    target.mFamilyLinkButton = null;
    target.statusCardLayer = null;
    target.layoutMapMask = null;
    target.buttonMapMenu = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.mlayout_multiple_view = null;
    target.buttonMapChilds = null;
    target.mLayout_Infos_Watch = null;
    target.mLayoutInfosBar = null;
    target.mLayoutInfosBarButton = null;
    target.mChildName = null;
    target.mDevice_BatteryLabel = null;
    target.mDevice_BatteryLevel = null;
    target.mDevice_Gps_Date = null;
    target.mDeviceAddress = null;
    target.mDeviceCity = null;
    target.mlayout_infos_bar = null;
    target.mLayout_Active_Tracking_Bar = null;
    target.mLayout_offline = null;
    target.mLayoutMapView = null;
    target.mLayoutWelcomeAndDevices = null;
    target.mLayoutProgress = null;
    target.mLayoutWelcomeTitle = null;
    target.mLayoutWelcomeInfos = null;
    target.button_satellite_view = null;
    target.buttonViewDevice = null;
    target.layoutInfoLiveTracking = null;

    // Removing listeners cuts the views' references to the anonymous listeners, each of which
    // holds the target activity.
    buttonMapChildsView.setOnClickListener(null);
    buttonMapChildsView = null;
    buttonSatelliteViewView.setOnClickListener(null);
    buttonSatelliteViewView = null;
    buttonViewDeviceView.setOnClickListener(null);
    buttonViewDeviceView = null;
    enableUserLocationView.setOnClickListener(null);
    enableUserLocationView = null;
    // These null checks mirror the optional lookups in the constructor; the other listener views
    // were required, so they are never null here.
    if (addWatchButtonView != null) {
      addWatchButtonView.setOnClickListener(null);
      addWatchButtonView = null;
    }
    if (addWatchSetupButtonView != null) {
      addWatchSetupButtonView.setOnClickListener(null);
      addWatchSetupButtonView = null;
    }
    if (addWatchSetupNeedPlanLinkView != null) {
      addWatchSetupNeedPlanLinkView.setOnClickListener(null);
      addWatchSetupNeedPlanLinkView = null;
    }
    locateButtonView.setOnClickListener(null);
    locateButtonView = null;
    centerMapButtonView.setOnClickListener(null);
    centerMapButtonView = null;
    dashBoardButtonView.setOnClickListener(null);
    dashBoardButtonView = null;
  }
}
