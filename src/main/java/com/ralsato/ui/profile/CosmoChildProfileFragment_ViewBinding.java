/*
 * Finds CosmoChildProfileFragment's views in the inflated source view, stores them in the
 * fragment's fields and attaches click handlers that call the fragment's methods. Each clickable
 * view is also kept in a field here so that unbind() can detach its listener later. The
 * constructor needs an already inflated layout. unbind() nulls the fragment's fields and the
 * listeners, and may run only once.
 */
package com.ralsato.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralsato.R;

/**
 * Binds CosmoChildProfileFragment's views (layout fragment_profile) and wires its shortcuts and buttons; unbind() undoes it.
 */
public class CosmoChildProfileFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), and a second unbind() throws.
   */
  private CosmoChildProfileFragment target;
  /**
   * Kept only so unbind() can remove its click listener; the same holds for each view field below.
   */
  private View viewLOCATIONHISTORY;
  private View viewPRESETMESSAGES;
  private View viewfindwatchbtn;
  private View viewbtnfactoryreset;
  private View viewturnfilipoff;
  private View viewbtncheckfw;
  private View viewCALLHISTORY;
  private View viewPROFILE;
  private View viewSETTINGS;

  private View viewSOS;

  private View viewSCHOOLMODE;

  /**
   * Every lookup is required, so a missing id throws IllegalStateException naming the view. The
   * layout must contain all of these ids.
   */
  public CosmoChildProfileFragment_ViewBinding(final CosmoChildProfileFragment target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.LOCATION_HISTORY, "view LOCATION_HISTORY");
    // castView checks the view against the field's type and throws on a mismatch, naming the
    // field.
    target.layoutLocationHistory = Utils.castView(view, R.id.LOCATION_HISTORY, "field 'layoutLocationHistory'", View.class);
    viewLOCATIONHISTORY = view;
    // The debouncing listener ignores clicks that arrive in the same frame as one just handled, so
    // a double tap calls the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLocationHistory(clicked);
      }
    });
    // Only stored, with no listener, so no view field keeps it here.
    view = Utils.findRequiredView(source, R.id.rl_progress, "view rl_progress");
    target.layoutProgressIndicator = Utils.castView(view, R.id.rl_progress, "field 'layoutProgressIndicator'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.PRESET_MESSAGES, "view PRESET_MESSAGES");
    target.layout_Preset_Messages = Utils.castView(view, R.id.PRESET_MESSAGES, "field 'layout_Preset_Messages'", ViewGroup.class);
    viewPRESETMESSAGES = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPresetMessages(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_watch_btn, "view find_watch_btn");
    target.btnFindDevice = Utils.castView(view, R.id.find_watch_btn, "field 'btnFindDevice'", Button.class);
    viewfindwatchbtn = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the grid tiles, the buttons call their handlers without the clicked view.
        target.handleFindWatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_factory_reset, "view btn_factory_reset");
    target.btnFactoryReset = Utils.castView(view, R.id.btn_factory_reset, "field 'btnFactoryReset'", Button.class);
    viewbtnfactoryreset = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleFactoryReset();
      }
    });
    // Lookup-only fields with no click handler, so unbind() only has to null them.
    view = Utils.findRequiredView(source, R.id.mainContainer, "view mainContainer");
    target.mainContainer = Utils.castView(view, R.id.mainContainer, "field 'mainContainer'", View.class);
    view = Utils.findRequiredView(source, R.id.toolbar, "view toolbar");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.settingsContainer, "view settingsContainer");
    target.settingsContainer = Utils.castView(view, R.id.settingsContainer, "field 'settingsContainer'", View.class);
    view = Utils.findRequiredView(source, R.id.turn_filip_off, "view turn_filip_off");
    target.buttonTurnFilipOff = Utils.castView(view, R.id.turn_filip_off, "field 'buttonTurnFilipOff'", Button.class);
    viewturnfilipoff = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleTurnFilipOff();
      }
    });
    // Text views handed to the fragment without listeners.
    view = Utils.findRequiredView(source, R.id.text_imei, "view text_imei");
    target.textImei = Utils.castView(view, R.id.text_imei, "field 'textImei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.watch_phone_number, "view watch_phone_number");
    target.textwatch_phone_number = Utils.castView(view, R.id.watch_phone_number, "field 'textwatch_phone_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.firmware_version, "view firmware_version");
    target.textFirmwareVersion = Utils.castView(view, R.id.firmware_version, "field 'textFirmwareVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.firmware_version_text, "view firmware_version_text");
    target.textFirmwareVersionLabel = Utils.castView(view, R.id.firmware_version_text, "field 'textFirmwareVersionLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_fw, "view btn_check_fw");
    target.btnCheckFw = Utils.castView(view, R.id.btn_check_fw, "field 'btnCheckFw'", Button.class);
    viewbtncheckfw = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleCheckFw();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextView_Label_Profile, "view TextView_Label_Profile");
    target.tvLabelProfile = Utils.castView(view, R.id.TextView_Label_Profile, "field 'tvLabelProfile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.TextView_Label_Profile_Info, "view TextView_Label_Profile_Info");
    target.tvLabelProfileInfo = Utils.castView(view, R.id.TextView_Label_Profile_Info, "field 'tvLabelProfileInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.TextView_Label_Location_History, "view TextView_Label_Location_History");
    target.tvLabelLocationHistory = Utils.castView(view, R.id.TextView_Label_Location_History, "field 'tvLabelLocationHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.TextView_Label_Call_History, "view TextView_Label_Call_History");
    target.tvLabelCallHistory = Utils.castView(view, R.id.TextView_Label_Call_History, "field 'tvLabelCallHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.TextView_Label_PresetMessage, "view TextView_Label_PresetMessage");
    target.tvLabelPresetMessage = Utils.castView(view, R.id.TextView_Label_PresetMessage, "field 'tvLabelPresetMessage'", TextView.class);
    // From here on the views get only click handlers. The fragment has no field for them, so only
    // this object holds them.
    view = Utils.findRequiredView(source, R.id.CALL_HISTORY, "view CALL_HISTORY");
    viewCALLHISTORY = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCallHistory(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.PROFILE, "view PROFILE");
    viewPROFILE = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChildProfile(clicked);
      }
    });
    // Same pattern; onSosSettings and onSchoolMode must exist on the fragment.
    view = Utils.findRequiredView(source, R.id.SOS, "view SOS");
    viewSOS = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSosSettings(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.SCHOOL_MODE, "view SCHOOL_MODE");
    viewSCHOOLMODE = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSchoolMode(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.SETTINGS, "view SETTINGS");
    viewSETTINGS = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTrackerSettings(clicked);
      }
    });
  }

  /**
   * target is nulled before anything else, so a repeated call fails at once rather than touching
   * fields already cleared.
   */
  @Override
  public void unbind() {
    CosmoChildProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment no longer references these views.
    target.layoutLocationHistory = null;
    target.layoutProgressIndicator = null;
    target.layout_Preset_Messages = null;
    target.btnFindDevice = null;
    target.btnFactoryReset = null;
    target.mainContainer = null;
    target.toolbar = null;
    target.settingsContainer = null;
    target.buttonTurnFilipOff = null;
    target.textImei = null;
    target.textwatch_phone_number = null;
    target.textFirmwareVersion = null;
    target.textFirmwareVersionLabel = null;
    target.btnCheckFw = null;
    target.tvLabelProfile = null;
    target.tvLabelProfileInfo = null;
    target.tvLabelLocationHistory = null;
    target.tvLabelCallHistory = null;
    target.tvLabelPresetMessage = null;

    // Removing each listener drops its captured reference to target.
    viewLOCATIONHISTORY.setOnClickListener(null);
    viewLOCATIONHISTORY = null;
    viewPRESETMESSAGES.setOnClickListener(null);
    viewPRESETMESSAGES = null;
    viewfindwatchbtn.setOnClickListener(null);
    viewfindwatchbtn = null;
    viewbtnfactoryreset.setOnClickListener(null);
    viewbtnfactoryreset = null;
    viewturnfilipoff.setOnClickListener(null);
    viewturnfilipoff = null;
    viewbtncheckfw.setOnClickListener(null);
    viewbtncheckfw = null;
    viewCALLHISTORY.setOnClickListener(null);
    viewCALLHISTORY = null;
    viewPROFILE.setOnClickListener(null);
    viewPROFILE = null;
    viewSETTINGS.setOnClickListener(null);
    viewSETTINGS = null;
    viewSOS.setOnClickListener(null);
    viewSOS = null;
    viewSCHOOLMODE.setOnClickListener(null);
    viewSCHOOLMODE = null;
  }
}

