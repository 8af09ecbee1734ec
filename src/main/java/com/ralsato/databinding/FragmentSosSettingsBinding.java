/*
 * Binds the fragment_sos_settings layout, rooted in a LinearLayout, to fifteen final view fields,
 * ranging from image and text views to plain View separators and an AppCompat Toolbar. inflate
 * builds the tree from the layout resource and passes its root to bind. bind fetches each required
 * view by id in a fixed order and constructs the binding once all fifteen are present; otherwise
 * it throws a NullPointerException naming the first absent one. Callers then read the public
 * fields directly and use getRoot for the top-level view.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentSosSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImageViewEditSos;

  @NonNull
  public final ImageView ImageViewSOS;

  /**
   * Typed only as View, so bind accepts any widget carrying the Sep1 id; the same holds for Sep2.
   */
  @NonNull
  public final View Sep1;

  @NonNull
  public final View Sep2;

  @NonNull
  public final TextView TextViewTitle;

  @NonNull
  public final TextView deviceBatteryLevel;

  @NonNull
  public final ImageView guestIndicator;

  @NonNull
  public final LinearLayout layoutDevice;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textLastLocationAddress;

  @NonNull
  public final TextView textLastLocationTime;

  @NonNull
  public final TextView textviewContactLabel;

  @NonNull
  public final TextView textviewContactName;

  /**
   * This is the androidx.appcompat Toolbar. The assignment from findChildViewById is a generic
   * cast checked at that line, so a view of another type under this id makes bind throw
   * ClassCastException at that lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null. Eleven of the
   * parameters are ImageView or TextView, so the order must match bind's call exactly.
   */
  private FragmentSosSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageViewEditSos, @NonNull ImageView ImageViewSOS, @NonNull View Sep1,
      @NonNull View Sep2, @NonNull TextView TextViewTitle, @NonNull TextView deviceBatteryLevel,
      @NonNull ImageView guestIndicator, @NonNull LinearLayout layoutDevice,
      @NonNull ImageView photo, @NonNull TextView text,
      @NonNull TextView textLastLocationAddress, @NonNull TextView textLastLocationTime,
      @NonNull TextView textviewContactLabel, @NonNull TextView textviewContactName,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ImageViewEditSos = ImageViewEditSos;
    this.ImageViewSOS = ImageViewSOS;
    this.Sep1 = Sep1;
    this.Sep2 = Sep2;
    this.TextViewTitle = TextViewTitle;
    this.deviceBatteryLevel = deviceBatteryLevel;
    this.guestIndicator = guestIndicator;
    this.layoutDevice = layoutDevice;
    this.photo = photo;
    this.text = text;
    this.textLastLocationAddress = textLastLocationAddress;
    this.textLastLocationTime = textLastLocationTime;
    this.textviewContactLabel = textviewContactLabel;
    this.textviewContactName = textviewContactName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSosSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSosSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only supplies layout params. The explicit
    // addView then attaches the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sos_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSosSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups follow the field order, so when several views are missing the one reported is the
      // earliest here: ImageView_Edit_Sos before ImageView_SOS, and so on.
      id = R.id.ImageView_Edit_Sos;
      ImageView ImageViewEditSos = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewEditSos == null) {
        break missingId;
      }

      id = R.id.ImageView_SOS;
      ImageView ImageViewSOS = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewSOS == null) {
        break missingId;
      }

      id = R.id.Sep1;
      View Sep1 = ViewBindings.findChildViewById(rootView, id);
      if (Sep1 == null) {
        break missingId;
      }

      id = R.id.Sep2;
      View Sep2 = ViewBindings.findChildViewById(rootView, id);
      if (Sep2 == null) {
        break missingId;
      }

      // Ids mix naming styles (TextView_Title, device_battery_level, textLastLocationAddress), and
      // the fields drop the underscores and camel-case the rest. Each R.id line must therefore
      // name the layout id as it stands, not the field.
      id = R.id.TextView_Title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.device_battery_level;
      TextView deviceBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (deviceBatteryLevel == null) {
        break missingId;
      }

      id = R.id.guest_indicator;
      ImageView guestIndicator = ViewBindings.findChildViewById(rootView, id);
      if (guestIndicator == null) {
        break missingId;
      }

      id = R.id.layout_device;
      LinearLayout layoutDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevice == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textLastLocationAddress;
      TextView textLastLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (textLastLocationAddress == null) {
        break missingId;
      }

      id = R.id.textLastLocationTime;
      TextView textLastLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (textLastLocationTime == null) {
        break missingId;
      }

      id = R.id.textview_contact_label;
      TextView textviewContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewContactLabel == null) {
        break missingId;
      }

      id = R.id.textview_contact_name;
      TextView textviewContactName = ViewBindings.findChildViewById(rootView, id);
      if (textviewContactName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens last, so a root of another type passes every
      // lookup and then throws ClassCastException here.
      return new FragmentSosSettingsBinding((LinearLayout) rootView, ImageViewEditSos, ImageViewSOS,
          Sep1, Sep2, TextViewTitle, deviceBatteryLevel, guestIndicator, layoutDevice, photo, text,
          textLastLocationAddress, textLastLocationTime, textviewContactLabel, textviewContactName,
          toolbar);
    }
    // Builds the message from the full resource name, for example one ending in id/toolbar when
    // only the toolbar is absent. An id unknown to the resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
