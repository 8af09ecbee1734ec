/*
 * Binds the fragment_alarm layout, whose root is a RelativeLayout, to fourteen typed view fields.
 * These cover the alarm's name, time, type, enabled switch and delete button, the seven day
 * toggles, and two containers. Callers inflate through either overload, or pass an existing root
 * to bind. bind searches for every child id in a fixed order and constructs the binding only after
 * all are found. The first missing id ends the search and is reported by name in a
 * NullPointerException, so a returned binding never holds a null view.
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

public final class FragmentAlarmBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be that type or
   * ClassCastException is thrown.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alarmDays;

  @NonNull
  public final Button alarmDelete;

  @NonNull
  public final SwitchCompat alarmEnabled;

  /**
   * This field is typed as FormEditText rather than a plain EditText. The view found under
   * alarm_name must therefore be that class, or its assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final FormEditText alarmName;

  @NonNull
  public final TimePicker alarmTimepicker;

  @NonNull
  public final Spinner alarmType;

  /**
   * Each day toggle has its own id and field, and bind looks them up one by one. Code that treats
   * the seven as a set has to gather them itself.
   */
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

  /**
   * Only the reference is kept. bind does not inspect or populate the container's children.
   */
  @NonNull
  public final LinearLayout deviceContainer;

  /**
   * The constructor is private, so every instance passes through bind's null checks, and all
   * fifteen references are final once assigned.
   */
  private FragmentAlarmBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout alarmDays,
      @NonNull Button alarmDelete, @NonNull SwitchCompat alarmEnabled,
      @NonNull FormEditText alarmName, @NonNull TimePicker alarmTimepicker,
      @NonNull Spinner alarmType, @NonNull ToggleButton btnFriday,
      @NonNull ToggleButton btnMonday, @NonNull ToggleButton btnSaturday,
      @NonNull ToggleButton btnSunday, @NonNull ToggleButton btnThursday,
      @NonNull ToggleButton btnTuesday, @NonNull ToggleButton btnWednesday,
      @NonNull LinearLayout deviceContainer) {
    this.rootView = rootView;
    this.alarmDays = alarmDays;
    this.alarmDelete = alarmDelete;
    this.alarmEnabled = alarmEnabled;
    this.alarmName = alarmName;
    this.alarmTimepicker = alarmTimepicker;
    this.alarmType = alarmType;
    this.btnFriday = btnFriday;
    this.btnMonday = btnMonday;
    this.btnSaturday = btnSaturday;
    this.btnSunday = btnSunday;
    this.btnThursday = btnThursday;
    this.btnTuesday = btnTuesday;
    this.btnWednesday = btnWednesday;
    this.deviceContainer = deviceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload returns a tree that is neither attached to a container nor given layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout params without
    // adding the view yet. The addView call does the attaching and throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // The day toggles are searched in alphabetical id order, not weekday order. So if btn_friday
    // and btn_monday are both missing, the exception names btn_friday. Each null result breaks out
    // with id still set to the failing lookup.
    missingId: {
      id = R.id.alarm_days;
      LinearLayout alarmDays = ViewBindings.findChildViewById(rootView, id);
      if (alarmDays == null) {
        break missingId;
      }

      id = R.id.alarm_delete;
      Button alarmDelete = ViewBindings.findChildViewById(rootView, id);
      if (alarmDelete == null) {
        break missingId;
      }

      id = R.id.alarm_enabled;
      SwitchCompat alarmEnabled = ViewBindings.findChildViewById(rootView, id);
      if (alarmEnabled == null) {
        break missingId;
      }

      id = R.id.alarm_name;
      FormEditText alarmName = ViewBindings.findChildViewById(rootView, id);
      if (alarmName == null) {
        break missingId;
      }

      id = R.id.alarm_timepicker;
      TimePicker alarmTimepicker = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimepicker == null) {
        break missingId;
      }

      id = R.id.alarm_type;
      Spinner alarmType = ViewBindings.findChildViewById(rootView, id);
      if (alarmType == null) {
        break missingId;
      }

      id = R.id.btn_friday;
      ToggleButton btnFriday = ViewBindings.findChildViewById(rootView, id);
      if (btnFriday == null) {
        break missingId;
      }

      id = R.id.btn_monday;
      ToggleButton btnMonday = ViewBindings.findChildViewById(rootView, id);
      if (btnMonday == null) {
        break missingId;
      }

      id = R.id.btn_saturday;
      ToggleButton btnSaturday = ViewBindings.findChildViewById(rootView, id);
      if (btnSaturday == null) {
        break missingId;
      }

      id = R.id.btn_sunday;
      ToggleButton btnSunday = ViewBindings.findChildViewById(rootView, id);
      if (btnSunday == null) {
        break missingId;
      }

      id = R.id.btn_thursday;
      ToggleButton btnThursday = ViewBindings.findChildViewById(rootView, id);
      if (btnThursday == null) {
        break missingId;
      }

      id = R.id.btn_tuesday;
      ToggleButton btnTuesday = ViewBindings.findChildViewById(rootView, id);
      if (btnTuesday == null) {
        break missingId;
      }

      id = R.id.btn_wednesday;
      ToggleButton btnWednesday = ViewBindings.findChildViewById(rootView, id);
      if (btnWednesday == null) {
        break missingId;
      }

      id = R.id.device_container;
      LinearLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded. The root cast here is the single type
      // check on the root itself.
      return new FragmentAlarmBinding((RelativeLayout) rootView, alarmDays, alarmDelete,
          alarmEnabled, alarmName, alarmTimepicker, alarmType, btnFriday, btnMonday, btnSaturday,
          btnSunday, btnThursday, btnTuesday, btnWednesday, deviceContainer);
    }
    // getResourceName converts the recorded id into a readable package:type/entry name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
