/*
 * Connects SOSSettingsFragment's annotated view fields and its click handler to the views of an
 * inflated layout, and releases them again. The constructor looks up each view by id and assigns
 * it to the fragment, then wires the edit icon to editAlert; unbind clears those fields and the
 * click listener, and may run only once per binding.
 */
package com.ralsato.ui.sos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class SOSSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which makes a second unbind call throw.
   */
  private SOSSettingsFragment target;

  /**
   * Kept so unbind can remove the listener it set on the edit icon.
   */
  private View view7f0a0032;

  public SOSSettingsFragment_ViewBinding(final SOSSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.devicePhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'devicePhoto'", ImageView.class);
    target.deviceFirstName = Utils.findRequiredViewAsType(source, R.id.text, "field 'deviceFirstName'", TextView.class);
    target.guestIndicator = Utils.findRequiredViewAsType(source, R.id.guest_indicator, "field 'guestIndicator'", ImageView.class);
    target.textLastLocationTime = Utils.findRequiredViewAsType(source, R.id.textLastLocationTime, "field 'textLastLocationTime'", TextView.class);
    target.device_battery_level = Utils.findRequiredViewAsType(source, R.id.device_battery_level, "field 'device_battery_level'", TextView.class);
    target.textLastLocationAddress = Utils.findRequiredViewAsType(source, R.id.textLastLocationAddress, "field 'textLastLocationAddress'", TextView.class);
    target.textview_ContactName = Utils.findRequiredViewAsType(source, R.id.textview_contact_name, "field 'textview_ContactName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ImageView_Edit_Sos, "method 'editAlert'");
    view7f0a0032 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap does not open the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAlert(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SOSSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above instead of running
    // twice.
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is gone.
    target.toolbar = null;
    target.devicePhoto = null;
    target.deviceFirstName = null;
    target.guestIndicator = null;
    target.textLastLocationTime = null;
    target.device_battery_level = null;
    target.textLastLocationAddress = null;
    target.textview_ContactName = null;

    view7f0a0032.setOnClickListener(null);
    view7f0a0032 = null;
  }
}
