/*
 * Binds a SafeZoneFragment's views and click handlers from a root view, then detaches them on
 * unbind. The constructor finds the safe zone list, toolbar, drawer layout and navigation view
 * inside source. It also sends the clicked row position to editSafeZone and add-button clicks to
 * handleAdd. unbind clears the same fields and listeners and may run only once.
 */
package com.ralsato.ui.safezone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;

public class SafeZoneFragment_ViewBinding implements Unbinder {
  private SafeZoneFragment target;

  /**
   * Keeps the list view so unbind can remove its item listener after the target field has been
   * cleared.
   */
  private View view7f0a0560;

  private View view7f0a01bf;

  public SafeZoneFragment_ViewBinding(final SafeZoneFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.safe_zone_list, "field 'listViewSafeZones' and method 'editSafeZone'");
    target.listViewSafeZones = Utils.castView(view, R.id.safe_zone_list, "field 'listViewSafeZones'", ListView.class);
    view7f0a0560 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the clicked view and the row id are ignored.
        target.editSafeZone(p2);
      }
    });
    // The toolbar lookup is optional, so this field stays null when the layout has no toolbar
    // view.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.button_add, "method 'handleAdd'");
    view7f0a01bf = view;
    // A debouncing listener, so a quick burst of taps on the add button reaches handleAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleAdd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeZoneFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.listViewSafeZones = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;

    ((AdapterView<?>) view7f0a0560).setOnItemClickListener(null);
    view7f0a0560 = null;
    view7f0a01bf.setOnClickListener(null);
    view7f0a01bf = null;
  }
}
