/*
 * Assigns AppSettingsFragment's thirteen views from the layout by id, and unbind() nulls them
 * again. No click listeners are attached, so there is nothing to detach. The constructor runs once
 * on the layout's root, and unbind() at most once.
 */
package com.ralsato.ui.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;

/** ButterKnife binder of AppSettingsFragment's fields (it has no bound methods). */
public class AppSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first by unbind(), so a second call throws rather than passing silently.
   */
  private AppSettingsFragment target;

  /**
   * Each lookup throws if its id is absent or the view has an unexpected type, so a layout missing
   * any settings control fails at bind time.
   */
  public AppSettingsFragment_ViewBinding(AppSettingsFragment target, View source) {
    this.target = target;

    // Looked up as a plain View with no cast, so any view type with this id is accepted.
    target.btnDeleteAccount = Utils.findRequiredView(source, R.id.delete_account, "field 'btnDeleteAccount'");
    target.showMyLocationSwitch = Utils.findRequiredViewAsType(source, R.id.show_my_location, "field 'showMyLocationSwitch'", SwitchCompat.class);
    target.languageSpinner = Utils.findRequiredViewAsType(source, R.id.language_spinner, "field 'languageSpinner'", Spinner.class);
    target.btnImperial = Utils.findRequiredViewAsType(source, R.id.imperial, "field 'btnImperial'", RadioButton.class);
    target.btnMetric = Utils.findRequiredViewAsType(source, R.id.metric, "field 'btnMetric'", RadioButton.class);
    target.timeFormatRadioGroup = Utils.findRequiredViewAsType(source, R.id.time_format_radio_group, "field 'timeFormatRadioGroup'", RadioGroup.class);
    target.btnExitsAndEntries = Utils.findRequiredViewAsType(source, R.id.exits_and_entries, "field 'btnExitsAndEntries'", SwitchCompat.class);
    target.btnLowBattery = Utils.findRequiredViewAsType(source, R.id.low_battery, "field 'btnLowBattery'", SwitchCompat.class);
    target.btnLostConnection = Utils.findRequiredViewAsType(source, R.id.lost_connection, "field 'btnLostConnection'", SwitchCompat.class);
    target.txtVersionInfo = Utils.findRequiredViewAsType(source, R.id.ApplicationVersion, "field 'txtVersionInfo'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    AppSettingsFragment target = this.target;
    // Also throws if unbind() runs before the constructor has set target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's references are cleared; the views themselves are left untouched.
    target.btnDeleteAccount = null;
    target.showMyLocationSwitch = null;
    target.languageSpinner = null;
    target.btnImperial = null;
    target.btnMetric = null;
    target.timeFormatRadioGroup = null;
    target.btnExitsAndEntries = null;
    target.btnLowBattery = null;
    target.btnLostConnection = null;
    target.txtVersionInfo = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
  }
}
