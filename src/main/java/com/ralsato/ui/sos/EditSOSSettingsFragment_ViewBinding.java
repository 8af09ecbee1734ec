/*
 * Connects the fragment's annotated view fields to views in its inflated layout and sends
 * save-button clicks to onSave. unbind undoes this by clearing every field and removing the click
 * listener.
 */
package com.ralsato.ui.sos;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class EditSOSSettingsFragment_ViewBinding implements Unbinder {
  private EditSOSSettingsFragment target;

  private View view7f0a01ce;

  public EditSOSSettingsFragment_ViewBinding(final EditSOSSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is absent or of another type; the quoted text names the field
    // in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.devicePhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'devicePhoto'", ImageView.class);
    target.deviceFirstName = Utils.findRequiredViewAsType(source, R.id.text, "field 'deviceFirstName'", TextView.class);
    target.guestIndicator = Utils.findRequiredViewAsType(source, R.id.guest_indicator, "field 'guestIndicator'", ImageView.class);
    target.textLastLocationTime = Utils.findRequiredViewAsType(source, R.id.textLastLocationTime, "field 'textLastLocationTime'", TextView.class);
    target.device_battery_level = Utils.findRequiredViewAsType(source, R.id.device_battery_level, "field 'device_battery_level'", TextView.class);
    target.textLastLocationAddress = Utils.findRequiredViewAsType(source, R.id.textLastLocationAddress, "field 'textLastLocationAddress'", TextView.class);
    target.spinnerContactName = Utils.findRequiredViewAsType(source, R.id.spinner_contact_name, "field 'spinnerContactName'", Spinner.class);
    // The button is kept in a field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onSave'");
    view7f0a01ce = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one burst of taps
    // triggers a single onSave.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSave(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EditSOSSettingsFragment target = this.target;
    // A second unbind call throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.devicePhoto = null;
    target.deviceFirstName = null;
    target.guestIndicator = null;
    target.textLastLocationTime = null;
    target.device_battery_level = null;
    target.textLastLocationAddress = null;
    target.spinnerContactName = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    view7f0a01ce.setOnClickListener(null);
    view7f0a01ce = null;
  }
}
