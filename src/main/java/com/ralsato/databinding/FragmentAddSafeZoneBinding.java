/*
 * Binds the eighteen views of the fragment_add_safe_zone layout under a ConstraintLayout root.
 * They cover a MapView with a satellite toggle, an address AutoCompleteTextView, a name field, an
 * active switch, a radius SeekBar with its label, a dismissible quick-tip panel, and save,
 * secondary and back controls. bind resolves the IDs one by one and calls the private constructor
 * only once every view is present. Otherwise it throws naming the first missing ID, and the
 * inflate overloads inherit that behaviour.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

public final class FragmentAddSafeZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ID TextView_Title keeps its capital first letter in the field name, and Textview_ApplyTo
   * becomes TextviewApplyTo. Only the underscores are removed.
   */
  @NonNull
  public final TextView TextViewTitle;

  @NonNull
  public final TextView TextviewApplyTo;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextview;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageButton buttonSatelliteView;

  @NonNull
  public final ImageView logo;

  /**
   * Holding the MapView here does not drive it. The Maps MapView requires its host to forward
   * lifecycle calls such as onCreate and onResume.
   */
  @NonNull
  public final MapView mapview;

  @NonNull
  public final RelativeLayout quicktip;

  @NonNull
  public final ImageView quicktipCancel;

  @NonNull
  public final SwitchCompat safeZoneActive;

  @NonNull
  public final LinearLayout safeZoneContainer;

  @NonNull
  public final LinearLayout safeZoneContent;

  /**
   * FormEditText is a custom class. A view of another class under safe_zone_name would fail with
   * ClassCastException in bind, not with the missing-ID error.
   */
  @NonNull
  public final FormEditText safeZoneName;

  @NonNull
  public final TextView safeZoneQuicktip;

  /**
   * The SeekBar and the radius label are independent fields. Nothing in this holder keeps the
   * label's text in step with the bar's progress.
   */
  @NonNull
  public final SeekBar safeZoneRadius;

  @NonNull
  public final TextView safeZoneRadiusLabel;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * Argument order matches field order, which is sorted by ID with uppercase first. Many
   * parameters share a type, such as the five plain TextViews, so a reordered call from bind would
   * still compile while binding the wrong views.
   */
  private FragmentAddSafeZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TextViewTitle, @NonNull TextView TextviewApplyTo,
      @NonNull AutoCompleteTextView autoCompleteTextview, @NonNull ImageView backButton,
      @NonNull ImageButton buttonSatelliteView, @NonNull ImageView logo, @NonNull MapView mapview,
      @NonNull RelativeLayout quicktip, @NonNull ImageView quicktipCancel,
      @NonNull SwitchCompat safeZoneActive, @NonNull LinearLayout safeZoneContainer,
      @NonNull LinearLayout safeZoneContent, @NonNull FormEditText safeZoneName,
      @NonNull TextView safeZoneQuicktip, @NonNull SeekBar safeZoneRadius,
      @NonNull TextView safeZoneRadiusLabel, @NonNull Button saveButton,
      @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.TextViewTitle = TextViewTitle;
    this.TextviewApplyTo = TextviewApplyTo;
    this.autoCompleteTextview = autoCompleteTextview;
    this.backButton = backButton;
    this.buttonSatelliteView = buttonSatelliteView;
    this.logo = logo;
    this.mapview = mapview;
    this.quicktip = quicktip;
    this.quicktipCancel = quicktipCancel;
    this.safeZoneActive = safeZoneActive;
    this.safeZoneContainer = safeZoneContainer;
    this.safeZoneContent = safeZoneContent;
    this.safeZoneName = safeZoneName;
    this.safeZoneQuicktip = safeZoneQuicktip;
    this.safeZoneRadius = safeZoneRadius;
    this.safeZoneRadiusLabel = safeZoneRadiusLabel;
    this.saveButton = saveButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddSafeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach. The root's layout_* attributes stay unresolved until the caller
    // places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSafeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's root, which bind expects, rather than parent.
    // parent still supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.fragment_add_safe_zone, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSafeZoneBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged by a break, so it names the view that was not
    // found.
    int id;
    missingId: {
      // Lookups are ordered by field. If mapview and saveButton are both missing, the break comes
      // with id equal to R.id.mapview, and the later views are not searched.
      id = R.id.TextView_Title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.Textview_ApplyTo;
      TextView TextviewApplyTo = ViewBindings.findChildViewById(rootView, id);
      if (TextviewApplyTo == null) {
        break missingId;
      }

      id = R.id.auto_complete_textview;
      AutoCompleteTextView autoCompleteTextview = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextview == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_satellite_view;
      ImageButton buttonSatelliteView = ViewBindings.findChildViewById(rootView, id);
      if (buttonSatelliteView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.quicktip;
      RelativeLayout quicktip = ViewBindings.findChildViewById(rootView, id);
      if (quicktip == null) {
        break missingId;
      }

      id = R.id.quicktip_cancel;
      ImageView quicktipCancel = ViewBindings.findChildViewById(rootView, id);
      if (quicktipCancel == null) {
        break missingId;
      }

      id = R.id.safe_zone_active;
      // SwitchCompat is the AppCompat class. A layout that uses the framework Switch under this ID
      // fails the assignment with ClassCastException.
      SwitchCompat safeZoneActive = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneActive == null) {
        break missingId;
      }

      id = R.id.safe_zone_container;
      LinearLayout safeZoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneContainer == null) {
        break missingId;
      }

      id = R.id.safe_zone_content;
      LinearLayout safeZoneContent = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneContent == null) {
        break missingId;
      }

      id = R.id.safe_zone_name;
      FormEditText safeZoneName = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneName == null) {
        break missingId;
      }

      id = R.id.safe_zone_quicktip;
      TextView safeZoneQuicktip = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneQuicktip == null) {
        break missingId;
      }

      id = R.id.safe_zone_radius;
      SeekBar safeZoneRadius = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneRadius == null) {
        break missingId;
      }

      id = R.id.safe_zone_radius_label;
      TextView safeZoneRadiusLabel = ViewBindings.findChildViewById(rootView, id);
      if (safeZoneRadiusLabel == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root cast runs only after all eighteen lookups succeed. A root of another type throws
      // ClassCastException here.
      return new FragmentAddSafeZoneBinding((ConstraintLayout) rootView, TextViewTitle,
          TextviewApplyTo, autoCompleteTextview, backButton, buttonSatelliteView, logo, mapview,
          quicktip, quicktipCancel, safeZoneActive, safeZoneContainer, safeZoneContent, safeZoneName,
          safeZoneQuicktip, safeZoneRadius, safeZoneRadiusLabel, saveButton, secondaryButton);
    }
    // Converts the leftover id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
