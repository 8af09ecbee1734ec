/*
 * Holds typed references to the twenty views of the fragment_add_new_guest layout under a
 * RelativeLayout root. The views include name, email and phone inputs with their TextInputLayout
 * wrappers, device and default containers, an access-level selector, a profile image chooser, and
 * Save and Cancel buttons. inflate creates the view tree and hands it to bind. bind resolves each
 * ID in a fixed order and either returns a complete holder or throws naming the first ID it could
 * not find. No field can be reassigned after construction, so the holder shares no mutable state.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.R;
import com.ralsato.ui.view.ContactSelectAccessLevelView;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;

public final class FragmentAddNewGuestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the XML IDs with each underscore dropped and the next letter capitalized,
   * while the first letter keeps its case. For example, Layout_Buttons becomes LayoutButtons and
   * input_layout_last_name_layout becomes inputLayoutLastNameLayout.
   */
  @NonNull
  public final LinearLayout LayoutButtons;

  @NonNull
  public final TextView applyTo;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final LinearLayout contactAddDevicesLayout;

  @NonNull
  public final LinearLayout contactDefaultLayout;

  /**
   * A custom view class. bind fetches it through an unchecked generic lookup, so a view of another
   * class under this ID fails with ClassCastException at the assignment in bind, not with the
   * missing-ID error.
   */
  @NonNull
  public final ContactSelectAccessLevelView contactSelectAccessLevel;

  @NonNull
  public final LinearLayout deviceContainer;

  @NonNull
  public final EditText emailAddress;

  @NonNull
  public final EditText firstName;

  /**
   * The wrapper and its inner EditText, here inputLayoutEmailAddress and emailAddress, come from
   * separate IDs and are separate fields. Each must exist in the layout on its own.
   */
  @NonNull
  public final TextInputLayout inputLayoutEmailAddress;

  @NonNull
  public final TextInputLayout inputLayoutFirstName;

  @NonNull
  public final TextInputLayout inputLayoutLastName;

  @NonNull
  public final LinearLayout inputLayoutLastNameLayout;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final LinearLayout layoutEmailAddress;

  @NonNull
  public final EditText otherRelationShipEditText;

  @NonNull
  public final TextInputLayout otherRelationShipTextInput;

  /**
   * PhoneText and ImageChooser are custom views, resolved the same way as
   * contactSelectAccessLevel, so the class at each ID must match the declared type.
   */
  @NonNull
  public final PhoneText phone;

  @NonNull
  public final ImageChooser profilePicker;

  /**
   * Parameters come in the same order as the fields, sorted by ID name with uppercase first.
   * Several share a type, such as six LinearLayouts and four EditTexts, so swapping two of them in
   * the call from bind would still compile and silently bind the wrong views.
   */
  private FragmentAddNewGuestBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LayoutButtons, @NonNull TextView applyTo, @NonNull Button buttonCancel,
      @NonNull Button buttonSave, @NonNull LinearLayout contactAddDevicesLayout,
      @NonNull LinearLayout contactDefaultLayout,
      @NonNull ContactSelectAccessLevelView contactSelectAccessLevel,
      @NonNull LinearLayout deviceContainer, @NonNull EditText emailAddress,
      @NonNull EditText firstName, @NonNull TextInputLayout inputLayoutEmailAddress,
      @NonNull TextInputLayout inputLayoutFirstName, @NonNull TextInputLayout inputLayoutLastName,
      @NonNull LinearLayout inputLayoutLastNameLayout, @NonNull EditText lastName,
      @NonNull LinearLayout layoutEmailAddress, @NonNull EditText otherRelationShipEditText,
      @NonNull TextInputLayout otherRelationShipTextInput, @NonNull PhoneText phone,
      @NonNull ImageChooser profilePicker) {
    this.rootView = rootView;
    this.LayoutButtons = LayoutButtons;
    this.applyTo = applyTo;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.contactAddDevicesLayout = contactAddDevicesLayout;
    this.contactDefaultLayout = contactDefaultLayout;
    this.contactSelectAccessLevel = contactSelectAccessLevel;
    this.deviceContainer = deviceContainer;
    this.emailAddress = emailAddress;
    this.firstName = firstName;
    this.inputLayoutEmailAddress = inputLayoutEmailAddress;
    this.inputLayoutFirstName = inputLayoutFirstName;
    this.inputLayoutLastName = inputLayoutLastName;
    this.inputLayoutLastNameLayout = inputLayoutLastNameLayout;
    this.lastName = lastName;
    this.layoutEmailAddress = layoutEmailAddress;
    this.otherRelationShipEditText = otherRelationShipEditText;
    this.otherRelationShipTextInput = otherRelationShipTextInput;
    this.phone = phone;
    this.profilePicker = profilePicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNewGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a view with no parent. The root's layout_* attributes are not applied until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNewGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than parent, which bind relies on.
    // parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_add_new_guest, parent, false);
    // A true flag with a null parent would reach addView on null, so callers that attach must pass
    // a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewGuestBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the view that was
    // missing.
    int id;
    missingId: {
      // The twenty lookups run in field order and stop at the first null. If phone is missing,
      // eighteen lookups have already succeeded, id is R.id.phone at the break, and profile_picker
      // is never searched.
      id = R.id.Layout_Buttons;
      LinearLayout LayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (LayoutButtons == null) {
        break missingId;
      }

      id = R.id.apply_to;
      TextView applyTo = ViewBindings.findChildViewById(rootView, id);
      if (applyTo == null) {
        break missingId;
      }

      id = R.id.button_Cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_Save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.contact_add_devices_layout;
      LinearLayout contactAddDevicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactAddDevicesLayout == null) {
        break missingId;
      }

      id = R.id.contact_default_layout;
      LinearLayout contactDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactDefaultLayout == null) {
        break missingId;
      }

      id = R.id.contact_select_access_level;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. A view with this ID used as the layout root would therefore count as missing.
      ContactSelectAccessLevelView contactSelectAccessLevel = ViewBindings.findChildViewById(rootView, id);
      if (contactSelectAccessLevel == null) {
        break missingId;
      }

      id = R.id.device_container;
      LinearLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.email_address;
      EditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.input_layout_email_address;
      TextInputLayout inputLayoutEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmailAddress == null) {
        break missingId;
      }

      id = R.id.input_layout_first_name;
      TextInputLayout inputLayoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFirstName == null) {
        break missingId;
      }

      id = R.id.input_layout_last_name;
      TextInputLayout inputLayoutLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLastName == null) {
        break missingId;
      }

      id = R.id.input_layout_last_name_layout;
      LinearLayout inputLayoutLastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLastNameLayout == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.layout_email_address;
      LinearLayout layoutEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailAddress == null) {
        break missingId;
      }

      id = R.id.other_relation_ship_edit_text;
      EditText otherRelationShipEditText = ViewBindings.findChildViewById(rootView, id);
      if (otherRelationShipEditText == null) {
        break missingId;
      }

      id = R.id.other_relation_ship_text_input;
      TextInputLayout otherRelationShipTextInput = ViewBindings.findChildViewById(rootView, id);
      if (otherRelationShipTextInput == null) {
        break missingId;
      }

      id = R.id.phone;
      PhoneText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.profile_picker;
      ImageChooser profilePicker = ViewBindings.findChildViewById(rootView, id);
      if (profilePicker == null) {
        break missingId;
      }

      // Reached only when all twenty views were found. The cast means a layout whose root is not a
      // RelativeLayout fails here with ClassCastException.
      return new FragmentAddNewGuestBinding((RelativeLayout) rootView, LayoutButtons, applyTo,
          buttonCancel, buttonSave, contactAddDevicesLayout, contactDefaultLayout,
          contactSelectAccessLevel, deviceContainer, emailAddress, firstName, inputLayoutEmailAddress,
          inputLayoutFirstName, inputLayoutLastName, inputLayoutLastNameLayout, lastName,
          layoutEmailAddress, otherRelationShipEditText, otherRelationShipTextInput, phone,
          profilePicker);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the exception
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
