/*
 * Builds its list in code rather than from a layout: a ScrollView around a vertical LinearLayout,
 * with one SwitchCompat for each contact linked to the device. onCreate loads all contacts and all
 * contact permissions together through Observable.zip and maps each contact id to its location
 * flag. show then fills in the rows. Each switch saves its own change the moment it is toggled, so
 * there is no save button. Every subscription goes into mCompositeDisposable.
 */
package com.ralsato.ui.settings;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.contact.Contact;
import com.ralsato.framework.model.contact.ContactPermission;
import com.ralsato.framework.model.contact.UpdateContactPermissionFields;
import com.ralsato.framework.model.contact.UpdateContactPermissionRequest;
import com.ralsato.framework.service.ContactService;
import com.ralsato.ui.BaseActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Which of the contacts of the device in EXTRA_DEVICE may see where it is: a switch each, saved as
 * the contact's permission for that device.
 */
public class PermsControlActivity extends BaseActivity {

    public static final String EXTRA_DEVICE = "device";

    private final ContactService contactService = RalsaToApplication.getServiceComponent().getContactService();
    private LinearLayout rows;
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first because the title, the row filter and every permission request all need the
        // device.
        device = (Device) getIntent().getSerializableExtra(EXTRA_DEVICE);
        setTitle(getString(R.string.perms_control_title, device.getFirstName()));
        ScrollView scroll = new ScrollView(this);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, not dp.
        rows.setPadding(32, 16, 32, 16);
        scroll.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scroll);
        // zip waits for one item from each source and pairs them, so rows appear only after both
        // calls have answered. If either call fails, the error toast shows and no rows appear.
        mCompositeDisposable.add(Observable.zip(contactService.contacts(), contactService.getContactPermissions(),
                (contacts, permissions) -> {
                    Map<Integer, Boolean> location = new HashMap<>();
                    // A response with null data leaves the map empty, so every switch starts off.
                    if (permissions.getData() != null) {
                        for (ContactPermission permission : permissions.getData()) {
                            // If a contact id appears twice, the last flag seen wins.
                            location.put(permission.getContactId(), permission.getLocation());
                        }
                    }
                    show(contacts, location);
                    // The zipped value is only a completion signal; the rows are already built by
                    // show.
                    return true;
                }).subscribe(done -> { }, error -> Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_LONG).show()));
    }

    private void show(List<Contact> contacts, Map<Integer, Boolean> location) {
        for (Contact contact : contacts) {
            // Contacts not linked to this device get no row at all.
            if (!hasDevice(contact)) {
                continue;
            }
            SwitchCompat row = new SwitchCompat(this);
            // A null last name shows the first name alone, with no trailing "null".
            row.setText(contact.getFirstName() + (contact.getLastName() == null ? "" : " " + contact.getLastName()));
            row.setTextSize(16);
            row.setPadding(0, 24, 0, 24);
            // Boolean.TRUE.equals turns a missing entry or a null flag into false, so only an
            // explicit true starts the switch on.
            row.setChecked(Boolean.TRUE.equals(location.get(contact.getId())));
            // Each toggle sends one request holding only this device's flag for this contact. The
            // contact's permissions for other devices are not part of it.
            row.setOnCheckedChangeListener((button, checked) -> mCompositeDisposable.add(contactService
                    .updateContactPermissions(contact.getId(), new UpdateContactPermissionRequest(
                            Collections.singletonList(new UpdateContactPermissionFields(device.getId(), checked))))
                    .subscribe(response -> { }, error -> Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_LONG).show())));
            rows.addView(row);
        }
    }

    /**
     * Linear scan of the contact's device ids; a null list counts as no devices.
     */
    private boolean hasDevice(Contact contact) {
        if (contact.getDevices() != null) {
            for (int id : contact.getDevices()) {
                if (id == device.getId()) {
                    return true;
                }
            }
        }
        return false;
    }
}
