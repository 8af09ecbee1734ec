/*
 * Wires the views of a ContactFragment layout into the fragment's fields and routes their events
 * to its handler methods, and unbind undoes all of it. The constructor looks up each view under
 * the given source view, casts it to the field's type and assigns it. Six views also get
 * listeners, and those six are kept in this object's own fields so unbind can detach the listeners
 * later. unbind nulls every field it set on the target, removes the listeners and drops its
 * reference to the target, so it must run once, after the constructor; a second call throws.
 */
package com.ralsato.ui.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.RoundedImageView;
import com.ralsato.R;
import com.ralsato.ui.view.ContactSelectAccessLevelView;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;

public class ContactFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set in the constructor and cleared by unbind, whose null check uses it
     * to detect a repeated call.
     */
    private ContactFragment target;

    /**
     * These fields exist only so unbind can remove the listeners; each holds a view that received
     * a listener in the constructor.
     */
    private View view7f0a0541;
    private View view7f0a0567;
    private View view7f0a058a;
    private View view7f0a0181;
    private View view7f0a021a;
    private View view7f0a021b;

    public ContactFragment_ViewBinding(final ContactFragment target, View source) {
        this.target = target;

        // Required lookups throw if source has no view with the id or the view has another type,
        // so the layout must contain every one of these ids; the quoted string names the field in
        // that error message.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.profilePicker = Utils.findRequiredViewAsType(source, R.id.profile_picker, "field 'profilePicker'", ImageChooser.class);
        target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.input_layout_first_name, "field 'txtFirstName'", TextInputLayout.class);
        target.txtLastNameLayout = Utils.findRequiredView(source, R.id.input_layout_last_name_layout, "field 'txtLastNameLayout'");
        target.txtLastName = Utils.findRequiredViewAsType(source, R.id.input_layout_last_name, "field 'txtLastName'", TextInputLayout.class);
        target.txtPhoneLayout = Utils.findRequiredViewAsType(source, R.id.mobile_phone_layout, "field 'txtPhoneLayout'", TextInputLayout.class);
        target.txtPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'txtPhone'", PhoneText.class);
        target.layoutEmailAddress = Utils.findRequiredViewAsType(source, R.id.layout_email_address, "field 'layoutEmailAddress'", LinearLayout.class);
        target.txtEmailAddress = Utils.findRequiredViewAsType(source, R.id.input_layout_email_address, "field 'txtEmailAddress'", TextInputLayout.class);
        target.addFriendBtnLayout = Utils.findRequiredView(source, R.id.contact_add_friend_btn_layout, "field 'addFriendBtnLayout'");
        target.addFriendStatus = Utils.findRequiredViewAsType(source, R.id.contact_add_friend_status, "field 'addFriendStatus'", TextView.class);
        target.addFriendStatusLayout = Utils.findRequiredView(source, R.id.contact_add_friend_status_layout, "field 'addFriendStatusLayout'");
        target.guardianInfoView = Utils.findRequiredView(source, R.id.guardian_info, "field 'guardianInfoView'");
        target.contactSelectAccessLevelView = Utils.findRequiredViewAsType(source, R.id.contactSelectAccessLevelView, "field 'contactSelectAccessLevelView'", ContactSelectAccessLevelView.class);
        target.switchEmergencyContact = Utils.findRequiredViewAsType(source, R.id.emergency_contact, "field 'switchEmergencyContact'", SwitchCompat.class);
        target.firstNameTv = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstNameTv'", EditText.class);
        target.lastNameTv = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastNameTv'", EditText.class);
        target.emailAddressTv = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailAddressTv'", EditText.class);
        target.emergencyContainer = Utils.findRequiredView(source, R.id.emergency_container, "field 'emergencyContainer'");
        target.txtApplyTo = Utils.findRequiredViewAsType(source, R.id.apply_to, "field 'txtApplyTo'", TextView.class);
        target.deviceContainer = Utils.findRequiredViewAsType(source, R.id.device_container, "field 'deviceContainer'", LinearLayout.class);
        // The relationship spinner is the only view here found with a plain findViewById, so it
        // may be absent; then no listener is attached and view7f0a0541 stays null, which unbind
        // checks before detaching.
        View view = source.findViewById(R.id.relationship_spinner);
        target.spinnerRelationship = Utils.castView(view, R.id.relationship_spinner, "field 'spinnerRelationship'", Spinner.class);
        if (view != null) {
            view7f0a0541 = view;
            ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only the position reaches the fragment: selecting the third entry calls
                    // handleRelationshipSelected(2), and the id argument is ignored.
                    target.handleRelationshipSelected(position);
                }

                // A cleared selection is not reported to the fragment.
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        target.otherRelationshipInput = Utils.findRequiredViewAsType(source, R.id.other_relation_ship_text_input, "field 'otherRelationshipInput'", TextInputLayout.class);
        target.otherRelationshipEdit = Utils.findRequiredViewAsType(source, R.id.other_relation_ship_edit_text, "field 'otherRelationshipEdit'", EditText.class);
        target.defaultLayout = Utils.findRequiredView(source, R.id.contact_default_layout, "field 'defaultLayout'");
        target.addFriendLayout = Utils.findRequiredView(source, R.id.contact_add_friend_layout, "field 'addFriendLayout'");
        target.friendDevicePhoto = Utils.findRequiredViewAsType(source, R.id.friend_device_photo, "field 'friendDevicePhoto'", RoundedImageView.class);
        target.friendDescription = Utils.findRequiredViewAsType(source, R.id.friend_description, "field 'friendDescription'", TextView.class);
        target.addDevicesLayout = Utils.findRequiredView(source, R.id.contact_add_devices_layout, "field 'addDevicesLayout'");
        // Optional lookup: textView_Title is left null when the layout lacks this id, instead of
        // throwing.
        target.textView_Title = Utils.findOptionalViewAsType(source, R.id.TextView_Title, "field 'textView_Title'", TextView.class);
        // One view object fills the saveButton field and also receives the click listener; the
        // description string covers both uses for the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'handleSaveButtonClicked'");
        target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
        view7f0a0567 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has finished
        // the pass that handled the previous debounced click, so a fast double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSaveButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.secondaryButton, "field 'secondaryButton' and method 'handleSecondaryButtonClicked'");
        target.secondaryButton = Utils.castView(view, R.id.secondaryButton, "field 'secondaryButton'", Button.class);
        view7f0a058a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSecondaryButtonClicked();
            }
        });
        // The back, approve and decline buttons are bound only for their click handlers; no target
        // field receives them, so view7f0a0181, view7f0a021a and view7f0a021b are the only
        // references kept.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClicked'");
        view7f0a0181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_add_friend_btn_approve, "method 'onApprovedClicked'");
        view7f0a021a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApprovedClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_add_friend_btn_decline, "method 'onDeclineClicked'");
        view7f0a021b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeclineClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ContactFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so the check above catches any later call.
        this.target = null;

        // Nulling the fields lets the fragment outlive its view hierarchy without holding on to
        // it; fragment code must not use these fields after unbind.
        target.titleTextView = null;
        target.profilePicker = null;
        target.txtFirstName = null;
        target.txtLastNameLayout = null;
        target.txtLastName = null;
        target.txtPhoneLayout = null;
        target.txtPhone = null;
        target.layoutEmailAddress = null;
        target.txtEmailAddress = null;
        target.addFriendBtnLayout = null;
        target.addFriendStatus = null;
        target.addFriendStatusLayout = null;
        target.guardianInfoView = null;
        target.contactSelectAccessLevelView = null;
        target.switchEmergencyContact = null;
        target.firstNameTv = null;
        target.lastNameTv = null;
        target.emailAddressTv = null;
        target.emergencyContainer = null;
        target.txtApplyTo = null;
        target.deviceContainer = null;
        target.spinnerRelationship = null;
        target.otherRelationshipInput = null;
        target.otherRelationshipEdit = null;
        target.defaultLayout = null;
        target.addFriendLayout = null;
        target.friendDevicePhoto = null;
        target.friendDescription = null;
        target.addDevicesLayout = null;
        target.textView_Title = null;
        target.saveButton = null;
        target.secondaryButton = null;

        // The null check matches the optional spinner lookup; the other five views were required
        // lookups, so they are detached unconditionally.
        if (view7f0a0541 != null) {
            ((AdapterView<?>) view7f0a0541).setOnItemSelectedListener(null);
            view7f0a0541 = null;
        }
        view7f0a0567.setOnClickListener(null);
        view7f0a0567 = null;
        view7f0a058a.setOnClickListener(null);
        view7f0a058a = null;
        view7f0a0181.setOnClickListener(null);
        view7f0a0181 = null;
        view7f0a021a.setOnClickListener(null);
        view7f0a021a = null;
        view7f0a021b.setOnClickListener(null);
        view7f0a021b = null;
    }
}
