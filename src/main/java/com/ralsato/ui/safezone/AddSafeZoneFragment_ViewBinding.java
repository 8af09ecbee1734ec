/*
 * Looks up AddSafeZoneFragment's views in the inflated layout by id, stores them in the fragment's
 * fields and attaches click listeners that forward taps to the fragment's handler methods.
 * unbind() undoes both. The constructor must run once on the layout's root view, and unbind() may
 * then run at most once. The five clickable views are also kept in this object's own fields,
 * because two of them (back and quick-tip cancel) have no field on the fragment, and unbind()
 * still needs them to detach their listeners.
 */
package com.ralsato.ui.safezone;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

/**
 * Binds AddSafeZoneFragment's views and click methods to fragment_add_safe_zone, whose back and
 * quick-tip close buttons are backButton and quicktip_cancel.
 */
public class AddSafeZoneFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() clears it first, so a second unbind() finds null and
   * throws.
   */
  private AddSafeZoneFragment target;

  /**
   * Held only so unbind() can remove the listener, since the fragment keeps no field for the back
   * button.
   */
  private View viewBackButton;

  private View viewSatellite;

  private View viewSave;

  private View viewSecondary;

  private View viewQuicktipCancel;

  /**
   * Each required lookup throws if the id is missing from source's tree or the view has a
   * different type, so a layout that lacks any of these views fails here rather than later with a
   * null field. The quoted descriptions appear only in those exception messages.
   */
  public AddSafeZoneFragment_ViewBinding(final AddSafeZoneFragment target, View source) {
    this.target = target;

    View view;
    target.txtViewTitle = Utils.findRequiredViewAsType(source, R.id.TextView_Title, "field 'txtViewTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.txtViewName = Utils.findRequiredViewAsType(source, R.id.safe_zone_name, "field 'txtViewName'", FormEditText.class);
    target.seekBarRadius = Utils.findRequiredViewAsType(source, R.id.safe_zone_radius, "field 'seekBarRadius'", SeekBar.class);
    target.txtRadiusLabel = Utils.findRequiredViewAsType(source, R.id.safe_zone_radius_label, "field 'txtRadiusLabel'", TextView.class);
    target.containerQuickTip = Utils.findRequiredView(source, R.id.quicktip, "field 'containerQuickTip'");
    target.txtQuicktip = Utils.findRequiredViewAsType(source, R.id.safe_zone_quicktip, "field 'txtQuicktip'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and kept in viewSatellite for unbind().
    view = Utils.findRequiredView(source, R.id.button_satellite_view, "field 'button_satellite_view' and method 'onSatelliteClick'");
    target.button_satellite_view = Utils.castView(view, R.id.button_satellite_view, "field 'button_satellite_view'", ImageButton.class);
    viewSatellite = view;
    // DebouncingOnClickListener drops a further click until the current one has been dispatched,
    // so a fast double tap calls onSatelliteClick once. Every listener below works the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSatelliteClick();
      }
    });
    target.autoCompleteAddress = Utils.findRequiredViewAsType(source, R.id.auto_complete_textview, "field 'autoCompleteAddress'", AutoCompleteTextView.class);
    target.switchActive = Utils.findRequiredViewAsType(source, R.id.safe_zone_active, "field 'switchActive'", SwitchCompat.class);
    target.linearLayoutSafeZone = Utils.findRequiredViewAsType(source, R.id.safe_zone_container, "field 'linearLayoutSafeZone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onSaveButtonClick'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.secondaryButton, "field 'secondaryButton' and method 'onSecondaryButtonClick'");
    target.secondaryButton = Utils.castView(view, R.id.secondaryButton, "field 'secondaryButton'", Button.class);
    viewSecondary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondaryButtonClick();
      }
    });
    // Only the handler is bound here, so the view is not cast and nothing is written to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClick'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.quicktip_cancel, "method 'handleQuickTipCancel'");
    viewQuicktipCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleQuickTipCancel();
      }
    });
  }

  @Override
  public void unbind() {
    AddSafeZoneFragment target = this.target;
    // A second call, or a call after a failed constructor left target null, throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment stops holding views of a destroyed
    // layout.
    target.txtViewTitle = null;
    target.mapView = null;
    target.txtViewName = null;
    target.seekBarRadius = null;
    target.txtRadiusLabel = null;
    target.containerQuickTip = null;
    target.txtQuicktip = null;
    target.button_satellite_view = null;
    target.autoCompleteAddress = null;
    target.switchActive = null;
    target.linearLayoutSafeZone = null;
    target.saveButton = null;
    target.secondaryButton = null;

    // The listeners capture target, so they are removed from the views. A view that is still
    // referenced elsewhere then no longer keeps the fragment reachable.
    viewSatellite.setOnClickListener(null);
    viewSatellite = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSecondary.setOnClickListener(null);
    viewSecondary = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewQuicktipCancel.setOnClickListener(null);
    viewQuicktipCancel = null;
  }
}
