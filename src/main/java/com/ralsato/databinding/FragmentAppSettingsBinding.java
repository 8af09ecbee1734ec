/*
 * Binds the fragment_app_settings layout to typed fields for its fifteen looked-up child views,
 * plus a drawerLayout field that is the root itself. The controls include switches, a language
 * spinner, two radio groups with their buttons, a navigation view, and several text and button
 * views. Callers get a binding from either inflate overload, which creates the tree and passes the
 * root to bind, or by calling bind on an existing root. bind resolves the ids in a fixed order and
 * throws a NullPointerException naming the first missing one. The root must be a DrawerLayout,
 * because bind casts it both for that field and for the constructor.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;

public final class FragmentAppSettingsBinding implements ViewBinding {
  /**
   * This holds the same object as drawerLayout, since bind passes the root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The field keeps the capitalised name of its resource id, ApplicationVersion. bind looks it up
   * under that exact id.
   */
  @NonNull
  public final TextView ApplicationVersion;

  @NonNull
  public final Button deleteAccount;

  /**
   * Unlike the other fields, this one is not found by id. It is the root view cast to
   * DrawerLayout, so it cannot be missing, and it is the same object getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final SwitchCompat exitsAndEntries;

  @NonNull
  public final RadioButton imperial;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final SwitchCompat lostConnection;

  @NonNull
  public final SwitchCompat lowBattery;

  @NonNull
  public final RadioButton metric;

  @NonNull
  public final TextView navigationItemLogout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final SwitchCompat showMyLocation;

  /**
   * The radio groups and radio buttons are looked up independently from the root. bind does not
   * check which group a button sits in.
   */
  @NonNull
  public final RadioGroup timeFormatRadioGroup;

  @NonNull
  public final RadioButton twelveHoursFormat;

  @NonNull
  public final RadioButton twentyFourHoursFormat;

  @NonNull
  public final RadioGroup units;

  /**
   * The constructor is private, so every binding comes from bind, where each looked-up view has
   * passed a null check before reaching this point.
   */
  private FragmentAppSettingsBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView ApplicationVersion, @NonNull Button deleteAccount,
      @NonNull DrawerLayout drawerLayout, @NonNull SwitchCompat exitsAndEntries,
      @NonNull RadioButton imperial, @NonNull Spinner languageSpinner,
      @NonNull SwitchCompat lostConnection, @NonNull SwitchCompat lowBattery,
      @NonNull RadioButton metric, @NonNull TextView navigationItemLogout,
      @NonNull NavigationView navigationView, @NonNull SwitchCompat showMyLocation,
      @NonNull RadioGroup timeFormatRadioGroup, @NonNull RadioButton twelveHoursFormat,
      @NonNull RadioButton twentyFourHoursFormat, @NonNull RadioGroup units) {
    this.rootView = rootView;
    this.ApplicationVersion = ApplicationVersion;
    this.deleteAccount = deleteAccount;
    this.drawerLayout = drawerLayout;
    this.exitsAndEntries = exitsAndEntries;
    this.imperial = imperial;
    this.languageSpinner = languageSpinner;
    this.lostConnection = lostConnection;
    this.lowBattery = lowBattery;
    this.metric = metric;
    this.navigationItemLogout = navigationItemLogout;
    this.navigationView = navigationView;
    this.showMyLocation = showMyLocation;
    this.timeFormatRadioGroup = timeFormatRadioGroup;
    this.twelveHoursFormat = twelveHoursFormat;
    this.twentyFourHoursFormat = twentyFourHoursFormat;
    this.units = units;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload returns a detached tree whose root has no layout params from a parent. The
    // caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only supplies layout params. The addView
    // below attaches the view, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppSettingsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, so a break leaves the id of the first view not found.
    // Because the drawer cast sits after the first two lookups, a missing ApplicationVersion is
    // reported as a NullPointerException even when the root is not a DrawerLayout. Once those two
    // views are found, a wrong root type fails at the cast with ClassCastException before the
    // later lookups run.
    missingId: {
      id = R.id.ApplicationVersion;
      TextView ApplicationVersion = ViewBindings.findChildViewById(rootView, id);
      if (ApplicationVersion == null) {
        break missingId;
      }

      id = R.id.delete_account;
      Button deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      // No lookup is needed, because the drawer is the root. This cast is the point where a
      // non-DrawerLayout root fails.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.exits_and_entries;
      SwitchCompat exitsAndEntries = ViewBindings.findChildViewById(rootView, id);
      if (exitsAndEntries == null) {
        break missingId;
      }

      id = R.id.imperial;
      RadioButton imperial = ViewBindings.findChildViewById(rootView, id);
      if (imperial == null) {
        break missingId;
      }

      id = R.id.language_spinner;
      Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.lost_connection;
      SwitchCompat lostConnection = ViewBindings.findChildViewById(rootView, id);
      if (lostConnection == null) {
        break missingId;
      }

      id = R.id.low_battery;
      SwitchCompat lowBattery = ViewBindings.findChildViewById(rootView, id);
      if (lowBattery == null) {
        break missingId;
      }

      id = R.id.metric;
      RadioButton metric = ViewBindings.findChildViewById(rootView, id);
      if (metric == null) {
        break missingId;
      }

      id = R.id.navigation_item_logout;
      TextView navigationItemLogout = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemLogout == null) {
        break missingId;
      }

      // The navigation view is found by searching the whole tree under the root, just like the
      // plain views around it.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.show_my_location;
      SwitchCompat showMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (showMyLocation == null) {
        break missingId;
      }

      id = R.id.time_format_radio_group;
      RadioGroup timeFormatRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeFormatRadioGroup == null) {
        break missingId;
      }

      id = R.id.twelve_hours_format;
      RadioButton twelveHoursFormat = ViewBindings.findChildViewById(rootView, id);
      if (twelveHoursFormat == null) {
        break missingId;
      }

      id = R.id.twenty_four_hours_format;
      RadioButton twentyFourHoursFormat = ViewBindings.findChildViewById(rootView, id);
      if (twentyFourHoursFormat == null) {
        break missingId;
      }

      id = R.id.units;
      RadioGroup units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      // The root was already cast once for drawerLayout, so this second cast on the same object
      // cannot fail once execution gets here.
      return new FragmentAppSettingsBinding((DrawerLayout) rootView, ApplicationVersion,
          deleteAccount, drawerLayout, exitsAndEntries, imperial, languageSpinner, lostConnection,
          lowBattery, metric, navigationItemLogout, navigationView, showMyLocation,
          timeFormatRadioGroup, twelveHoursFormat, twentyFourHoursFormat, units);
    }
    // Reached only through a break. getResourceName turns the recorded numeric id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
