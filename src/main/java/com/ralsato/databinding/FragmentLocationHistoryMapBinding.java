/*
 * Binds eleven required views of the fragment_location_history_map layout, whose root is a
 * RelativeLayout: a Google Maps MapView, previous and next image buttons, an image, two container
 * layouts and five text views. The inflate overloads build the tree and hand its root to bind.
 * bind checks each id in a fixed order and stops at the first one absent, throwing with its name;
 * otherwise it passes all views to the private constructor. Field names follow the layout ids,
 * capital letters included.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.ralsato.R;

public final class FragmentLocationHistoryMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ImageViewSource;

  /**
   * The field name drops the underscore of its id Layout_Date, so searching the layout for
   * LayoutDate will not find it.
   */
  @NonNull
  public final ConstraintLayout LayoutDate;

  @NonNull
  public final LinearLayout LayoutHelp;

  @NonNull
  public final TextView TextViewCell;

  @NonNull
  public final TextView TextViewDate;

  @NonNull
  public final TextView TextViewGPS;

  @NonNull
  public final TextView TextViewTime;

  @NonNull
  public final TextView TextViewWifi;

  @NonNull
  public final ImageButton buttonNext;

  @NonNull
  public final ImageButton buttonPrev;

  /**
   * This class only finds the MapView; it calls none of its lifecycle methods.
   */
  @NonNull
  public final MapView locationHistoryMapview;

  /**
   * Private, with bind its only caller, so all eleven fields are non-null in any instance.
   */
  private FragmentLocationHistoryMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ImageViewSource, @NonNull ConstraintLayout LayoutDate,
      @NonNull LinearLayout LayoutHelp, @NonNull TextView TextViewCell,
      @NonNull TextView TextViewDate, @NonNull TextView TextViewGPS,
      @NonNull TextView TextViewTime, @NonNull TextView TextViewWifi,
      @NonNull ImageButton buttonNext, @NonNull ImageButton buttonPrev,
      @NonNull MapView locationHistoryMapview) {
    this.rootView = rootView;
    this.ImageViewSource = ImageViewSource;
    this.LayoutDate = LayoutDate;
    this.LayoutHelp = LayoutHelp;
    this.TextViewCell = TextViewCell;
    this.TextViewDate = TextViewDate;
    this.TextViewGPS = TextViewGPS;
    this.TextViewTime = TextViewTime;
    this.TextViewWifi = TextViewWifi;
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.locationHistoryMapview = locationHistoryMapview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationHistoryMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationHistoryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs; a given
    // parent only supplies layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_location_history_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationHistoryMapBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw, with id still holding the id that
    // failed. For example, a missing button_prev is reported after the nine lookups before it
    // passed, and location_history_mapview is never looked up.
    missingId: {
      id = R.id.ImageViewSource;
      ImageView ImageViewSource = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewSource == null) {
        break missingId;
      }

      id = R.id.Layout_Date;
      ConstraintLayout LayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (LayoutDate == null) {
        break missingId;
      }

      id = R.id.LayoutHelp;
      LinearLayout LayoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (LayoutHelp == null) {
        break missingId;
      }

      id = R.id.TextViewCell;
      TextView TextViewCell = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCell == null) {
        break missingId;
      }

      id = R.id.TextViewDate;
      TextView TextViewDate = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDate == null) {
        break missingId;
      }

      id = R.id.TextViewGPS;
      TextView TextViewGPS = ViewBindings.findChildViewById(rootView, id);
      if (TextViewGPS == null) {
        break missingId;
      }

      id = R.id.TextViewTime;
      TextView TextViewTime = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTime == null) {
        break missingId;
      }

      id = R.id.TextViewWifi;
      TextView TextViewWifi = ViewBindings.findChildViewById(rootView, id);
      if (TextViewWifi == null) {
        break missingId;
      }

      // Id button_next maps to field buttonNext: the underscore is dropped and the following
      // letter capitalised.
      id = R.id.button_next;
      ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_prev;
      ImageButton buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = R.id.location_history_mapview;
      MapView locationHistoryMapview = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryMapview == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; it is the only view not located by
      // id.
      return new FragmentLocationHistoryMapBinding((RelativeLayout) rootView, ImageViewSource,
          LayoutDate, LayoutHelp, TextViewCell, TextViewDate, TextViewGPS, TextViewTime,
          TextViewWifi, buttonNext, buttonPrev, locationHistoryMapview);
    }
    // Builds the message from the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
