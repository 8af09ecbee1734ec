/*
 * Looks up SchoolModeFragment's views in the layout by id, assigns them to its fields, and
 * attaches click listeners for the delete button and the seven day toggles. unbind() nulls those
 * fields and detaches every listener. The day views are never stored on the fragment; setDay
 * receives the tapped view instead, so this object keeps them in viewDays to clean up later. The
 * constructor runs once, and unbind() at most once.
 */
package com.ralsato.ui.schoolmode;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

/**
 * Wires the school-mode form's fields, its delete button and its seven day toggles to the root
 * view, and unbind() clears them again.
 */
public class SchoolModeFragment_ViewBinding implements Unbinder {
  /**
   * Day view ids from Monday to Sunday. viewDays[i] holds the view for DAYS[i].
   */
  private static final int[] DAYS = {
      R.id.school_mode_monday, R.id.school_mode_tuesday, R.id.school_mode_wednesday, R.id.school_mode_thursday,
      R.id.school_mode_friday, R.id.school_mode_saturday, R.id.school_mode_sunday};

  /**
   * Cleared first by unbind(), so a second call finds null and throws.
   */
  private SchoolModeFragment target;

  /**
   * Kept so unbind() can remove the delete listener.
   */
  private View viewDelete;

  /**
   * Sized from DAYS, so the bind loop and the unbind loop always cover the same seven views.
   */
  private final View[] viewDays = new View[DAYS.length];

  /**
   * A required lookup throws when an id is missing or the view has another type, so an incomplete
   * layout fails at bind time.
   */
  public SchoolModeFragment_ViewBinding(final SchoolModeFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tpStartTime = Utils.findRequiredViewAsType(source, R.id.school_mode_start_timepicker, "field 'tpStartTime'", TimePicker.class);
    target.tpEndTime = Utils.findRequiredViewAsType(source, R.id.school_mode_end_timepicker, "field 'tpEndTime'", TimePicker.class);
    target.schoolModeDays = Utils.findRequiredViewAsType(source, R.id.school_mode_days, "field 'schoolModeDays'", LinearLayout.class);
    target.switchEnabledSchoolMode = Utils.findRequiredViewAsType(source, R.id.school_mode_enabled, "field 'switchEnabledSchoolMode'", SwitchCompat.class);
    // Looked up once and used both as the btnDelete field and as the click target.
    view = Utils.findRequiredView(source, R.id.school_mode_delete, "field 'btnDelete' and method 'handleDeleteButton'");
    target.btnDelete = Utils.castView(view, R.id.school_mode_delete, "field 'btnDelete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleDeleteButton();
      }
    });
    target.spinnerSchoolModeType = Utils.findRequiredViewAsType(source, R.id.school_mode_type, "field 'spinnerSchoolModeType'", Spinner.class);
    target.textSchoolModeName = Utils.findRequiredViewAsType(source, R.id.school_mode_name, "field 'textSchoolModeName'", FormEditText.class);
    target.deviceContainer = Utils.findRequiredViewAsType(source, R.id.device_container, "field 'deviceContainer'", LinearLayout.class);
    // All seven days share one handler. Each listener passes the tapped view to setDay, so the
    // fragment can tell which day was toggled.
    for (int i = 0; i < DAYS.length; i++) {
      view = Utils.findRequiredView(source, DAYS[i], "method 'setDay'");
      viewDays[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // castParam casts the tapped view to ToggleButton and throws if a day view is some other
          // type.
          target.setDay(Utils.castParam(p0, "doClick", 0, "setDay", 0, ToggleButton.class));
        }
      });
    }
  }

  @Override
  public void unbind() {
    SchoolModeFragment target = this.target;
    // A second unbind() throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tpStartTime = null;
    target.tpEndTime = null;
    target.schoolModeDays = null;
    target.switchEnabledSchoolMode = null;
    target.btnDelete = null;
    target.spinnerSchoolModeType = null;
    target.textSchoolModeName = null;
    target.deviceContainer = null;

    // Removing the listeners drops their captured reference to the fragment.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    for (int i = 0; i < viewDays.length; i++) {
      viewDays[i].setOnClickListener(null);
      viewDays[i] = null;
    }
  }
}
