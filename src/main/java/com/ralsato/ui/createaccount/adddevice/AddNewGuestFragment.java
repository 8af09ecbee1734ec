/*
 * Shows a form for adding a guest contact: first and last name, phone, an email where the access
 * level needs it, an access level, an optional profile picture, and one switch per non-guest
 * device. On each resume the device list is fetched and the switch rows are rebuilt. Save checks
 * connectivity, then valid() marks the faulty fields, then save() builds a Contact from the form,
 * rejects the signed-in user's own phone, creates the contact and, on success, sends per-device
 * permissions before handing back to AddDeviceActivity. Each device switch is tagged with its
 * device id, which is how valid(), copyFormValues() and onContactGetDevice() find it again.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.makeramen.RoundedImageView;
import com.ralsato.ImageUploaderUtil;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.manager.CountriesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Country;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.contact.Contact;
import com.ralsato.framework.model.contact.ContactResponse;
import com.ralsato.framework.model.contact.UpdateContactPermissionFields;
import com.ralsato.framework.model.contact.UpdateContactPermissionRequest;
import com.ralsato.framework.model.user.User;
import com.ralsato.framework.service.ContactService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.UserService;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.LegacyImageSelector;
import com.ralsato.ui.settings.ConfirmationDialog;
import com.ralsato.ui.view.AccessLevel;
import com.ralsato.ui.view.ContactSelectAccessLevelView;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;
import com.ralsato.util.FlavourUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import timber.log.Timber;

public class AddNewGuestFragment extends BaseFragment {
    @BindView(R.id.profile_picker)
    ImageChooser profilePicker;

    @BindView(R.id.input_layout_first_name)
    TextInputLayout txtFirstName;
    @BindView(R.id.first_name)
    EditText firstNameTv;
    @BindView(R.id.last_name)
    EditText lastNameTv;
    @BindView(R.id.input_layout_last_name)
    TextInputLayout txtLastName;

    @BindView(R.id.mobile_phone_layout)
    TextInputLayout txtPhoneLayout;
    @BindView(R.id.phone)
    PhoneText txtPhone;
    @BindView(R.id.layout_email_address)
    LinearLayout layoutEmailAddress;
    @BindView(R.id.email_address)
    EditText emailAddressTv;
    @BindView(R.id.input_layout_email_address)
    TextInputLayout txtEmailAddress;

    @BindView(R.id.contact_select_access_level)
    ContactSelectAccessLevelView contactSelectAccessLevelView;

    @BindView(R.id.device_container)
    LinearLayout deviceContainer;

    @BindView(R.id.button_Save)
    Button buttonSave;

    /**
     * Non-guest devices from the latest fetch, in the same order as the switch rows in
     * deviceContainer. onContactGetDevice rebuilds it, and the save path reads it.
     */
    private List<Device> availableDeviceList = new ArrayList<>();

    /**
     * Each service is looked up once, when the fragment object is constructed, from the
     * application-wide components.
     */
    private ContactService contactService = RalsaToApplication.getServiceComponent().getContactService();
    private UserService userService = RalsaToApplication.getServiceComponent().getUserService();
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private CountriesManager countriesManager = RalsaToApplication.getApplication().getCountriesManager();
    private ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();
    private SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();

    /**
     * Created in onCreateView. The permission-result and activity-result handlers both use it, so
     * they depend on the view having been created.
     */
    private LegacyImageSelector mLegacyImageSelector;

    /**
     * The arguments bundle is empty, and the fragment reads no arguments.
     */
    public static AddNewGuestFragment newInstance() {
        Bundle args = new Bundle();
        AddNewGuestFragment fragment = new AddNewGuestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AddNewGuestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_new_guest, container, false);

        // Binding must come before everything below, because the callbacks and listeners use the
        // bound views.
        ButterKnife.bind(this, rootView);
        mLegacyImageSelector = LegacyImageSelector.create(this, new LegacyImageSelector.Callbacks() {
            @Override
            public void onSelected(final Bitmap imageData) {
                profilePicker.setImageBitmap(imageData);
            }
            @Override
            public void onError(final String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onDeleted() {
                profilePicker.setImageBitmap(null);
                profilePicker.restoreDefault();
            }
        });
        // Only PHONE_CALL hides the email row. valid() decides separately whether email is
        // required, and it requires it only for LOCATION_TRACKING and VIDEO_CALL_MESSAGES.
        contactSelectAccessLevelView.setOnAccessLevelUpdated(selectedAccessLevel -> {
            layoutEmailAddress.setVisibility(selectedAccessLevel == AccessLevel.PHONE_CALL ? View.GONE : View.VISIBLE);
            return null;
        });
        profilePicker.setCallback(getImagePickerCallback(profilePicker));

        // The session's access token is passed to the countries fetch. When the list arrives it
        // defaults to US, and the country spinner is locked when FlavourUtil.isAttApp() is true.
        final String accessToken = sessionManager.current().getAccessToken();
        countriesManager.setonCountriesUpdated(new CountriesManager.Callbacks() {
            @Override
            public void onCountriesUpdated(List<Country> countryNames) {
                txtPhone.setCountryList(countryNames, "US");
                txtPhone.setCountrySpinnerEnabled(!FlavourUtil.isAttApp());
            }

            // A failed country fetch is ignored, and the phone field keeps whatever country list
            // it already had.
            @Override
            public void onCountriesFailed() {

            }
        }, accessToken);
        // The watcher re-checks the phone length on each edit. If getPhone() is null, no live
        // check is attached.
        if (txtPhone.getPhone() != null) {
            txtPhone.getPhone().addTextChangedListener(mTextWatcher);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preselects the country from the signed-in user's own phone. With no user, the spinner
        // keeps its default.
        User user = RalsaToApplication.getApplication().getSessionManager().getUser();
        if (user != null) {
            setCountrySpinner(user.getPhone());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the device list and its switches are rebuilt after returning
        // from the image picker or the permission dialog. Any switch the user had turned off
        // stays off.
        compositeDisposable.add(deviceService.getDeviceListObservable(false)
                .subscribe(this::onContactGetDevice));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code that getImagePickerCallback() asks with.
        if (requestCode == REQ_PERMISSIONS) {
            // The selector is opened only when this returns true. It always passes true here,
            // whereas the picker callback passes whether a bitmap is currently set.
            final boolean resultProcessed = isAllPermissionsGranted(
                    R.string.permissions_camera_and_photos_are_disabled,
                    R.string.permission_request_profile_picture_title,
                    R.string.permission_request_profile_picture_message,
                    permissions,
                    grantResults
            );
            if (resultProcessed) {
                mLegacyImageSelector.select(true);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the image selector without filtering, and super is not
        // called.
        mLegacyImageSelector.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.button_Save)
    public void onYesButtonClicked(View view) {
        // The live availableDeviceList is passed, so both validation and saving read the switches
        // for the most recently fetched devices.
        if (isConnected(getActivity())) {
            final List<Device> currentDevices = availableDeviceList;
            if (valid(currentDevices)) {
                save(currentDevices);
            }
        } else {
            showNoConnectionDialog();
        }
    }

    @OnClick(R.id.button_Cancel)
    public void onCancelButtonClicked(View view) {
        ((AddDeviceActivity) getActivity()).cancelAddNewGuest(null);
    }

    /**
     * Returns false at once, with a toast, when no access level is chosen or no device switch is
     * on. Otherwise it checks every field, so all errors are marked together, and returns whether
     * all of them passed.
     */
    private boolean valid(List<Device> currentDevices) {
        hideKeyboard();

        boolean isValid = true;

        boolean email_needed = contactSelectAccessLevelView.getAccessLevel() == AccessLevel.LOCATION_TRACKING ||
                contactSelectAccessLevelView.getAccessLevel() == AccessLevel.VIDEO_CALL_MESSAGES;

        Collection<Integer> deviceIdentifiers = new ArrayList<>();
        for(Device device : currentDevices){
            // Looks up each switch by the device-id tag set in populateDevices. The rows are built
            // from this same list, so a switch exists for each device.
            SwitchCompat deviceAllowed = deviceContainer.findViewWithTag(device.getId());
            if(deviceAllowed.isChecked()){
                deviceIdentifiers.add(device.id);
            }
        }

        if (contactSelectAccessLevelView.getAccessLevel() == null) {
            Toast.makeText(getActivity(), R.string.select_access_level,
                    Toast.LENGTH_LONG).show();
            return false;
        }

        if (deviceIdentifiers.isEmpty()) {
            Toast.makeText(getActivity(), R.string.select_at_least_one_device,
                    Toast.LENGTH_LONG).show();
            return false;
        }
        // Any non-empty text passes the email check; its format is not checked.
        if (email_needed) {
            if (!emailAddressTv.getText().toString().isEmpty()) {
                hideTextInputLayoutError(txtEmailAddress);
            } else {
                setTextInputLayoutError(txtEmailAddress, R.string.error_field_required);
                isValid = false;
            }
        } else {
            hideTextInputLayoutError(txtEmailAddress);
        }

        // Two forms of the phone are used: phonenumber supplies the country code, and gsmNumber is
        // parsed against the selected country to get the national number.
        Phonenumber.PhoneNumber phonenumber = txtPhone.getPhoneNumber();
        final String gsmNumber = txtPhone.getGsmNumber();

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phone = phoneUtil.parse(gsmNumber, txtPhone.getCurrentCountry());
            String nationalNumber = String.valueOf(phone.getNationalNumber());
            // The phone fails if the national number is empty, if CountriesManager rejects its
            // length for the country code, or if it has more than 11 digits. For example, a
            // 12-digit national number fails on the last test even if the length table allowed it.
            if (TextUtils.isEmpty(nationalNumber) || !countriesManager.IsGsmNumberLengthValid(phonenumber.getCountryCode(), nationalNumber) || nationalNumber.length() > 11) {
                setTextInputLayoutError(txtPhoneLayout, R.string.invalid_phone_number);
                isValid = false;
            } else {
                hideTextInputLayoutError(txtPhoneLayout);
            }
        } catch (Exception e) {
            setTextInputLayoutError(txtPhoneLayout, R.string.invalid_phone_number);
            isValid = false;
        }

        // Checks last name, then first name; each must have non-empty text.
        for(TextInputLayout textInputLayout : new TextInputLayout[]{txtLastName, txtFirstName}) {
            if (textInputLayout.getEditText() != null && !TextUtils.isEmpty(textInputLayout.getEditText().getText().toString())) {
                hideTextInputLayoutError(textInputLayout);
            } else {
                setTextInputLayoutError(textInputLayout, R.string.error_field_required);
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Returns false when the form yields no phone or the area code is rejected. A true result only
     * means the requests were started, not that the contact was created.
     */
    private boolean save(List<Device> currentDevices) {
        Contact contact = copyFormValues(currentDevices);
        if (TextUtils.isEmpty(contact.getPhone())) {
            Toast.makeText(getContext(), R.string.invalid_phone_number, Toast.LENGTH_LONG).show();
            txtPhone.requestFocus();
            return false;
        }

        if (!txtPhone.isValidAreaCode()) {
            ConfirmationDialog.showValidationErrorDialog(requireContext(), getString(R.string.error_invalid_phone_area_code));
            return false;
        }
        // Disabled to stop double submits. It is enabled again on the same-phone branch, when
        // addContact completes, and when the user fetch or addContact fails.
        buttonSave.setEnabled(false);

        // Fetches the current user fresh and compares their phone with contact.getPhone() by exact
        // string equality before creating anything.
        compositeDisposable.add(userService.getUserV2()
                .subscribe(
                        currentUser -> {
                            if (currentUser == null) {
                                buttonSave.setEnabled(true);
                                return;
                            }

                            String currentUserPhone = currentUser.getPhone();
                            if (currentUserPhone != null && currentUserPhone.equals(contact.getPhone())) {
                                Toast.makeText(getActivity(), R.string.error_phone_already_user,
                                        Toast.LENGTH_LONG).show();
                                buttonSave.setEnabled(true);
                                return;
                            }

                            // The nested subscription goes into the same composite as the outer
                            // one, so it is disposed together with the fragment's other
                            // subscriptions.
                            compositeDisposable.add(contactService.addContact(contact)
                                    .subscribe(
                                            response -> onAddContact(response, contact),
                                            error -> {
                                                Timber.e(error);
                                                Toast.makeText(getActivity(), R.string.error_contact_creation,
                                                        Toast.LENGTH_LONG).show();
                                                buttonSave.setEnabled(true);
                                            },
                                            () -> buttonSave.setEnabled(true)));
                        },
                        error -> {
                            Timber.e(error);
                            Toast.makeText(getActivity(), R.string.error_contact_creation,
                                    Toast.LENGTH_LONG).show();
                            buttonSave.setEnabled(true);
                        }));
        return true;
    }

    /**
     * Builds the Contact from the views as they are at save time, repeating the switch scan done
     * in valid(). The picture is Base64-encoded, or an empty string when the picker has no bitmap.
     * The email is sent only for the two access levels that need it, and null otherwise.
     */
    private Contact copyFormValues(List<Device> currentDevices) {
        Collection<Integer> deviceIdentifiers = new ArrayList<>();
        for(Device device : currentDevices){
            SwitchCompat deviceAllowed = deviceContainer.findViewWithTag(device.getId());
            if(deviceAllowed.isChecked()){
                deviceIdentifiers.add(device.id);
            }
        }

        Bitmap bm = profilePicker.getImageBitmap();


        boolean locationAccess = contactSelectAccessLevelView.getAccessLevel() == AccessLevel.LOCATION_TRACKING ||
                contactSelectAccessLevelView.getAccessLevel() == AccessLevel.VIDEO_CALL_MESSAGES;

        // Copies the Integer collection into an int array in switch order. For example, checked
        // ids [4, 9] become {4, 9}.
        int[] devices = new int[deviceIdentifiers.size()];
        int i = 0;
        for (int deviceObject : deviceIdentifiers)
            devices[i++] = deviceObject;

        // getGsmNumber() is called twice. When it is null, an empty string is stored in the
        // contact instead.
        String gsmNumber = txtPhone.getGsmNumber() != null ? txtPhone.getGsmNumber() : "";

        return new Contact(
                0,
                firstNameTv.getText().toString(),
                lastNameTv.getText().toString(),
                gsmNumber,
                devices,
                false,
                false,
                locationAccess,
                "N/A",
                locationAccess ? emailAddressTv.getText().toString() : null,
                false,
                bm != null ? ImageUploaderUtil.toBase64(bm) : "",
                false,
                null,
                false,
                null,
                null);
    }

    /**
     * Marks an error only by giving the field's parent a red bordered background. For the phone
     * layout it walks up to the ancestor with id phone and takes that view's parent. If no
     * ancestor has that id, nothing is changed.
     */
    private void setTextInputLayoutError(TextInputLayout textInputLayout, int errorResId) {
        View parent = (View) textInputLayout.getParent();
        if (parent != null) {
            // the phone field's border is drawn on the parent of the PhoneText view
            if (textInputLayout.getId() == R.id.mobile_phone_layout) {
                while (parent != null && parent.getId() != R.id.phone) {
                    parent = (View) parent.getParent();
                }
                if (parent != null) {
                    parent = (View) parent.getParent();
                }
            }
            if (parent != null) {
                parent.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_white_button_round_border_red));
            }
        }
    }

    /**
     * Clears any error on the TextInputLayout and restores the grey bordered background on the
     * ancestor chosen by the same walk that setTextInputLayoutError uses.
     */
    private void hideTextInputLayoutError(TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setError(null);

        View parent = (View) textInputLayout.getParent();
        if (parent != null) {
            if (textInputLayout.getId() == R.id.mobile_phone_layout) {
                while (parent != null && parent.getId() != R.id.phone) {
                    parent = (View) parent.getParent();
                }
                if (parent != null) {
                    parent = (View) parent.getParent();
                }
            }
            parent.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_white_button_round_border_grey));
        }
    }

    /**
     * A failed create is toasted and processing stops there. The permission update reads
     * response.getData() only after a successful create.
     */
    public void onAddContact(BaseResponse<ContactResponse> response, Contact contact) {
        if (!response.isSuccessful()) {
            getActivity().invalidateOptionsMenu();
            String errorMessage = response.getMessage();
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            Timber.e(errorMessage);
            return;
        }

        // Only LOCATION_TRACKING grants location here, whereas copyFormValues sets locationAccess
        // for VIDEO_CALL_MESSAGES as well.
        boolean locationAccess = contactSelectAccessLevelView.getAccessLevel() == AccessLevel.LOCATION_TRACKING;
        // Sends one permission entry per device of the submitted contact, all with the same
        // location flag, for the id returned by the create call. For example, devices {4, 9} give
        // the entries (4, flag) and (9, flag).
        compositeDisposable.add(
                contactService
                        .updateContactPermissions(response.getData().getId(),
                                new UpdateContactPermissionRequest(
                                        Arrays.asList(
                                                Arrays.stream(contact.getDevices())
                                                .mapToObj(deviceId -> new UpdateContactPermissionFields(deviceId, locationAccess))
                                                .toArray(UpdateContactPermissionFields[]::new)
                                        )
                                )
                        )
                        .subscribe(
                                response1 -> {
                                    // Only a successful permission update finishes the flow
                                    // through saveAddNewGuest. A failure leaves the form on screen
                                    // and shows the server's message.
                                    if (response1.isSuccessful()) {
                                        ((AddDeviceActivity)getActivity()).saveAddNewGuest(null);
                                    } else {
                                        String errorMessage = response1.getMessage();
                                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                        Timber.e(errorMessage);
                                    }
                                },
                                error -> {
                                    Timber.e(error);
                                    Toast.makeText(getActivity(), R.string.error_contact_creation, Toast.LENGTH_LONG).show();
                                }));

    }

    /**
     * Before the rows are cleared, records the tags of switches that are currently off. After the
     * rebuild, those switches are turned off again. Tags are device ids, so a device missing from
     * the new list is simply not found.
     */
    private void onContactGetDevice(ArrayList<Device> deviceList) {
        List<Object> uncheckedIds = new ArrayList<>();
        for (int i = 0; i < deviceContainer.getChildCount(); i++) {
            SwitchCompat deviceSwitch = deviceContainer.getChildAt(i).findViewById(R.id.device_active);
            if (deviceSwitch != null && !deviceSwitch.isChecked()) {
                uncheckedIds.add(deviceSwitch.getTag());
            }
        }
        availableDeviceList.clear();
        deviceContainer.removeAllViews();
        Timber.i("<- getDevice: " + (deviceList != null ? String.valueOf(deviceList.size()) + " device(s) found" : "no device found"));
        if (deviceList != null) {
            for (Device device : deviceList) {
                // Guest devices are skipped, so they never get a switch and cannot be assigned to
                // the new guest.
                if (!device.isGuest()) {
                    availableDeviceList.add(device);
                }
            }
            populateDevices();
            for (Object id : uncheckedIds) {
                SwitchCompat deviceSwitch = deviceContainer.findViewWithTag(id);
                if (deviceSwitch != null) {
                    deviceSwitch.setChecked(false);
                }
            }
        } else {
            // A null list leaves the container and availableDeviceList empty, so valid() will
            // report that no device is selected.
            String msg = getActivity().getString(R.string.toast_error_devices_list);
            Timber.i(msg);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inflates one row per available device, in list order. Each switch starts on and carries the
     * device-id tag that the lookups rely on. Pictures load asynchronously, and on failure a
     * cached picture is shown if one exists.
     */
    private void populateDevices() {
        for(Device device : availableDeviceList) {
            final View innerRootView = getActivity().getLayoutInflater().inflate(R.layout.safe_zone_device, deviceContainer,false);

            final RoundedImageView picture = innerRootView.findViewById(R.id.device_photo);
            compositeDisposable.add(imageService.getDevicePicture(device.id).subscribe(
                    picture::setImageBitmap,
                    error -> {
                        Timber.e("Error occurred loading image.");
                        Bitmap cachedPicture = imageService.getCachedDevicePicture(device.id);
                        if (cachedPicture != null)
                            picture.setImageBitmap(cachedPicture);
                    }));

            final TextView name = innerRootView.findViewById(R.id.device_first_name);
            name.setText(device.getFirstName());

            final SwitchCompat active = innerRootView.findViewById(R.id.device_active);
            active.setTag(device.getId());
            active.setChecked(true);
            deviceContainer.addView(innerRootView);
        }
    }

    /**
     * Without the selector's permissions, it requests them with REQ_PERMISSIONS, and the flow
     * continues in onRequestPermissionsResult. Otherwise it opens the selector and tells it
     * whether a picture is already set.
     */
    private ImageChooser.Callback getImagePickerCallback(final ImageChooser imageChooser) {
        return () -> {
            if (!hasPermissions(LegacyImageSelector.permissions)) {
                requestForPermissions(
                        REQ_PERMISSIONS,
                        getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)),
                        LegacyImageSelector.permissions
                );
            } else {
                mLegacyImageSelector.select(imageChooser.getImageBitmap() != null);
            }
        };
    }

    /**
     * Live length check that sets or clears the PhoneText error on each change. It does not affect
     * valid(), which runs its own parse.
     */
    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (!txtPhone.isValidPhoneNumberLength()) {
                txtPhone.setError(getString(R.string.invalid_phone_number));
            } else {
                txtPhone.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Parses with an empty region, so libphonenumber yields a country code only for numbers
     * written in international form with a leading plus. Other numbers throw, and the spinner is
     * left unchanged.
     */
    private void setCountrySpinner(String phone) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(phone, "");
            Integer countryCode = phoneNumber.getCountryCode();

            txtPhone.setCountrySpinner(countryCode);

        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        } catch (Exception e) {
            System.err.println("Exception was thrown: " + e.toString());
        }
    }
}
