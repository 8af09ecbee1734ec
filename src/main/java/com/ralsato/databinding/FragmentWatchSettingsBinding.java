/*
 * Binds the fragment_watch_settings layout to typed fields so callers reach its switches, buttons,
 * text views, spinner, separators and segment controls without doing their own lookups. Both
 * inflate overloads end in bind. bind looks up each required ID under the root in a fixed order,
 * stops at the first one that is absent and throws NullPointerException naming it. Only when every
 * lookup succeeds does bind call the private constructor. The fields are final and set once, so an
 * instance stays tied to the single view tree it was bound to, and that tree's root must be a
 * LinearLayout.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root view
 * through getRoot. Instances come only from bind, because the constructor is private.
 */
public final class FragmentWatchSettingsBinding implements ViewBinding {
  /**
   * Top of the bound view tree; it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the AppCompat SwitchCompat, while muteRinger, toggleScheduledPower and turboMode are
   * framework Switch views. Changing the widget class in the layout needs the matching type change
   * here and in bind, or the typed lookup throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat automaticUpdates;

  /**
   * Comes from the com.sevenheaven.segmentcontrol library rather than the framework, so that
   * library must be on the classpath for this class to load.
   */
  @NonNull
  public final SegmentControl automaticUpdatesFrequency;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnCheckFw;

  @NonNull
  public final Button btnFactoryReset;

  @NonNull
  public final SwitchCompat daytimeOnly;

  @NonNull
  public final TextView firmwareVersion;

  @NonNull
  public final TextView firmwareVersionText;

  @NonNull
  public final LinearLayout layoutDayTimeOnly;

  @NonNull
  public final LinearLayout layoutLanguages;

  @NonNull
  public final LinearLayout layoutScheduledPower;

  @NonNull
  public final Switch muteRinger;

  @NonNull
  public final Button saveButton;

  /**
   * Typed as plain View, so any widget class can sit behind this ID without a change to bind.
   */
  @NonNull
  public final View separatorLanguages;

  @NonNull
  public final View separatorScheduledPower;

  @NonNull
  public final LinearLayout settingLayoutScheduledPower;

  @NonNull
  public final Spinner spinnerLanguages;

  @NonNull
  public final TextView textImei;

  @NonNull
  public final TextView textWarningGuest;

  @NonNull
  public final TextView textviewDailyFromTo;

  @NonNull
  public final TextView textviewScheduledPowerFromTo;

  @NonNull
  public final TextView title;

  @NonNull
  public final Switch toggleScheduledPower;

  @NonNull
  public final Switch turboMode;

  @NonNull
  public final Button turnFilipOff;

  @NonNull
  public final TextView watchPhoneNumber;

  @NonNull
  public final TextView watchPhoneNumberText;

  @NonNull
  public final SegmentControl watchSettingsActiveLocationDuration;

  @NonNull
  public final TextView watchSettingsActiveLocationHeaderTv;

  @NonNull
  public final LinearLayout watchSettingsActiveLocationLayout;

  @NonNull
  public final View watchSettingsActiveLocationSeparator;

  @NonNull
  public final TextView watchSettingsActiveLocationSubextTv;

  @NonNull
  public final TextView watchSettingsLocationHeaderTv;

  /**
   * The only RelativeLayout field; every other container field is a LinearLayout, so changing the
   * tag of this ID in the layout needs the same change here and in bind.
   */
  @NonNull
  public final RelativeLayout watchSettingsLocationLayout;

  @NonNull
  public final View watchSettingsLocationSeparator;

  @NonNull
  public final TextView watchSettingsLocationSubextTv;

  @NonNull
  public final TextView watchSettingsLocationTitle;

  private FragmentWatchSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat automaticUpdates, @NonNull SegmentControl automaticUpdatesFrequency,
      @NonNull ImageView backButton, @NonNull Button btnCheckFw, @NonNull Button btnFactoryReset,
      @NonNull SwitchCompat daytimeOnly, @NonNull TextView firmwareVersion,
      @NonNull TextView firmwareVersionText, @NonNull LinearLayout layoutDayTimeOnly,
      @NonNull LinearLayout layoutLanguages, @NonNull LinearLayout layoutScheduledPower,
      @NonNull Switch muteRinger, @NonNull Button saveButton, @NonNull View separatorLanguages,
      @NonNull View separatorScheduledPower, @NonNull LinearLayout settingLayoutScheduledPower,
      @NonNull Spinner spinnerLanguages, @NonNull TextView textImei,
      @NonNull TextView textWarningGuest, @NonNull TextView textviewDailyFromTo,
      @NonNull TextView textviewScheduledPowerFromTo, @NonNull TextView title,
      @NonNull Switch toggleScheduledPower, @NonNull Switch turboMode, @NonNull Button turnFilipOff,
      @NonNull TextView watchPhoneNumber, @NonNull TextView watchPhoneNumberText,
      @NonNull SegmentControl watchSettingsActiveLocationDuration,
      @NonNull TextView watchSettingsActiveLocationHeaderTv,
      @NonNull LinearLayout watchSettingsActiveLocationLayout,
      @NonNull View watchSettingsActiveLocationSeparator,
      @NonNull TextView watchSettingsActiveLocationSubextTv,
      @NonNull TextView watchSettingsLocationHeaderTv,
      @NonNull RelativeLayout watchSettingsLocationLayout,
      @NonNull View watchSettingsLocationSeparator,
      @NonNull TextView watchSettingsLocationSubextTv,
      @NonNull TextView watchSettingsLocationTitle) {
    this.rootView = rootView;
    this.automaticUpdates = automaticUpdates;
    this.automaticUpdatesFrequency = automaticUpdatesFrequency;
    this.backButton = backButton;
    this.btnCheckFw = btnCheckFw;
    this.btnFactoryReset = btnFactoryReset;
    this.daytimeOnly = daytimeOnly;
    this.firmwareVersion = firmwareVersion;
    this.firmwareVersionText = firmwareVersionText;
    this.layoutDayTimeOnly = layoutDayTimeOnly;
    this.layoutLanguages = layoutLanguages;
    this.layoutScheduledPower = layoutScheduledPower;
    this.muteRinger = muteRinger;
    this.saveButton = saveButton;
    this.separatorLanguages = separatorLanguages;
    this.separatorScheduledPower = separatorScheduledPower;
    this.settingLayoutScheduledPower = settingLayoutScheduledPower;
    this.spinnerLanguages = spinnerLanguages;
    this.textImei = textImei;
    this.textWarningGuest = textWarningGuest;
    this.textviewDailyFromTo = textviewDailyFromTo;
    this.textviewScheduledPowerFromTo = textviewScheduledPowerFromTo;
    this.title = title;
    this.toggleScheduledPower = toggleScheduledPower;
    this.turboMode = turboMode;
    this.turnFilipOff = turnFilipOff;
    this.watchPhoneNumber = watchPhoneNumber;
    this.watchPhoneNumberText = watchPhoneNumberText;
    this.watchSettingsActiveLocationDuration = watchSettingsActiveLocationDuration;
    this.watchSettingsActiveLocationHeaderTv = watchSettingsActiveLocationHeaderTv;
    this.watchSettingsActiveLocationLayout = watchSettingsActiveLocationLayout;
    this.watchSettingsActiveLocationSeparator = watchSettingsActiveLocationSeparator;
    this.watchSettingsActiveLocationSubextTv = watchSettingsActiveLocationSubextTv;
    this.watchSettingsLocationHeaderTv = watchSettingsLocationHeaderTv;
    this.watchSettingsLocationLayout = watchSettingsLocationLayout;
    this.watchSettingsLocationSeparator = watchSettingsLocationSeparator;
    this.watchSettingsLocationSubextTv = watchSettingsLocationSubextTv;
    this.watchSettingsLocationTitle = watchSettingsLocationTitle;
  }

  /**
   * Narrows the interface's return type to LinearLayout so callers need no cast. For the inflate
   * overloads this is the inflated layout root, even when it was also attached to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to derive layout params from, and nothing is
   * attached; the caller must place getRoot into a view tree itself.
   */
  @NonNull
  public static FragmentWatchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is dereferenced directly
   * to add the view.
   */
  @NonNull
  public static FragmentWatchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot still lets a non-null parent supply layout params, and it
    // makes inflate return the layout's own root. With true, inflate would return parent, and bind
    // would search under the parent and cast it instead.
    View root = inflater.inflate(R.layout.fragment_watch_settings, parent, false);
    // Adding the view afterwards attaches it just as attachToRoot true would, while root keeps
    // pointing at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere and checks it exactly as the inflate overloads do.
   */
  @NonNull
  public static FragmentWatchSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup and breaks out on null, so the code after the block runs
    // only when a view is absent. Lookups run in the order listed: if, say, both backButton and
    // saveButton are missing, the error names backButton's ID, because that lookup comes first.
    missingId: {
      id = R.id.automatic_updates;
      // findChildViewById searches the descendants of rootView and returns null for an absent ID.
      // The result is cast to the declared type, so a view of another class behind this ID throws
      // ClassCastException here instead of the missing-view error.
      SwitchCompat automaticUpdates = ViewBindings.findChildViewById(rootView, id);
      if (automaticUpdates == null) {
        break missingId;
      }

      id = R.id.automatic_updates_frequency;
      SegmentControl automaticUpdatesFrequency = ViewBindings.findChildViewById(rootView, id);
      if (automaticUpdatesFrequency == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_check_fw;
      Button btnCheckFw = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckFw == null) {
        break missingId;
      }

      id = R.id.btn_factory_reset;
      Button btnFactoryReset = ViewBindings.findChildViewById(rootView, id);
      if (btnFactoryReset == null) {
        break missingId;
      }

      id = R.id.daytime_only;
      SwitchCompat daytimeOnly = ViewBindings.findChildViewById(rootView, id);
      if (daytimeOnly == null) {
        break missingId;
      }

      id = R.id.firmware_version;
      TextView firmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersion == null) {
        break missingId;
      }

      id = R.id.firmware_version_text;
      TextView firmwareVersionText = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionText == null) {
        break missingId;
      }

      id = R.id.layoutDayTimeOnly;
      LinearLayout layoutDayTimeOnly = ViewBindings.findChildViewById(rootView, id);
      if (layoutDayTimeOnly == null) {
        break missingId;
      }

      id = R.id.layoutLanguages;
      LinearLayout layoutLanguages = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguages == null) {
        break missingId;
      }

      id = R.id.layoutScheduledPower;
      LinearLayout layoutScheduledPower = ViewBindings.findChildViewById(rootView, id);
      if (layoutScheduledPower == null) {
        break missingId;
      }

      id = R.id.mute_ringer;
      Switch muteRinger = ViewBindings.findChildViewById(rootView, id);
      if (muteRinger == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.separatorLanguages;
      View separatorLanguages = ViewBindings.findChildViewById(rootView, id);
      if (separatorLanguages == null) {
        break missingId;
      }

      id = R.id.separatorScheduledPower;
      View separatorScheduledPower = ViewBindings.findChildViewById(rootView, id);
      if (separatorScheduledPower == null) {
        break missingId;
      }

      id = R.id.settingLayoutScheduledPower;
      LinearLayout settingLayoutScheduledPower = ViewBindings.findChildViewById(rootView, id);
      if (settingLayoutScheduledPower == null) {
        break missingId;
      }

      id = R.id.spinnerLanguages;
      Spinner spinnerLanguages = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguages == null) {
        break missingId;
      }

      id = R.id.text_imei;
      TextView textImei = ViewBindings.findChildViewById(rootView, id);
      if (textImei == null) {
        break missingId;
      }

      id = R.id.text_warning_guest;
      TextView textWarningGuest = ViewBindings.findChildViewById(rootView, id);
      if (textWarningGuest == null) {
        break missingId;
      }

      id = R.id.textviewDailyFromTo;
      TextView textviewDailyFromTo = ViewBindings.findChildViewById(rootView, id);
      if (textviewDailyFromTo == null) {
        break missingId;
      }

      id = R.id.textviewScheduledPowerFromTo;
      TextView textviewScheduledPowerFromTo = ViewBindings.findChildViewById(rootView, id);
      if (textviewScheduledPowerFromTo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggleScheduledPower;
      Switch toggleScheduledPower = ViewBindings.findChildViewById(rootView, id);
      if (toggleScheduledPower == null) {
        break missingId;
      }

      id = R.id.turbo_mode;
      Switch turboMode = ViewBindings.findChildViewById(rootView, id);
      if (turboMode == null) {
        break missingId;
      }

      id = R.id.turn_filip_off;
      Button turnFilipOff = ViewBindings.findChildViewById(rootView, id);
      if (turnFilipOff == null) {
        break missingId;
      }

      id = R.id.watch_phone_number;
      TextView watchPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (watchPhoneNumber == null) {
        break missingId;
      }

      id = R.id.watch_phone_number_text;
      TextView watchPhoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (watchPhoneNumberText == null) {
        break missingId;
      }

      id = R.id.watch_settings_active_location_duration;
      SegmentControl watchSettingsActiveLocationDuration = ViewBindings.findChildViewById(rootView, id);
      if (watchSettingsActiveLocationDuration == null) {
        break missingId;
      }

      id = R.id.watch_settings_active_location_header_tv;
      TextView watchSettingsActiveLocationHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (watchSettingsActiveLocationHeaderTv == null) {
        break missingId;
      }

      id = R.id.watch_settings_active_location_layout;
      LinearLayout watchSettingsActiveLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchSettingsActiveLocationLayout == null) {
        break missingId;
      }

      id = R.id.watch_settings_active_location_separator;
      View watchSettingsActiveLocationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (watchSettingsActiveLocationSeparator == null) {
        break missingId;
      }

      id = R.id.watch_settings_active_location_subext_tv;
      TextView watchSettingsActiveLocationSubextTv = ViewBindings.findChildViewById(rootView, id);
      if (watchSettingsActiveLocationSubextTv == null) {
        break missingId;
      }

      id = R.id.watch_settings_location_header_tv;
      TextView watchSettingsLocationHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (watchSettingsLocationHeaderTv == null) {
        break missingId;
      }

      id = R.id.watch_settings_location_layout;
      RelativeLayout watchSettingsLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchSettingsLocationLayout == null) {
        break missingId;
      }

      id = R.id.watch_settings_location_separator;
      View watchSettingsLocationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (watchSettingsLocationSeparator == null) {
        break missingId;
      }

      id = R.id.watch_settings_location_subext_tv;
      TextView watchSettingsLocationSubextTv = ViewBindings.findChildViewById(rootView, id);
      if (watchSettingsLocationSubextTv == null) {
        break missingId;
      }

      id = R.id.watch_settings_location_title;
      TextView watchSettingsLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (watchSettingsLocationTitle == null) {
        // Last check; passing it means every required view was found.
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups, so a root of another type
      // fails with ClassCastException only once every child has been found.
      return new FragmentWatchSettingsBinding((LinearLayout) rootView, automaticUpdates,
          automaticUpdatesFrequency, backButton, btnCheckFw, btnFactoryReset, daytimeOnly,
          firmwareVersion, firmwareVersionText, layoutDayTimeOnly, layoutLanguages,
          layoutScheduledPower, muteRinger, saveButton, separatorLanguages, separatorScheduledPower,
          settingLayoutScheduledPower, spinnerLanguages, textImei, textWarningGuest,
          textviewDailyFromTo, textviewScheduledPowerFromTo, title, toggleScheduledPower, turboMode,
          turnFilipOff, watchPhoneNumber, watchPhoneNumberText, watchSettingsActiveLocationDuration,
          watchSettingsActiveLocationHeaderTv, watchSettingsActiveLocationLayout,
          watchSettingsActiveLocationSeparator, watchSettingsActiveLocationSubextTv,
          watchSettingsLocationHeaderTv, watchSettingsLocationLayout,
          watchSettingsLocationSeparator, watchSettingsLocationSubextTv, watchSettingsLocationTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form, so the message shows the layout ID's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract, and a bad layout
    // fails at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
