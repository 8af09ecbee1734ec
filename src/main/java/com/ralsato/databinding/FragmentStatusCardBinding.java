/*
 * Binds the fragment_status_card layout, a RelativeLayout root, to twelve final view fields
 * covering a button, text views, image views and three LinearLayout containers. The inflate
 * overloads create the tree and defer to bind, which resolves every required id in sequence and
 * constructs the binding only when none is missing. Otherwise the first absent id is turned into
 * its resource name and thrown in a NullPointerException. getRoot returns the root that bind was
 * given.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentStatusCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only Button in this binding; bind's cast requires the view with id Button_View_Device to
   * be a Button or a subclass of it.
   */
  @NonNull
  public final Button ButtonViewDevice;

  @NonNull
  public final TextView addressFreeForm;

  /**
   * Declared as ImageView, so bind's lookup for buttonCloseCard requires the layout to use an
   * ImageView or a subclass under that id.
   */
  @NonNull
  public final ImageView buttonCloseCard;

  @NonNull
  public final TextView deviceAccuracy;

  @NonNull
  public final TextView deviceBatteryIndicator;

  @NonNull
  public final TextView deviceBatteryLevel;

  @NonNull
  public final TextView deviceInvalidLastUpdate;

  @NonNull
  public final TextView deviceLastUpdate;

  @NonNull
  public final ImageView deviceLocationSource;

  @NonNull
  public final LinearLayout deviceLocationSourceContainer;

  @NonNull
  public final LinearLayout deviceLocationSourceInvalidContainer;

  @NonNull
  public final LinearLayout statusCardContainer;

  /**
   * Private and reached only from bind, which has already checked every view for null. Six of the
   * parameters are TextView, so a reordering in bind's call would compile yet bind the wrong
   * views.
   */
  private FragmentStatusCardBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ButtonViewDevice, @NonNull TextView addressFreeForm,
      @NonNull ImageView buttonCloseCard, @NonNull TextView deviceAccuracy,
      @NonNull TextView deviceBatteryIndicator, @NonNull TextView deviceBatteryLevel,
      @NonNull TextView deviceInvalidLastUpdate, @NonNull TextView deviceLastUpdate,
      @NonNull ImageView deviceLocationSource,
      @NonNull LinearLayout deviceLocationSourceContainer,
      @NonNull LinearLayout deviceLocationSourceInvalidContainer,
      @NonNull LinearLayout statusCardContainer) {
    this.rootView = rootView;
    this.ButtonViewDevice = ButtonViewDevice;
    this.addressFreeForm = addressFreeForm;
    this.buttonCloseCard = buttonCloseCard;
    this.deviceAccuracy = deviceAccuracy;
    this.deviceBatteryIndicator = deviceBatteryIndicator;
    this.deviceBatteryLevel = deviceBatteryLevel;
    this.deviceInvalidLastUpdate = deviceInvalidLastUpdate;
    this.deviceLastUpdate = deviceLastUpdate;
    this.deviceLocationSource = deviceLocationSource;
    this.deviceLocationSourceContainer = deviceLocationSourceContainer;
    this.deviceLocationSourceInvalidContainer = deviceLocationSourceInvalidContainer;
    this.statusCardContainer = statusCardContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the card detached; the caller adds getRoot to a container itself if one is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only parent's layout params are taken at inflation. Attaching happens through addView, which
    // needs a non-null parent whenever attachToParent is true, and bind runs after that.
    View root = inflater.inflate(R.layout.fragment_status_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Button_View_Device maps to the field ButtonViewDevice, and address_free_form to
      // addressFreeForm; ids are looked up exactly as the layout names them.
      id = R.id.Button_View_Device;
      Button ButtonViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (ButtonViewDevice == null) {
        break missingId;
      }

      id = R.id.address_free_form;
      TextView addressFreeForm = ViewBindings.findChildViewById(rootView, id);
      if (addressFreeForm == null) {
        break missingId;
      }

      id = R.id.buttonCloseCard;
      ImageView buttonCloseCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseCard == null) {
        break missingId;
      }

      id = R.id.device_accuracy;
      TextView deviceAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (deviceAccuracy == null) {
        break missingId;
      }

      id = R.id.device_battery_indicator;
      TextView deviceBatteryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (deviceBatteryIndicator == null) {
        break missingId;
      }

      id = R.id.device_battery_level;
      TextView deviceBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (deviceBatteryLevel == null) {
        break missingId;
      }

      id = R.id.device_invalid_last_update;
      TextView deviceInvalidLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (deviceInvalidLastUpdate == null) {
        break missingId;
      }

      id = R.id.device_last_update;
      TextView deviceLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (deviceLastUpdate == null) {
        break missingId;
      }

      // device_location_source and device_location_source_container are separate ids with
      // different types, ImageView and LinearLayout. Pointing either lookup at the other id would
      // make its assignment throw ClassCastException.
      id = R.id.device_location_source;
      ImageView deviceLocationSource = ViewBindings.findChildViewById(rootView, id);
      if (deviceLocationSource == null) {
        break missingId;
      }

      id = R.id.device_location_source_container;
      LinearLayout deviceLocationSourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceLocationSourceContainer == null) {
        break missingId;
      }

      id = R.id.device_location_source_invalid_container;
      LinearLayout deviceLocationSourceInvalidContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceLocationSourceInvalidContainer == null) {
        break missingId;
      }

      id = R.id.status_card_container;
      LinearLayout statusCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusCardContainer == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. The cast of rootView to RelativeLayout is
      // the last check and throws ClassCastException for a root of another type.
      return new FragmentStatusCardBinding((RelativeLayout) rootView, ButtonViewDevice,
          addressFreeForm, buttonCloseCard, deviceAccuracy, deviceBatteryIndicator,
          deviceBatteryLevel, deviceInvalidLastUpdate, deviceLastUpdate, deviceLocationSource,
          deviceLocationSourceContainer, deviceLocationSourceInvalidContainer, statusCardContainer);
    }
    // Example: with only status_card_container absent, id still holds R.id.status_card_container
    // from the last assignment, so the exception message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
