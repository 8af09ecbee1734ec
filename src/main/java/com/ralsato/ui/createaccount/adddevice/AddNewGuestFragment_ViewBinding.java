/*
 * Assigns the fragment's annotated view fields from views found by id under the given root; each
 * lookup fails if the view is missing or has another type. The Save and Cancel buttons get
 * debouncing click listeners that call onYesButtonClicked and onCancelButtonClicked. unbind()
 * nulls every bound field and detaches both listeners, and it may be called only once.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.R;
import com.ralsato.ui.view.ContactSelectAccessLevelView;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;

public class AddNewGuestFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() call finds null and throws.
   */
  private AddNewGuestFragment target;

  /**
   * The button views are kept so unbind() can detach their listeners. Cancel has no fragment
   * field, only this reference.
   */
  private View buttonSaveView;

  private View buttonCancelView;

  public AddNewGuestFragment_ViewBinding(final AddNewGuestFragment target, View source) {
    this.target = target;

    target.profilePicker = Utils.findRequiredViewAsType(source, R.id.profile_picker, "field 'profilePicker'", ImageChooser.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.input_layout_first_name, "field 'txtFirstName'", TextInputLayout.class);
    target.firstNameTv = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstNameTv'", EditText.class);
    target.lastNameTv = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastNameTv'", EditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.input_layout_last_name, "field 'txtLastName'", TextInputLayout.class);
    target.txtPhoneLayout = Utils.findRequiredViewAsType(source, R.id.mobile_phone_layout, "field 'txtPhoneLayout'", TextInputLayout.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'txtPhone'", PhoneText.class);
    target.layoutEmailAddress = Utils.findRequiredViewAsType(source, R.id.layout_email_address, "field 'layoutEmailAddress'", LinearLayout.class);
    target.emailAddressTv = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailAddressTv'", EditText.class);
    target.txtEmailAddress = Utils.findRequiredViewAsType(source, R.id.input_layout_email_address, "field 'txtEmailAddress'", TextInputLayout.class);
    target.contactSelectAccessLevelView = Utils.findRequiredViewAsType(source, R.id.contact_select_access_level, "field 'contactSelectAccessLevelView'", ContactSelectAccessLevelView.class);
    target.deviceContainer = Utils.findRequiredViewAsType(source, R.id.device_container, "field 'deviceContainer'", LinearLayout.class);
    View view;
    // Save is both a field and a click target, so it is found as a plain View first and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.button_Save, "field 'buttonSave' and method 'onYesButtonClicked'");
    target.buttonSave = Utils.castView(view, R.id.button_Save, "field 'buttonSave'", Button.class);
    buttonSaveView = view;
    // DebouncingOnClickListener drops rapid repeat taps. The button disabling in save() covers the
    // longer network wait.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_Cancel, "method 'onCancelButtonClicked'");
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewGuestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated call fails at the check above.
    this.target = null;

    target.profilePicker = null;
    target.txtFirstName = null;
    target.firstNameTv = null;
    target.lastNameTv = null;
    target.txtLastName = null;
    target.txtPhoneLayout = null;
    target.txtPhone = null;
    target.layoutEmailAddress = null;
    target.emailAddressTv = null;
    target.txtEmailAddress = null;
    target.contactSelectAccessLevelView = null;
    target.deviceContainer = null;
    target.buttonSave = null;

    // Detaches the listeners so the views no longer call back into the fragment after unbinding.
    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
  }
}
