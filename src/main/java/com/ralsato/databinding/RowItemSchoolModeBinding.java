/*
 * Binds the row_item_school_mode layout, giving typed access to an inner frame, a device-list
 * text, an enabled indicator, an index text and a name text. Both inflate overloads pass their
 * root to bind. bind looks up five children in order and throws with the first missing id, so a
 * returned instance always has every field set.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class RowItemSchoolModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LayoutFrame;

  @NonNull
  public final TextView deviceList;

  /**
   * Typed as plain View, so whatever view carries school_mode_enabled is accepted, and callers can
   * only use View methods on it without casting.
   */
  @NonNull
  public final View schoolModeEnabled;

  @NonNull
  public final TextView schoolModeIndex;

  @NonNull
  public final TextView schoolModeName;

  private RowItemSchoolModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutFrame, @NonNull TextView deviceList,
      @NonNull View schoolModeEnabled, @NonNull TextView schoolModeIndex,
      @NonNull TextView schoolModeName) {
    this.rootView = rootView;
    this.LayoutFrame = LayoutFrame;
    this.deviceList = deviceList;
    this.schoolModeEnabled = schoolModeEnabled;
    this.schoolModeIndex = schoolModeIndex;
    this.schoolModeName = schoolModeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemSchoolModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemSchoolModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; returning the layout root instead of the
    // parent keeps bind's LinearLayout cast valid.
    View root = inflater.inflate(R.layout.row_item_school_mode, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemSchoolModeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Lookups follow the order Layout_Frame, device_list, school_mode_enabled, school_mode_index,
    // school_mode_name. If both device_list and school_mode_name are missing, the block breaks at
    // device_list and only that name appears in the message.
    missingId: {
      id = R.id.Layout_Frame;
      // Layout_Frame is searched for under the root like the other children, so it is a separate
      // view from rootView even though both are LinearLayouts.
      LinearLayout LayoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (LayoutFrame == null) {
        break missingId;
      }

      id = R.id.device_list;
      TextView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.school_mode_enabled;
      // Because the target type is View, any view with this id passes; only its absence stops
      // binding.
      View schoolModeEnabled = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeEnabled == null) {
        break missingId;
      }

      id = R.id.school_mode_index;
      TextView schoolModeIndex = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeIndex == null) {
        break missingId;
      }

      id = R.id.school_mode_name;
      TextView schoolModeName = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new RowItemSchoolModeBinding((LinearLayout) rootView, LayoutFrame, deviceList,
          schoolModeEnabled, schoolModeIndex, schoolModeName);
    }
    // Reached only through a break; the resource name of the failing id becomes part of the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
