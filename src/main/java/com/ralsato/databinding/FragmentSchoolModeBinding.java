/*
 * Collects the fifteen required child views of fragment_school_mode, which sit beneath a
 * RelativeLayout root, into typed final fields. These include seven ToggleButtons, two
 * TimePickers, a SwitchCompat, a Spinner and a FormEditText from this project's UI package. The
 * inflate overloads create the layout and pass its root to bind. bind looks up each child by id in
 * field order and throws a NullPointerException naming the first one that is absent. Only when all
 * fifteen exist does it call the private constructor, so no field of a built instance is null.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

/**
 * Built-in class with binding for {@code R.layout.fragment_school_mode}.
 */
public final class FragmentSchoolModeBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToggleButton btnFriday;

  @NonNull
  public final ToggleButton btnMonday;

  @NonNull
  public final ToggleButton btnSaturday;

  @NonNull
  public final ToggleButton btnSunday;

  @NonNull
  public final ToggleButton btnThursday;

  @NonNull
  public final ToggleButton btnTuesday;

  @NonNull
  public final ToggleButton btnWednesday;

  @NonNull
  public final LinearLayout deviceContainer;

  @NonNull
  public final LinearLayout schoolModeDays;

  @NonNull
  public final Button schoolModeDelete;

  @NonNull
  public final SwitchCompat schoolModeEnabled;

  /**
   * The end picker; nothing in this class relates its value to the start picker, and the two are
   * only looked up.
   */
  @NonNull
  public final TimePicker schoolModeEndTimepicker;

  @NonNull
  public final FormEditText schoolModeName;

  @NonNull
  public final TimePicker schoolModeStartTimepicker;

  @NonNull
  public final Spinner schoolModeType;

  /**
   * Private, so bind is the only path in and every argument has already passed its null check.
   */
  private FragmentSchoolModeBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ToggleButton btnFriday, @NonNull final ToggleButton btnMonday,
      @NonNull final ToggleButton btnSaturday, @NonNull final ToggleButton btnSunday,
      @NonNull final ToggleButton btnThursday, @NonNull final ToggleButton btnTuesday,
      @NonNull final ToggleButton btnWednesday, @NonNull final LinearLayout deviceContainer,
      @NonNull final LinearLayout schoolModeDays, @NonNull final Button schoolModeDelete,
      @NonNull final SwitchCompat schoolModeEnabled,
      @NonNull final TimePicker schoolModeEndTimepicker, @NonNull final FormEditText schoolModeName,
      @NonNull final TimePicker schoolModeStartTimepicker, @NonNull final Spinner schoolModeType) {
    this.rootView = rootView;
    this.btnFriday = btnFriday;
    this.btnMonday = btnMonday;
    this.btnSaturday = btnSaturday;
    this.btnSunday = btnSunday;
    this.btnThursday = btnThursday;
    this.btnTuesday = btnTuesday;
    this.btnWednesday = btnWednesday;
    this.deviceContainer = deviceContainer;
    this.schoolModeDays = schoolModeDays;
    this.schoolModeDelete = schoolModeDelete;
    this.schoolModeEnabled = schoolModeEnabled;
    this.schoolModeEndTimepicker = schoolModeEndTimepicker;
    this.schoolModeName = schoolModeName;
    this.schoolModeStartTimepicker = schoolModeStartTimepicker;
    this.schoolModeType = schoolModeType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolModeBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolModeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach false gives layout params and still returns the root itself. The
    // manual addView below then needs a non-null parent whenever attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_school_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolModeBinding bind(@NonNull final View rootView) {
    // A missing child breaks out of the block with its id for the error below.
    int id;
    // Checks run in field order, which is alphabetical rather than weekday order. If btn_monday
    // and btn_friday are both absent, id stays at btn_friday and that is the name reported, while
    // btn_monday is never searched.
    missingId: {
      id = R.id.btn_friday;
      final ToggleButton btnFriday = ViewBindings.findChildViewById(rootView, id);
      if (btnFriday == null) {
        break missingId;
      }

      id = R.id.btn_monday;
      final ToggleButton btnMonday = ViewBindings.findChildViewById(rootView, id);
      if (btnMonday == null) {
        break missingId;
      }

      id = R.id.btn_saturday;
      final ToggleButton btnSaturday = ViewBindings.findChildViewById(rootView, id);
      if (btnSaturday == null) {
        break missingId;
      }

      id = R.id.btn_sunday;
      final ToggleButton btnSunday = ViewBindings.findChildViewById(rootView, id);
      if (btnSunday == null) {
        break missingId;
      }

      id = R.id.btn_thursday;
      final ToggleButton btnThursday = ViewBindings.findChildViewById(rootView, id);
      if (btnThursday == null) {
        break missingId;
      }

      id = R.id.btn_tuesday;
      final ToggleButton btnTuesday = ViewBindings.findChildViewById(rootView, id);
      if (btnTuesday == null) {
        break missingId;
      }

      id = R.id.btn_wednesday;
      final ToggleButton btnWednesday = ViewBindings.findChildViewById(rootView, id);
      if (btnWednesday == null) {
        break missingId;
      }

      id = R.id.device_container;
      final LinearLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.school_mode_days;
      final LinearLayout schoolModeDays = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeDays == null) {
        break missingId;
      }

      id = R.id.school_mode_delete;
      final Button schoolModeDelete = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeDelete == null) {
        break missingId;
      }

      id = R.id.school_mode_enabled;
      // The lookup's generic cast is unchecked, so a view of another class at this id throws
      // ClassCastException at this assignment rather than returning null.
      final SwitchCompat schoolModeEnabled = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeEnabled == null) {
        break missingId;
      }

      id = R.id.school_mode_end_timepicker;
      final TimePicker schoolModeEndTimepicker = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeEndTimepicker == null) {
        break missingId;
      }

      id = R.id.school_mode_name;
      // The view at this id must be a FormEditText or a subclass of it. A plain EditText here
      // would throw ClassCastException at this assignment.
      final FormEditText schoolModeName = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeName == null) {
        break missingId;
      }

      id = R.id.school_mode_start_timepicker;
      final TimePicker schoolModeStartTimepicker = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeStartTimepicker == null) {
        break missingId;
      }

      id = R.id.school_mode_type;
      final Spinner schoolModeType = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeType == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. Any other root class throws
      // ClassCastException even though all fifteen children were found.
      return new FragmentSchoolModeBinding((RelativeLayout) rootView, btnFriday, btnMonday,
          btnSaturday, btnSunday, btnThursday, btnTuesday, btnWednesday, deviceContainer,
          schoolModeDays, schoolModeDelete, schoolModeEnabled, schoolModeEndTimepicker,
          schoolModeName, schoolModeStartTimepicker, schoolModeType);
    }
    // Reached only through a break, with id holding the first absent child; getResourceName
    // converts it to a readable name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
