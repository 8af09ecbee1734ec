/*
 * Looks up every view that WatchSettingsFragment uses in its inflated layout, stores each one in
 * the fragment's field, and attaches the click and check listeners. The constructor does all
 * lookups in a single pass and keeps, in its own fields, the views that received listeners.
 * unbind() then nulls the fragment's fields, detaches those listeners and drops its references, so
 * it must run once and only after the constructor. Checked-change listeners pass on the new state,
 * while click listeners go through ButterKnife's DebouncingOnClickListener.
 */
package com.ralsato.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralsato.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

/**
 * Binds WatchSettingsFragment's views (layout fragment_watch_settings), its clicks and its switches; unbind() undoes it.
 */
public class WatchSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null afterwards marks the binding as used up.
   */
  private WatchSettingsFragment target;
  /**
   * The view fields hold only views that received a listener, so unbind() can detach each one.
   * Views without a listener are never kept here.
   */
  private View viewautomaticupdates;
  private View viewdaytimeonly;
  private View viewturbomode;
  private View viewturnfilipoff;
  private View viewmuteringer;
  private View viewbtncheckfw;
  private View viewbtnfactoryreset;
  private View viewsaveButton;
  private View viewtoggleScheduledPower;
  private View viewlayoutScheduledPower;
  private View viewlayoutDailyTime;
  private View viewbackButton;

  /**
   * source is the root the views are searched under. Every id must be present with the expected
   * type, or the lookup or cast throws.
   */
  public WatchSettingsFragment_ViewBinding(final WatchSettingsFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws if the id is missing; the text argument only names the view in that
    // error message.
    view = Utils.findRequiredView(source, R.id.automatic_updates, "view automatic_updates");
    target.buttonAutomaticUpdates = Utils.castView(view, R.id.automatic_updates, "field 'buttonAutomaticUpdates'", SwitchCompat.class);
    viewautomaticupdates = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener((button, checked) -> {
      // Both calls run on every check change, including changes made by setChecked from code.
      // handleOnClickAutomaticUpdates always runs first, then onAutomaticUpdates with the new
      // state.
      target.handleOnClickAutomaticUpdates();
      target.onAutomaticUpdates(checked);
    });
    // Found and stored, but given no listener, so this binding does not keep it for unbind().
    view = Utils.findRequiredView(source, R.id.automatic_updates_frequency, "view automatic_updates_frequency");
    target.segmentControlUpdateFrequency = Utils.castView(view, R.id.automatic_updates_frequency, "field 'segmentControlUpdateFrequency'", SegmentControl.class);
    view = Utils.findRequiredView(source, R.id.daytime_only, "view daytime_only");
    target.buttonDaytimeOnly = Utils.castView(view, R.id.daytime_only, "field 'buttonDaytimeOnly'", SwitchCompat.class);
    viewdaytimeonly = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener((button, checked) -> {
      // Passes only the new checked state; the switch itself is not handed on.
      target.onDayTimeOnly(checked);
    });
    view = Utils.findRequiredView(source, R.id.turbo_mode, "view turbo_mode");
    // Typed as the platform Switch, unlike the SwitchCompat fields above, so the cast throws if
    // the layout uses the other class here.
    target.buttonTurboMode = Utils.castView(view, R.id.turbo_mode, "field 'buttonTurboMode'", Switch.class);
    viewturbomode = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener((button, checked) -> {
      target.onTurboMode(checked);
    });
    view = Utils.findRequiredView(source, R.id.turn_filip_off, "view turn_filip_off");
    target.buttonTurnFilipOff = Utils.castView(view, R.id.turn_filip_off, "field 'buttonTurnFilipOff'", Button.class);
    viewturnfilipoff = view;
    // DebouncingOnClickListener shares one flag with every other debounced listener. After one
    // click, any debounced click on any of these views is ignored until the main thread runs the
    // posted re-enable, so a quick double tap calls handleTurnFilipOff once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleTurnFilipOff();
      }
    });
    // The language row, its separator and the spinner are stored only, with no listener, so
    // unbind() just nulls them.
    view = Utils.findRequiredView(source, R.id.layoutLanguages, "view layoutLanguages");
    target.languagesLayout = Utils.castView(view, R.id.layoutLanguages, "field 'languagesLayout'", View.class);
    view = Utils.findRequiredView(source, R.id.separatorLanguages, "view separatorLanguages");
    target.languagesSeparator = Utils.castView(view, R.id.separatorLanguages, "field 'languagesSeparator'", View.class);
    view = Utils.findRequiredView(source, R.id.spinnerLanguages, "view spinnerLanguages");
    target.languagesSpinner = Utils.castView(view, R.id.spinnerLanguages, "field 'languagesSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.mute_ringer, "view mute_ringer");
    target.buttonMuteRinger = Utils.castView(view, R.id.mute_ringer, "field 'buttonMuteRinger'", Switch.class);
    viewmuteringer = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener((button, checked) -> {
      target.onMuteRinger(checked);
    });
    // The firmware value, its label and the watch phone number are plain text fields with no
    // listener.
    view = Utils.findRequiredView(source, R.id.firmware_version, "view firmware_version");
    target.textFirmwareVersion = Utils.castView(view, R.id.firmware_version, "field 'textFirmwareVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.firmware_version_text, "view firmware_version_text");
    target.textFirmwareVersionLabel = Utils.castView(view, R.id.firmware_version_text, "field 'textFirmwareVersionLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.watch_phone_number, "view watch_phone_number");
    target.textwatch_phone_number = Utils.castView(view, R.id.watch_phone_number, "field 'textwatch_phone_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_fw, "view btn_check_fw");
    target.btnCheckFw = Utils.castView(view, R.id.btn_check_fw, "field 'btnCheckFw'", Button.class);
    viewbtncheckfw = view;
    // Shares the same debounce flag as the other click listeners, so a tap right after another
    // debounced tap is dropped.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleCheckFw();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_factory_reset, "view btn_factory_reset");
    target.btnFactoryReset = Utils.castView(view, R.id.btn_factory_reset, "field 'btnFactoryReset'", Button.class);
    viewbtnfactoryreset = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleFactoryReset();
      }
    });
    // textGuest is stored with no listener.
    view = Utils.findRequiredView(source, R.id.text_warning_guest, "view text_warning_guest");
    target.textGuest = Utils.castView(view, R.id.text_warning_guest, "field 'textGuest'", TextView.class);
    // saveButton is both stored in the fragment and clicked through a debounced listener, so the
    // fragment can change the button and still receive its taps.
    view = Utils.findRequiredView(source, R.id.saveButton, "view saveButton");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    viewsaveButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveButtonClicked();
      }
    });
    // Both from-to texts are stored only. Their rows are clicked through layoutScheduledPower and
    // layoutDailyTime below.
    view = Utils.findRequiredView(source, R.id.textviewDailyFromTo, "view textviewDailyFromTo");
    target.textDailyFromTo = Utils.castView(view, R.id.textviewDailyFromTo, "field 'textDailyFromTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textviewScheduledPowerFromTo, "view textviewScheduledPowerFromTo");
    target.scheduledPowerFromTo = Utils.castView(view, R.id.textviewScheduledPowerFromTo, "field 'scheduledPowerFromTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toggleScheduledPower, "view toggleScheduledPower");
    // Another platform Switch. Its listener passes every state change, including changes set from
    // code, to onEnableScheduledPower.
    target.scheduledPowerToggle = Utils.castView(view, R.id.toggleScheduledPower, "field 'scheduledPowerToggle'", Switch.class);
    viewtoggleScheduledPower = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener((button, checked) -> {
      target.onEnableScheduledPower(checked);
    });
    // The whole scheduled-power row is clickable separately from its toggle and calls
    // scheduledPowerClicked.
    view = Utils.findRequiredView(source, R.id.layoutScheduledPower, "view layoutScheduledPower");
    target.scheduledPowerLayout = Utils.castView(view, R.id.layoutScheduledPower, "field 'scheduledPowerLayout'", View.class);
    viewlayoutScheduledPower = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.scheduledPowerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.separatorScheduledPower, "view separatorScheduledPower");
    target.scheduledPowerSeparator = Utils.castView(view, R.id.separatorScheduledPower, "field 'scheduledPowerSeparator'", View.class);
    // The IMEI text, the language text and the location views are stored only; none of them gets a
    // listener here.
    view = Utils.findRequiredView(source, R.id.text_imei, "view text_imei");
    target.textImei = Utils.castView(view, R.id.text_imei, "field 'textImei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.language, "view language");
    target.textLanguage = Utils.castView(view, R.id.language, "field 'textLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.watch_settings_location_title, "view watch_settings_location_title");
    target.locationTitle = Utils.castView(view, R.id.watch_settings_location_title, "field 'locationTitle'", View.class);
    view = Utils.findRequiredView(source, R.id.watch_settings_location_layout, "view watch_settings_location_layout");
    target.locationSettingsLayout = Utils.castView(view, R.id.watch_settings_location_layout, "field 'locationSettingsLayout'", View.class);
    view = Utils.findRequiredView(source, R.id.watch_settings_location_separator, "view watch_settings_location_separator");
    target.locationSettingsSeparator = Utils.castView(view, R.id.watch_settings_location_separator, "field 'locationSettingsSeparator'", View.class);
    view = Utils.findRequiredView(source, R.id.watch_settings_active_location_layout, "view watch_settings_active_location_layout");
    target.mActiveLocationLayout = Utils.castView(view, R.id.watch_settings_active_location_layout, "field 'mActiveLocationLayout'", View.class);
    // A second SegmentControl, like the update-frequency one, stored without a listener.
    view = Utils.findRequiredView(source, R.id.watch_settings_active_location_duration, "view watch_settings_active_location_duration");
    target.mSegmentControlActiveLocationDuration = Utils.castView(view, R.id.watch_settings_active_location_duration, "field 'mSegmentControlActiveLocationDuration'", SegmentControl.class);
    // layoutDailyTime and backButton get click listeners but no fragment field, so the fragment
    // never holds these views, and unbind() only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.layoutDailyTime, "view layoutDailyTime");
    viewlayoutDailyTime = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the method by its name as it stands, DailyTimeClicked.
        target.DailyTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "view backButton");
    viewbackButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method can
    // still clear the fragment's fields.
    WatchSettingsFragment target = this.target;
    // A second unbind() throws here instead of failing later on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old views be collected once the view is
    // destroyed, even if the fragment lives on. It also makes any later use of these fields throw
    // a NullPointerException.
    target.buttonAutomaticUpdates = null;
    target.segmentControlUpdateFrequency = null;
    target.buttonDaytimeOnly = null;
    target.buttonTurboMode = null;
    target.buttonTurnFilipOff = null;
    target.languagesLayout = null;
    target.languagesSeparator = null;
    target.languagesSpinner = null;
    target.buttonMuteRinger = null;
    target.textFirmwareVersion = null;
    target.textFirmwareVersionLabel = null;
    target.textwatch_phone_number = null;
    target.btnCheckFw = null;
    target.btnFactoryReset = null;
    target.textGuest = null;
    target.saveButton = null;
    target.textDailyFromTo = null;
    target.scheduledPowerFromTo = null;
    target.scheduledPowerToggle = null;
    target.scheduledPowerLayout = null;
    target.scheduledPowerSeparator = null;
    target.textImei = null;
    target.textLanguage = null;
    target.locationTitle = null;
    target.locationSettingsLayout = null;
    target.locationSettingsSeparator = null;
    target.mActiveLocationLayout = null;
    target.mSegmentControlActiveLocationDuration = null;

    ((android.widget.CompoundButton) viewautomaticupdates).setOnCheckedChangeListener(null);
    // Each kept view loses its listener before the reference is dropped, because the listener
    // captures the fragment and the view could outlive this binding.
    viewautomaticupdates = null;
    ((android.widget.CompoundButton) viewdaytimeonly).setOnCheckedChangeListener(null);
    viewdaytimeonly = null;
    ((android.widget.CompoundButton) viewturbomode).setOnCheckedChangeListener(null);
    viewturbomode = null;
    // Click views are detached with setOnClickListener(null) and check views with
    // setOnCheckedChangeListener(null), matching how each was bound.
    viewturnfilipoff.setOnClickListener(null);
    viewturnfilipoff = null;
    ((android.widget.CompoundButton) viewmuteringer).setOnCheckedChangeListener(null);
    viewmuteringer = null;
    viewbtncheckfw.setOnClickListener(null);
    viewbtncheckfw = null;
    viewbtnfactoryreset.setOnClickListener(null);
    viewbtnfactoryreset = null;
    viewsaveButton.setOnClickListener(null);
    viewsaveButton = null;
    ((android.widget.CompoundButton) viewtoggleScheduledPower).setOnCheckedChangeListener(null);
    viewtoggleScheduledPower = null;
    viewlayoutScheduledPower.setOnClickListener(null);
    viewlayoutScheduledPower = null;
    viewlayoutDailyTime.setOnClickListener(null);
    viewlayoutDailyTime = null;
    viewbackButton.setOnClickListener(null);
    viewbackButton = null;
  }
}

