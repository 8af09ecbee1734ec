/*
 * Holds direct references to the views of the SOS settings edit layout, so callers reach them
 * without repeated id lookups. The two inflate methods build the layout and then hand its root to
 * bind; bind can also be called on a root that was inflated elsewhere. bind looks up sixteen child
 * ids in a fixed order and builds an instance only when all of them are found, so every public
 * field of a returned object is non-null. The root must be a LinearLayout, and getRoot returns
 * that same object.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentEditSosSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImageViewSOS;

  @NonNull
  public final View Sep1;

  @NonNull
  public final View Sep2;

  @NonNull
  public final TextView TextViewTitle;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextView deviceBatteryLevel;

  @NonNull
  public final ImageView guestIndicator;

  @NonNull
  public final LinearLayout layoutDevice;

  @NonNull
  public final RelativeLayout layoutWatchInfos;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final Spinner spinnerContactName;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textLastLocationAddress;

  @NonNull
  public final TextView textLastLocationTime;

  @NonNull
  public final TextView textviewContactLabel;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already null-checked every view; the
   * constructor itself only copies the references and checks nothing.
   */
  private FragmentEditSosSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageViewSOS, @NonNull View Sep1, @NonNull View Sep2,
      @NonNull TextView TextViewTitle, @NonNull Button buttonSave,
      @NonNull TextView deviceBatteryLevel, @NonNull ImageView guestIndicator,
      @NonNull LinearLayout layoutDevice, @NonNull RelativeLayout layoutWatchInfos,
      @NonNull ImageView photo, @NonNull Spinner spinnerContactName, @NonNull TextView text,
      @NonNull TextView textLastLocationAddress, @NonNull TextView textLastLocationTime,
      @NonNull TextView textviewContactLabel, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ImageViewSOS = ImageViewSOS;
    this.Sep1 = Sep1;
    this.Sep2 = Sep2;
    this.TextViewTitle = TextViewTitle;
    this.buttonSave = buttonSave;
    this.deviceBatteryLevel = deviceBatteryLevel;
    this.guestIndicator = guestIndicator;
    this.layoutDevice = layoutDevice;
    this.layoutWatchInfos = layoutWatchInfos;
    this.photo = photo;
    this.spinnerContactName = spinnerContactName;
    this.text = text;
    this.textLastLocationAddress = textLastLocationAddress;
    this.textLastLocationTime = textLastLocationTime;
    this.textviewContactLabel = textviewContactLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSosSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSosSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent while still returning the layout's own root; passing true would return parent
    // instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_edit_sos_settings, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the returned root and the attached view the same
      // object; parent has to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSosSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path below while
    // id still holds the id that failed; reaching the return inside the block means all sixteen
    // lookups succeeded.
    missingId: {
      id = R.id.ImageView_SOS;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when no descendant has this id.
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

      id = R.id.TextView_Title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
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

      id = R.id.layout_watch_infos;
      RelativeLayout layoutWatchInfos = ViewBindings.findChildViewById(rootView, id);
      if (layoutWatchInfos == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.spinner_contact_name;
      Spinner spinnerContactName = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContactName == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new FragmentEditSosSettingsBinding((LinearLayout) rootView, ImageViewSOS, Sep1, Sep2,
          TextViewTitle, buttonSave, deviceBatteryLevel, guestIndicator, layoutDevice,
          layoutWatchInfos, photo, spinnerContactName, text, textLastLocationAddress,
          textLastLocationTime, textviewContactLabel, toolbar);
    }
    // Turns the numeric id into its resource name for the message. For example, if only the
    // spinner is absent, id is R.id.spinner_contact_name, and the message ends with a name of the
    // form package:id/spinner_contact_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
