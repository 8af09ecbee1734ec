/*
 * Binds a StatusCardFragment's view fields to views found by id under a source view, and routes
 * clicks on the five button layouts and the invalid-location container to the fragment's handlers.
 * The constructor does every lookup at once, so a missing id or wrong view type fails binding with
 * an exception naming the field. unbind reverses it: it clears each fragment field and detaches
 * the six listeners through the views kept in this object. It may run only once, since target is
 * nulled on the first call.
 */
package com.ralsato.ui.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class StatusCardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is how a second unbind is detected.
   */
  private StatusCardFragment target;

  /**
   * These six clickable views are kept here so unbind can still detach their listeners after the
   * fragment's own fields are nulled.
   */
  private View layoutButtonFourView;
  private View layoutButtonTwoView;
  private View layoutButtonThreeView;
  private View layoutButtonOneView;
  private View layoutButtonFiveView;
  private View invalidContainerView;

  /**
   * source is the root whose subtree is searched for every id; if any lookup throws, fields
   * assigned before it stay set on the fragment.
   */
  public StatusCardFragment_ViewBinding(final StatusCardFragment target, View source) {
    this.target = target;

    // Scratch slot for views that need both a field and a click listener.
    View view;
    // The quoted description is only used to build the error message when the id is missing or has
    // another type.
    target.txtLastUpdate = Utils.findRequiredViewAsType(source, R.id.device_last_update, "field 'txtLastUpdate'", TextView.class);
    target.txtBatteryLevel = Utils.findRequiredViewAsType(source, R.id.device_battery_level, "field 'txtBatteryLevel'", TextView.class);
    target.txtBatteryInd = Utils.findRequiredViewAsType(source, R.id.device_battery_indicator, "field 'txtBatteryInd'", TextView.class);
    target.txtAddrFreeForm = Utils.findRequiredViewAsType(source, R.id.address_free_form, "field 'txtAddrFreeForm'", TextView.class);
    target.layoutStatusCard = Utils.findRequiredViewAsType(source, R.id.status_card_container, "field 'layoutStatusCard'", LinearLayout.class);
    target.btnOne = Utils.findRequiredViewAsType(source, R.id.button_one, "field 'btnOne'", ImageView.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.button_two, "field 'btnTwo'", ImageView.class);
    target.btnThree = Utils.findRequiredViewAsType(source, R.id.button_three, "field 'btnThree'", ImageView.class);
    target.btnFour = Utils.findRequiredViewAsType(source, R.id.button_four, "field 'btnFour'", ImageView.class);
    target.btnFive = Utils.findRequiredViewAsType(source, R.id.button_five, "field 'btnFive'", ImageView.class);
    target.lblOne = Utils.findRequiredViewAsType(source, R.id.label_one, "field 'lblOne'", TextView.class);
    target.lblTwo = Utils.findRequiredViewAsType(source, R.id.label_two, "field 'lblTwo'", TextView.class);
    target.lblThree = Utils.findRequiredViewAsType(source, R.id.label_three, "field 'lblThree'", TextView.class);
    target.lblFour = Utils.findRequiredViewAsType(source, R.id.label_four, "field 'lblFour'", TextView.class);
    target.lblFive = Utils.findRequiredViewAsType(source, R.id.label_five, "field 'lblFive'", TextView.class);
    target.btnThreeProgress = Utils.findRequiredViewAsType(source, R.id.button_three_progress, "field 'btnThreeProgress'", ProgressBar.class);
    target.btnFourProgress = Utils.findRequiredViewAsType(source, R.id.button_four_progress, "field 'btnFourProgress'", ProgressBar.class);
    // Lookup and cast are split so the same untyped View can be stored as a ViewGroup field and
    // also kept for its listener; the message names both field and handler.
    view = Utils.findRequiredView(source, R.id.layout_button_one, "field 'linearlOne' and method 'handleButtonOne'");
    target.linearlOne = Utils.castView(view, R.id.layout_button_one, "field 'linearlOne'", ViewGroup.class);
    layoutButtonOneView = view;
    // A debouncing listener drops a click that comes too soon after another bound click, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler receives the view that was clicked.
        target.handleButtonOne(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_button_two, "field 'linearlTwo' and method 'handleButtonTwo'");
    target.linearlTwo = Utils.castView(view, R.id.layout_button_two, "field 'linearlTwo'", ViewGroup.class);
    layoutButtonTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleButtonTwo(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_button_three, "field 'linearlThree' and method 'handleButtonThree'");
    target.linearlThree = Utils.castView(view, R.id.layout_button_three, "field 'linearlThree'", ViewGroup.class);
    layoutButtonThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleButtonThree(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_button_four, "field 'linearlFour' and method 'handleButtonFour'");
    target.linearlFour = Utils.castView(view, R.id.layout_button_four, "field 'linearlFour'", ViewGroup.class);
    layoutButtonFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleButtonFour(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_button_five, "field 'linearlFive' and method 'handleButtonFive'");
    target.linearlFive = Utils.castView(view, R.id.layout_button_five, "field 'linearlFive'", ViewGroup.class);
    layoutButtonFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleButtonFive(clicked);
      }
    });
    target.linearSpaceButtonTwo = Utils.findRequiredViewAsType(source, R.id.layout_space_button_two, "field 'linearSpaceButtonTwo'", LinearLayout.class);
    target.linearSpaceButtonThree = Utils.findRequiredViewAsType(source, R.id.layout_space_button_three, "field 'linearSpaceButtonThree'", LinearLayout.class);
    target.linearSpaceButtonFour = Utils.findRequiredViewAsType(source, R.id.layout_space_button_four, "field 'linearSpaceButtonFour'", LinearLayout.class);
    target.linearSpaceButtonFive = Utils.findRequiredViewAsType(source, R.id.layout_space_button_five, "field 'linearSpaceButtonFive'", LinearLayout.class);
    target.linearSpaceRight = Utils.findRequiredViewAsType(source, R.id.layout_space_button_right, "field 'linearSpaceRight'", LinearLayout.class);
    target.imgLocationSource = Utils.findRequiredViewAsType(source, R.id.device_location_source, "field 'imgLocationSource'", ImageView.class);
    target.txtInvalidLastUpdate = Utils.findRequiredViewAsType(source, R.id.device_invalid_last_update, "field 'txtInvalidLastUpdate'", TextView.class);
    target.txtDeviceAccuracy = Utils.findRequiredViewAsType(source, R.id.device_accuracy, "field 'txtDeviceAccuracy'", TextView.class);
    // Stored as a plain View, so no cast is needed; the id must still exist.
    view = Utils.findRequiredView(source, R.id.device_location_source_invalid_container, "field 'viewInvalidContainer' and method 'handleUnavailable'");
    target.viewInvalidContainer = view;
    invalidContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // handleUnavailable takes no argument, so the clicked view is dropped.
        target.handleUnavailable();
      }
    });
    // Bound only as a field; this container gets no click listener here.
    target.viewValidContainer = Utils.findRequiredView(source, R.id.device_location_source_container, "field 'viewValidContainer'");
    target.mButtonCloseCard = Utils.findRequiredViewAsType(source, R.id.buttonCloseCard, "field 'mButtonCloseCard'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a repeated call throws
    // instead of clearing twice.
    StatusCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are unbound.
    target.txtLastUpdate = null;
    target.txtBatteryLevel = null;
    target.txtBatteryInd = null;
    target.txtAddrFreeForm = null;
    target.layoutStatusCard = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.btnThree = null;
    target.btnFour = null;
    target.btnFive = null;
    target.lblOne = null;
    target.lblTwo = null;
    target.lblThree = null;
    target.lblFour = null;
    target.lblFive = null;
    target.btnThreeProgress = null;
    target.btnFourProgress = null;
    target.linearlOne = null;
    target.linearlTwo = null;
    target.linearlThree = null;
    target.linearlFour = null;
    target.linearlFive = null;
    target.linearSpaceButtonTwo = null;
    target.linearSpaceButtonThree = null;
    target.linearSpaceButtonFour = null;
    target.linearSpaceButtonFive = null;
    target.linearSpaceRight = null;
    target.imgLocationSource = null;
    target.txtInvalidLastUpdate = null;
    target.txtDeviceAccuracy = null;
    target.viewInvalidContainer = null;
    target.viewValidContainer = null;
    target.mButtonCloseCard = null;

    // Listeners are removed through the kept views because the fragment's linearl fields are
    // already null; this also drops each anonymous listener's reference to the fragment.
    layoutButtonOneView.setOnClickListener(null);
    layoutButtonOneView = null;
    layoutButtonTwoView.setOnClickListener(null);
    layoutButtonTwoView = null;
    layoutButtonThreeView.setOnClickListener(null);
    layoutButtonThreeView = null;
    layoutButtonFourView.setOnClickListener(null);
    layoutButtonFourView = null;
    layoutButtonFiveView.setOnClickListener(null);
    layoutButtonFiveView = null;
    invalidContainerView.setOnClickListener(null);
    invalidContainerView = null;
  }
}
