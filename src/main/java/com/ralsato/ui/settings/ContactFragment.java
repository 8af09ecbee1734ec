/*
 * Drives a contact form in three modes, chosen from the fragment arguments: adding a new contact,
 * editing a contact passed under ARG_CONTACT, or reviewing a pending friend passed under
 * ARG_FRIEND_ADD. onCreateView binds the views and fills the form from the contact, permission,
 * pending-friend and countries services. onResume fetches the devices, which are filtered into
 * availableDeviceList and rendered as switch rows by populateDevices, which also records the
 * rendered ones in displayedDeviceList. Saving runs handleSave, then valid, an optional
 * confirmation dialog, then saveOrUpdate with copyFormValues, then add or edit on the contact
 * service, and last a permissions update built from the same two device lists. The hosting
 * activity must implement ContactCallbacks, which receives the save, failure, delete and cancel
 * outcomes.
 */
package com.ralsato.ui.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import com.ralsato.framework.model.contact.ContactPermission;
import com.ralsato.framework.model.contact.ContactResponse;
import com.ralsato.framework.model.contact.PendingFriend;
import com.ralsato.framework.model.contact.PendingFriendStatus;
import com.ralsato.framework.model.contact.UpdateContactPermissionFields;
import com.ralsato.framework.model.contact.UpdateContactPermissionRequest;
import com.ralsato.framework.service.ContactService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.UserService;
import com.ralsato.framework.service.event.ContactEvent;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.LegacyImageSelector;
import com.ralsato.ui.NoInternetConnectionDialog;
import com.ralsato.ui.view.AccessLevel;
import com.ralsato.ui.view.ContactSelectAccessLevelView;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;
import com.ralsato.util.FlavourUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import timber.log.Timber;

public class ContactFragment extends BaseFragment {
    /**
     * Argument keys read back in onCreateView; each newInstance overload sets at most one of them,
     * and isEditing is true only when the contact key is present.
     */
    private static final String ARG_CONTACT = "editedContact";
    private static final String ARG_FRIEND_ADD = "addFriend";

    /**
     * Request code sent with the image-permission request and matched in
     * onRequestPermissionsResult before the image selector is opened.
     */
    private static final int REQ_PERMISSIONS = 7200;

    @BindView(R.id.contactSelectAccessLevelView)
    ContactSelectAccessLevelView contactSelectAccessLevelView;

    @BindView(R.id.first_name)
    EditText firstNameTv;
    @BindView(R.id.last_name)
    EditText lastNameTv;
    @BindView(R.id.emergency_container)
    View emergencyContainer;
    @BindView(R.id.emergency_contact)
    SwitchCompat switchEmergencyContact;
    @BindView(R.id.relationship_spinner)
    Spinner spinnerRelationship;
    /**
     * Shown only when the last relationship entry is selected; see handleRelationshipSelected.
     */
    @BindView(R.id.other_relation_ship_text_input)
    TextInputLayout otherRelationshipInput;
    /**
     * Holds the relationship text itself: populateContact writes the contact's relationship here,
     * and preset selections copy their label into it.
     */
    @BindView(R.id.other_relation_ship_edit_text)
    EditText otherRelationshipEdit;

    @BindView(R.id.email_address)
    EditText emailAddressTv;

    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.TextView_Title)
    TextView textView_Title;
    @BindView(R.id.apply_to)
    TextView txtApplyTo;

    @BindView(R.id.saveButton)
    Button saveButton;

    @BindView(R.id.secondaryButton)
    Button secondaryButton;


    @BindView(R.id.device_container)
    LinearLayout deviceContainer;

    @BindView(R.id.contact_default_layout)
    View defaultLayout;

    @BindView(R.id.contact_add_friend_layout)
    View addFriendLayout;

    @BindView(R.id.contact_add_devices_layout)
    View addDevicesLayout;

    @BindView(R.id.contact_add_friend_status_layout)
    View addFriendStatusLayout;

    @BindView(R.id.contact_add_friend_btn_layout)
    View addFriendBtnLayout;

    @BindView(R.id.friend_description)
    TextView friendDescription;

    @BindView(R.id.friend_device_photo)
    RoundedImageView friendDevicePhoto;

    @BindView(R.id.contact_add_friend_status)
    TextView addFriendStatus;

    /**
     * Composite phone view supplying the country list, the country spinner, the GSM number and the
     * phone validity checks used by valid and saveOrUpdate.
     */
    @BindView(R.id.phone)
    PhoneText txtPhone;

    @BindView(R.id.input_layout_first_name)
    TextInputLayout txtFirstName;

    @BindView(R.id.input_layout_last_name)
    TextInputLayout txtLastName;

    @BindView(R.id.input_layout_email_address)
    TextInputLayout txtEmailAddress;

    @BindView(R.id.mobile_phone_layout)
    TextInputLayout txtPhoneLayout;

    @BindView(R.id.layout_email_address)
    LinearLayout layoutEmailAddress;

    @BindView(R.id.input_layout_last_name_layout)
    View txtLastNameLayout;

    @BindView(R.id.guardian_info)
    View guardianInfoView;

    @BindView(R.id.profile_picker)
    ImageChooser profilePicker;

    /**
     * Set in onCreate from the hosting activity and cleared in onDetach.
     */
    private ContactCallbacks callbacks;

    /**
     * Services and managers are fetched from the application while the field initialisers run, so
     * the application component must exist before the fragment is constructed.
     */
    private ContactService contactService = RalsaToApplication.getServiceComponent().getContactService();
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private UserService userService = RalsaToApplication.getServiceComponent().getUserService();
    private CountriesManager countriesManager = RalsaToApplication.getApplication().getCountriesManager();
    private ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();
    private SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();

    /**
     * availableDeviceList holds each non-guest device from the last fetch; displayedDeviceList is
     * the subset that currently has a row, which leaves out tablets while the email section is
     * hidden. Permission updates walk the first list and mark a device active only if it is also
     * in the second.
     */
    private List<Device> availableDeviceList = new ArrayList<>();
    private ArrayList<Device> displayedDeviceList = new ArrayList<>();
    /**
     * Loaded in onCreateView; its last index is treated as the free-text "other" relationship.
     */
    private String[] relationshipList;

    private boolean isEditing;
    /**
     * Guest flag taken from the edited contact when the form opens; onEditContact compares it
     * against editedContact.isGuest().
     */
    private boolean isGuest;
    private Contact editedContact;
    private PendingFriend pendingFriend;

    /**
     * Access level found for the edited contact in its permission entry. It stays null when no
     * entry matches, and then handleSave treats the contact as a former guardian, because null !=
     * PHONE_CALL.
     */
    private AccessLevel editContactAccessLevel;

    private LegacyImageSelector legacyImageSelector;

    /**
     * No arguments, so the form opens in add mode with PHONE_CALL preselected.
     */
    public static Fragment newInstance() {
        return new ContactFragment();
    }

    /**
     * Edit mode: the contact parcel is read back in onCreateView and drives the form fields, the
     * image, the permissions and the device switches.
     */
    public static Fragment newInstance(Contact editedContact) {
        Fragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONTACT, editedContact);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Friend-review mode: the pending friend parcel may lack the other device, in which case
     * onCreateView re-fetches it.
     */
    public static Fragment newInstance(PendingFriend pendingFriend) {
        Fragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FRIEND_ADD, pendingFriend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails at creation rather than at the first callback when the host cannot receive the
        // results.
        if (!(getActivity() instanceof ContactCallbacks)) {
            throw new IllegalArgumentException("Activity should implements Callbacks");
        }
        callbacks = (ContactCallbacks)getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, v);

        // The mode depends only on the key being present, so an argument bundle that carries only
        // the friend key still counts as not editing.
        isEditing = getArguments() != null && getArguments().containsKey(ARG_CONTACT);

        // Image selection results go straight into profilePicker; onDeleted clears the bitmap and
        // restores the picker's default look.
        legacyImageSelector = LegacyImageSelector.create(this, new LegacyImageSelector.Callbacks() {
            @Override
            public void onSelected(Bitmap bitmap) {
                profilePicker.setImageBitmap(bitmap);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDeleted() {
                profilePicker.setImageBitmap(null);
                profilePicker.restoreDefault();
            }
        });

        // Hides email for PHONE_CALL and rebuilds the device rows, because populateDevices reads
        // the email section's visibility to decide whether tablet devices get a row. The
        // listener's return type requires a value, hence the null.
        contactSelectAccessLevelView.setOnAccessLevelUpdated(accessLevel -> {
            boolean hasPhoneCall = accessLevel == AccessLevel.PHONE_CALL;
            layoutEmailAddress.setVisibility(hasPhoneCall ? View.GONE : View.VISIBLE);
            deviceContainer.removeAllViews();
            populateDevices();
            return null;
        });

        profilePicker.setCallback(getImagePickerCallback(profilePicker));

        // The array's order matters: its last entry means "other" in handleRelationshipSelected.
        relationshipList = getResources().getStringArray(R.array.contacts_relationships_array);

        if (isEditing) {
            editedContact = getArguments().getParcelable(ARG_CONTACT);
            isGuest = editedContact.isGuest();

            // Profile image is loaded by contact id; a null image keeps the picker's default.
            compositeDisposable.add(contactService.getImageV2(editedContact.getId()).subscribe(image -> {
                if (image.theImage != null) {
                    profilePicker.setImageBitmap(image.theImage);
                }
            }));

            populateContact(editedContact);

            // A primary contact's email is locked and greyed out, but it is still validated and
            // sent, because isPrimaryContact forces the email path in valid and copyFormValues.
            if (editedContact.isPrimary()) {
                txtEmailAddress.setEnabled(false);
                emailAddressTv.setTextColor(getResources().getColor(R.color.grey_light, null));
            }

            // The first permission whose contact id matches decides the level: a guest with
            // location gives LOCATION_TRACKING, a guest without it gives VIDEO_CALL_MESSAGES, and
            // a non-guest gives PHONE_CALL. The return leaves the whole consumer at that point.
            // With no match, only the view gets a default and editContactAccessLevel is left
            // unset.
            compositeDisposable.add(
                    contactService.getContactPermissions().subscribe(response -> {
                        if (!response.isSuccessful()) {
                            Timber.e("Error getting user permissions");
                        } else {
                            for (ContactPermission permission : response.getData()) {
                                if (permission.getContactId() == editedContact.getId()) {
                                    if (isGuest) {
                                        AccessLevel accessLevel = permission.getLocation() ? AccessLevel.LOCATION_TRACKING : AccessLevel.VIDEO_CALL_MESSAGES;
                                        contactSelectAccessLevelView.setAccessLevel(accessLevel);
                                        editContactAccessLevel = accessLevel;
                                        return;
                                    } else {
                                        contactSelectAccessLevelView.setAccessLevel(AccessLevel.PHONE_CALL);
                                        editContactAccessLevel = AccessLevel.PHONE_CALL;
                                        return;
                                    }
                                }
                            }
                            if (isGuest) {
                                contactSelectAccessLevelView.setAccessLevel(AccessLevel.LOCATION_TRACKING);
                            } else {
                                contactSelectAccessLevelView.setAccessLevel(AccessLevel.PHONE_CALL);
                            }
                        }
                    }, e -> Timber.e(e, "Error getting user permissions"))
            );

        } else {
            // New contacts and friend reviews start at PHONE_CALL, which also hides the email
            // section through the listener above.
            contactSelectAccessLevelView.setAccessLevel(AccessLevel.PHONE_CALL);
            // if opening for a pending friend
            if (getArguments() != null && getArguments().containsKey(ARG_FRIEND_ADD)) {
                pendingFriend = getArguments().getParcelable(ARG_FRIEND_ADD);

                // When the parcel lacks the other device, the pending friends are re-fetched and
                // matched by id. If none of them supplies a device, the activity is finished,
                // because populateFriend and copyFormValues both dereference it.
                if (pendingFriend.getOtherDevice() == null) {
                    // fetch pending friend object
                    compositeDisposable.add(
                        contactService.getPendingFriends().subscribe(response -> {
                            if (response.isSuccessful() && response.getData() != null) {
                                for (PendingFriend f : response.getData()) {
                                    if (f.getId() == pendingFriend.getId()) {
                                        pendingFriend = f;
                                        populateFriend(pendingFriend);
                                        break;
                                    }
                                }
                            }
                            // error if we still don't have the other device, finish this flow
                            if (pendingFriend.getOtherDevice() == null) {
                                requireActivity().finish();
                            } else {
                                // Fills the number here because the countries callback below only
                                // does so if the device was already known when it ran.
                                String gsmNumber = pendingFriend.getOtherDevice().getGsmNumber();
                                txtPhone.setPhoneNumber(gsmNumber);
                                setCountrySpinner(gsmNumber);
                                // Renders the rows with only the friend's own device switched on.
                                populateDevices();
                            }
                        })
                    );
                } else {
                    // we already have the pending friend
                    populateFriend(pendingFriend);
                }
            }
        }

        initializeToolbar();
        setupButtonStyles();

        // Token of the current session, handed to the countries manager with the callback.
        final String accessToken = sessionManager.current().getAccessToken();
        countriesManager.setonCountriesUpdated(new CountriesManager.Callbacks() {
            @Override
            public void onCountriesFailed() {

            }

            @Override
            public void onCountriesUpdated(List<Country> Countries) {
                // The list defaults to "US"; setCountrySpinner then moves the spinner to the
                // country code parsed from the stored or friend number.
                txtPhone.setCountryList(Countries, "US");
                // The country spinner is locked for the flavour that FlavourUtil.isAttApp reports.
                txtPhone.setCountrySpinnerEnabled(!FlavourUtil.isAttApp());
                if (isEditing) {
                    String fullNumber = editedContact.getPhone();
                    txtPhone.setPhoneNumber(fullNumber);
                    setCountrySpinner(fullNumber);
                } else {
                    if (pendingFriend != null && pendingFriend.getOtherDevice() != null) {
                        String gsmNumber = pendingFriend.getOtherDevice().getGsmNumber();
                        txtPhone.setPhoneNumber(gsmNumber);
                        setCountrySpinner(gsmNumber);
                    }
                }
            }
        }, accessToken);

        // Validates the number length on each keystroke through mTextWatcher, showing or clearing
        // the inline error.
        if (txtPhone.getPhone() != null) {
            txtPhone.getPhone().addTextChangedListener(mTextWatcher);
        }

        // Friend review shows the friend layout and hides the picker and the device section. The
        // friend's device photo falls back to the cached picture if loading fails.
        if (pendingFriend != null) {
            defaultLayout.setVisibility(View.VISIBLE);
            profilePicker.setVisibility(View.GONE);
            addDevicesLayout.setVisibility(View.GONE);
            addFriendLayout.setVisibility(View.VISIBLE);
            compositeDisposable.add(
                imageService.getDevicePicture(pendingFriend.getDeviceId())
                    .subscribe(
                        friendDevicePhoto::setImageBitmap,
                        error -> {
                            Timber.e("Error occurred loading image.");

                            Bitmap image = imageService.getCachedDevicePicture(pendingFriend.getDeviceId());
                            if (image != null) {
                                friendDevicePhoto.setImageBitmap(image);
                            }
                        })
            );
        } else {
            addFriendLayout.setVisibility(View.GONE);
            if (isEditing) {
                // Device contacts keep their phone number fixed and have no device section.
                if (editedContact.isDevice()) {
                  addDevicesLayout.setVisibility(View.GONE);
                  txtPhone.setEnabled(false);
                } else {
                  addDevicesLayout.setVisibility(View.VISIBLE);
                }
            } else {
                addDevicesLayout.setVisibility(View.VISIBLE);
            }
            defaultLayout.setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Uses only onTextChanged: each change re-runs the length check and sets or clears the phone
     * error.
     */
    protected TextWatcher mTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (txtPhone.isValidPhoneNumberLength()) {
                txtPhone.setError(null);
            } else {
                txtPhone.setError(getString(R.string.invalid_phone_number));
            }
        }
    };

    /**
     * Picking starts with a permission check. If permissions are missing, selection resumes from
     * onRequestPermissionsResult or onPermissionsGranted. The boolean tells the selector whether a
     * picture is already set.
     */
    private ImageChooser.Callback getImagePickerCallback(ImageChooser imageChooser) {
        return () -> {
            // check permissions before attempting to pick gallery or camera
            if (!hasPermissions(LegacyImageSelector.permissions)) {
                requestForPermissions(REQ_PERMISSIONS, getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)), LegacyImageSelector.permissions);
            } else {
                legacyImageSelector.select(imageChooser.getImageBitmap() != null);
            }
        };
    }

    /**
     * Edit mode turns the secondary button into a red delete action, otherwise it is a cancel;
     * handleSecondaryButtonClicked branches on the same flag.
     */
    private void setupButtonStyles() {
        int title = isEditing ? R.string.daily_planner_alarm_delete : R.string.cancel;
        int titleColor = isEditing ? R.color.att_font_error : R.color.colorAccent;

        secondaryButton.setTextColor(ContextCompat.getColor(requireContext(), titleColor));
        secondaryButton.setText(getString(title));
    }

    /**
     * Bottom-sheet confirmation built from a generic delete layout. The positive button deletes by
     * the edited contact's id and calls onDeleteComplete for whatever response is emitted.
     */
    private void showDeleteContactDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        View deleteDialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_confirm_delete, null);
        bottomSheetDialog.setContentView(deleteDialogView);
        TextView title = deleteDialogView.findViewById(R.id.title);
        TextView message = deleteDialogView.findViewById(R.id.message);
        Button positiveButton = deleteDialogView.findViewById(R.id.positiveButton);
        Button negativeButton = deleteDialogView.findViewById(R.id.negativeButton);
        title.setText(R.string.delete_contact_confirmation_title);
        message.setText(R.string.delete_contact_confirmation_message);
        positiveButton.setText(R.string.delete_contact_confirmation_positive);
        negativeButton.setText(R.string.delete_contact_confirmation_negative);
        positiveButton.setOnClickListener(view -> {
            compositeDisposable.add(contactService.deleteContact(editedContact.getId())
                    .subscribe(deleteResponse -> {
                        callbacks.onDeleteComplete();
                    }));
        });
        negativeButton.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });
        ((View) deleteDialogView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        bottomSheetDialog.show();
    }

    /**
     * With an empty region, libphonenumber parses only numbers written in international "+" form;
     * for example, "+1" followed by ten digits yields country code 1, which selects the spinner
     * entry. Any parse failure is printed and the spinner keeps its current country.
     */
    private void setCountrySpinner(String GsmNumber){
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(GsmNumber,"");
            Integer countryCode = phoneNumber.getCountryCode();
            txtPhone.setCountrySpinner(countryCode);
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        } catch (Exception e) {
            System.err.println("Exception was thrown: " + e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this fragment's request code continues to the selector, and only after the base
        // class confirms that every permission was granted.
        if (requestCode == REQ_PERMISSIONS && isAllPermissionsGranted(R.string.permissions_camera_and_photos_are_disabled, R.string.permission_request_profile_picture_message, permissions, grantResults)) {
            legacyImageSelector.select(profilePicker.getImageBitmap() != null);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.i("-> getDevices()");
        // Devices are re-fetched on every resume, and onNewContactGetDevice rebuilds the rows from
        // scratch.
        compositeDisposable.add(deviceService.getDeviceListObservable(false).subscribe(this::onNewContactGetDevice));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results are forwarded so the selector can deliver the bitmap through
        // its callbacks.
        legacyImageSelector.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.saveButton)
    public void handleSaveButtonClicked() {
        handleSave();
    }

    @OnClick(R.id.secondaryButton)
    public void handleSecondaryButtonClicked() {
        if (isEditing) {
            showDeleteContactDialog();
        } else {
            onBackButtonClicked();
        }

    }

    @OnClick(R.id.back)
    public void onBackButtonClicked() {
        // The host is told about the cancel before the back press runs.
        callbacks.onCancel();
        getActivity().onBackPressed();
    }

    /**
     * The spinner tag stores the last handled index, so repeated events for the same index are
     * ignored. With five entries, index 4 is "other": it shows the free-text field and blanks it
     * if it still holds a preset label. Any other index hides the field and writes that index's
     * label into it.
     */
    @Optional
    public void handleRelationshipSelected(int selectedId) {
        if (spinnerRelationship.getTag() == null || (int) spinnerRelationship.getTag() != selectedId) {
            spinnerRelationship.setTag(selectedId);
            if (selectedId == (relationshipList.length - 1)) {
                otherRelationshipInput.setVisibility(View.VISIBLE);
                //if text on the other relationship edit is on the list of relationships
                if (Arrays.asList(relationshipList).contains(otherRelationshipEdit.getText().toString())) {
                    otherRelationshipEdit.setText("");//empty string
                }
            } else {
                otherRelationshipInput.setVisibility(View.GONE);
                otherRelationshipEdit.setText(relationshipList[selectedId]);
            }
        }
    }

    /**
     * Rebuilds the device state from a fresh list. A null result shows an error toast and leaves
     * the lists empty.
     */
    private void onNewContactGetDevice(ArrayList<Device> result) {
        availableDeviceList.clear();
        deviceContainer.removeAllViews();

        if (result == null) {
            String toastText = getActivity().getString(R.string.toast_error_devices_list);
            Timber.i(toastText);
            Toast.makeText(getActivity(), toastText, Toast.LENGTH_LONG).show();
            return;
        }

        Timber.i("%s device(s) found", String.valueOf(result.size()));

        final int tabletDeviceType = getResources().getInteger(R.integer.tablet_device_type);

        // allMatch is true on an empty stream, so an empty device list also hides the phone-call
        // option.
        boolean allTabletDevices = result
            .stream()
            .allMatch(r -> r.getType() == tabletDeviceType);

        if (allTabletDevices) {
            contactSelectAccessLevelView.hidePhoneCall();
        } else {
            contactSelectAccessLevelView.showPhoneCall();
        }


        for (Device device : result) {
            // Guest devices never get a row and are never included in permission updates.
            if (device.isGuest()) continue;
            availableDeviceList.add(device);
        }

        populateDevices();
    }

    /**
     * Not cancelable, so the only way out is OK, which reports a cancel to the host.
     */
    private void showInvalidInvitationDialog() {
        new AlertDialog.Builder(getActivity())
            .setMessage(R.string.contact_friend_invalid_invite)
            .setPositiveButton(R.string.dialog_ok, (dialog, whichButton) -> callbacks.onCancel())
            .setCancelable(false)
            .show();
    }

    /**
     * Called with the add result. A failure shows the server message and reports onSaveFailed. On
     * success, every available device gets a permission for the new contact id.
     */
    public void onAddContact(BaseResponse<ContactResponse> response, Contact addedContact) {
        if (!response.isSuccessful()) {
            String message = response.getMessage();
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            Timber.e(message);
            callbacks.onSaveFailed();
            return;
        }

        // Read once before the request is built, so changes made while it runs do not affect it.
        final boolean locationTracking = contactSelectAccessLevelView.getAccessLevel() == AccessLevel.LOCATION_TRACKING;

        compositeDisposable.add(contactService.updateContactPermissions(
            response.getData().getId(),
            new UpdateContactPermissionRequest(
                availableDeviceList.stream().map(
                    device -> {
                        // Active only if the device has a row and the level is LOCATION_TRACKING.
                        // For example, with devices A and B available, only A displayed and
                        // location chosen, A gets true and B false; with any other level both get
                        // false.
                        boolean active =
                            displayedDeviceList.stream().anyMatch(d -> Objects.equals(d.getId(), device.getId()))
                            && locationTracking;
                        return new UpdateContactPermissionFields(device.getId(), active);
                    }
                ).collect(Collectors.toList())
            )
        ).subscribe(response2 -> {
            if (response2.isSuccessful()) {
                // Guests whose account exists, or whose response carries no data, get the guest
                // dialog; otherwise a guardian dialog names the email the invitation went to.
                if (addedContact.isGuest()) {
                    if(response.getData() == null || response.getData().getAccountExists()) {
                        ContactGuestDialog.newInstance(
                          getContext(),
                          addedContact,
                          (dialog, which) -> callbacks.onSaveComplete()
                        ).show();
                    } else {
                        new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.contact_add_guardian_title)
                            .setMessage(getString(R.string.contact_add_guardian_info, addedContact.getEmail()))
                            .setPositiveButton(R.string.dialog_ok, (dialog, whichButton) -> callbacks.onSaveComplete())
                            .show();
                    }
                } else {
                    // Non-guest contacts are offered an SMS that introduces the selected devices.
                    showSimpleContactAddedDialog(addedContact);
                }
            } else {
                String message = response2.getMessage();
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                Timber.e(message);
                callbacks.onSaveFailed();
            }
        }, e -> {
            Timber.e(e, "Error updating contact permissions");
            callbacks.onSaveFailed();
        }));
    }

    /**
     * The title uses the full name and the body uses the first name; "send SMS" and "done" both
     * end by completing the save.
     */
    private void showSimpleContactAddedDialog(Contact addedContact) {
        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.contact_add_contact_title)
            .setMessage(
                getString(
                    R.string.contact_add_contact_message,
                    addedContact.getFirstName() + " " + addedContact.getLastName(),
                    addedContact.getFirstName()
                )
            )
            .setPositiveButton(R.string.contact_add_contact_send_sms, (dialog, whichButton) -> {
                sendSms(addedContact);
            })
            .setNegativeButton(R.string.done, (dialog, whichButton) -> callbacks.onSaveComplete())
            .show();
    }

    /**
     * Keeps only the available devices whose ids are in the contact. Names and phone numbers are
     * mapped from the same filtered list, so index i of each refers to the same device.
     */
    private void sendSms(Contact contact) {
        List<Device> selectedDevices = availableDeviceList.stream()
            .filter(device -> {
                for (int deviceId : contact.getDevices()) {
                    if (device.getId() == deviceId) return true;
                }
                return false;
            })
            .collect(Collectors.toList());

        List<String> names = selectedDevices.stream()
            .map(device -> device.getFirstName())
            .collect(Collectors.toList());

        List<String> phoneNumbers = selectedDevices.stream()
            .map(device -> device.getGsmNumber())
            .collect(Collectors.toList());

        StringBuilder builder = new StringBuilder();
        // The opening part names all devices joined with " and ", such as "A and B". One middle
        // part follows for each device with its number, then the closing part.
        builder.append(getString(R.string.contact_add_contact_send_sms_body_1, TextUtils.join(" and ", names)));
        builder.append(" ");
        for (int i = 0; i < names.size(); i++) {
            builder.append(getString(R.string.contact_add_contact_send_sms_body_2, names.get(i), phoneNumbers.get(i)));
            builder.append(" ");
        }
        builder.append(" ").append(getString(R.string.contact_add_contact_send_sms_body_3));

        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        // The smsto URI addresses the contact's phone, and the "sms_body" extra pre-fills the
        // composed text.
        smsIntent.setData(Uri.parse("smsto:" + contact.getPhone()));
        smsIntent.putExtra("sms_body", builder.toString());
        // The host is told the save completed before the messaging app is launched.
        callbacks.onSaveComplete();
        startActivity(smsIntent);
    }

    /**
     * Handles the edit result. Known server errors are mapped to friendlier text, then permissions
     * are updated with the same active rule as adding.
     */
    private void onEditContact(ContactEvent.Edit event) {
        if (!event.response.isSuccessful()) {
            String message = event.response.getMessage();
            String data = event.response.getData();

            if (!TextUtils.isEmpty(message)) {
                // "Contact already exists" becomes a specific email or phone message depending on
                // which word the data names. "Invalid parameter" gets the data appended. Other
                // messages are shown as received.
                if (message.contains("Contact already exists") && !TextUtils.isEmpty(data)) {
                    if (data.contains("email")) {
                        message = getString(R.string.contact_email_already_exists);
                    } else if (data.contains("phone")) {
                        message = getString(R.string.contact_phone_already_exists);
                    }
                } else if (message.contains("Invalid parameter") && !TextUtils.isEmpty(data)) {
                    message += ": " + data;
                }
            }

            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            Timber.e("onEditContact(): " + message);
            callbacks.onSaveFailed();
            return;
        }
        compositeDisposable.add(
                contactService.updateContactPermissions(
                        editedContact.getId(),
                        new UpdateContactPermissionRequest(
                                availableDeviceList.stream().map(
                                        device -> {
                                            boolean active =
                                                    displayedDeviceList.stream().anyMatch(d -> Objects.equals(d.getId(), device.getId()))
                                                            && contactSelectAccessLevelView.getAccessLevel() == AccessLevel.LOCATION_TRACKING;
                                            return new UpdateContactPermissionFields(device.getId(), active);
                                        }
                                ).collect(Collectors.toList())
                        )
                ).subscribe(
                        response -> {
                            if (response.isSuccessful()) {
                                // Shows the guest dialog only when the contact reads as a guest
                                // now but did not when the form opened.
                                if (editedContact.isGuest() && !isGuest) {
                                    ContactGuestDialog.newInstance(
                                      getContext(),
                                      editedContact,
                                      (dialog, which) -> callbacks.onSaveComplete()
                                    ).show();
                                } else {
                                    callbacks.onSaveComplete();
                                }
                            } else {
                                String message = response.getMessage();
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                Timber.e(message);
                                callbacks.onSaveFailed();
                            }
                        },
                        e -> {
                            Timber.e(e, "Error updating contact permissions");
                            callbacks.onSaveFailed();
                        }
                )
        );
    }

    @Override
    protected void onPermissionsGranted() {
        legacyImageSelector.select(profilePicker.getImageBitmap() != null);
    }

    /**
     * Passes the displayedDeviceList object itself, so the saved devices are whatever rows exist
     * at save time, including after the dialog.
     */
    private void handleSave() {
        List<Device> devices = displayedDeviceList;
        if (!valid(devices)) return;

        if (isEditing && editedContact != null && !editedContact.isPrimary()) {

            // For non-primary edits, the original level is compared with the new one.
            // LOCATION_TRACKING to VIDEO_CALL_MESSAGES gives the losing-location text. Any
            // non-phone level to PHONE_CALL gives guardian-to-contact. PHONE_CALL to a non-phone
            // level gives contact-to-guardian. Other changes save directly.
            boolean willLoseLocation =
                editContactAccessLevel == AccessLevel.LOCATION_TRACKING
                    && contactSelectAccessLevelView.getAccessLevel() == AccessLevel.VIDEO_CALL_MESSAGES;

            boolean wasGuardian = editContactAccessLevel != AccessLevel.PHONE_CALL;
            boolean becomesGuardian = contactSelectAccessLevelView.getAccessLevel() != AccessLevel.PHONE_CALL;

            int messageId = -1;
            boolean shouldOpenDialog = false;
            if (willLoseLocation) {
                messageId = R.string.contact_guardian_losing_location_permission;
                shouldOpenDialog = true;
            } else if (wasGuardian && !becomesGuardian) {
                messageId = R.string.contact_guardian_to_contact_info;
                shouldOpenDialog = true;
            } else if (!wasGuardian && becomesGuardian) {
                messageId = R.string.contact_to_guardian_info;
                shouldOpenDialog = true;
            }

            if (shouldOpenDialog) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_contact_change, null);
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.contact_to_guardian_info_title)
                    .setView(view)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_confirm, (d, w) -> {
                        d.dismiss();
                        saveOrUpdate(devices);
                    })
                    .setNegativeButton(R.string.dialog_cancel, (d, w) -> {
                        d.dismiss();
                    })
                    .create();

                dialog.show();
                // AlertDialog views can be looked up only once the dialog is shown, so the
                // first-name message is filled in after show().
                TextView textView = dialog.findViewById(R.id.Textview_info);
                if (textView != null) {
                    textView.setText(getString(messageId, firstNameTv.getText().toString()));
                }

                return;
            }
        }

        saveOrUpdate(devices);
    }

    /**
     * Locks the name and phone fields to the friend's device values and hides the last-name row
     * when it is empty.
     */
    private void populateFriend(PendingFriend pendingFriend) {
        firstNameTv.setText(pendingFriend.getOtherDevice().getFirstName());
        txtFirstName.setEnabled(false);
        txtLastName.setEnabled(false);
        txtPhone.setEnabled(false);
        lastNameTv.setText(pendingFriend.getOtherDevice().getLastName());
        if (TextUtils.isEmpty(pendingFriend.getOtherDevice().getLastName())) {
            txtLastNameLayout.setVisibility(View.GONE);
        } else {
            txtLastNameLayout.setVisibility(View.VISIBLE);
            lastNameTv.setText(pendingFriend.getOtherDevice().getLastName());
        }

        // APPROVED and REJECTED hide the action buttons. A rejection shows your decline first,
        // then the other side's. If the status is REJECTED but neither flag is FALSE, the status
        // text and buttons keep their layout defaults.
        if (pendingFriend.getStatus().equals(PendingFriendStatus.APPROVED.toString())) {
            addFriendStatus.setText(getString(R.string.contacts_friend_pending_status_approved, pendingFriend.getOtherDevice().getFirstName()));
            addFriendBtnLayout.setVisibility(View.GONE);
        } else if (pendingFriend.getStatus().equals(PendingFriendStatus.REJECTED.toString())) {
            if (Boolean.FALSE.equals(pendingFriend.getYouApproved())) {
                addFriendBtnLayout.setVisibility(View.GONE);
                addFriendStatus.setText(R.string.contacts_friend_pending_status_declined_you);
            } else if (Boolean.FALSE.equals(pendingFriend.getOtherApproved())) {
                addFriendBtnLayout.setVisibility(View.GONE);
                addFriendStatus.setText(getString(R.string.contacts_friend_pending_status_declined_other, pendingFriend.getOtherDevice().getFirstName()));
            }
        } else {
            // Pending: if you already approved, the text waits on the other side and the buttons
            // are hidden. If only the other side approved, the buttons stay. If neither approved,
            // the status row is hidden.
            if (Boolean.TRUE.equals(pendingFriend.getYouApproved())) {
                addFriendStatus.setText(getString(R.string.contacts_friend_pending_status_needs_other, pendingFriend.getOtherDevice().getFirstName()));
                addFriendBtnLayout.setVisibility(View.GONE);
            } else if (Boolean.TRUE.equals(pendingFriend.getOtherApproved())) {
                addFriendStatus.setText(getString(R.string.contacts_friend_pending_status_needs_you, pendingFriend.getOtherDevice().getFirstName()));
            } else {
                addFriendStatusLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The emergency row is always hidden, but the switch still gets the contact's value and
     * copyFormValues sends it.
     */
    private void populateContact(Contact contact) {
        // update form fields
        firstNameTv.setText(contact.getFirstName());
        lastNameTv.setText(contact.getLastName());
        emailAddressTv.setText(contact.getEmail());
        switchEmergencyContact.setChecked(contact.isEmergency());

        emergencyContainer.setVisibility(View.GONE);

        //set Other Relationship Text
        otherRelationshipEdit.setText(contact.getRelationship());
    }

    //update spinner after 100ms
    private void updateSpinner(final int position) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                spinnerRelationship.setSelection(position, false);
                otherRelationshipEdit.setText(editedContact.getRelationship());
            }
        }, 100);
    }

    /**
     * Primary contacts lose the emergency toggle and the device section; primary guests also have
     * every identity field locked.
     */
    private void handlePrimaryContact() {
        switchEmergencyContact.setEnabled(false);
        txtApplyTo.setVisibility(View.GONE);
        deviceContainer.setVisibility(View.GONE);
        if (editedContact.isGuest()) {
            handlePrimaryGuestContact();
        }
    }

    private void handlePrimaryGuestContact() {
        txtFirstName.setEnabled(false);
        txtLastName.setEnabled(false);
        txtPhone.setEnabled(false);
        txtEmailAddress.setEnabled(false);
        switchEmergencyContact.setEnabled(false);
    }

    /**
     * Rebuilds displayedDeviceList and adds one row per shown device. It does not clear
     * deviceContainer itself.
     */
    private void populateDevices() {
        final int tabletDeviceType = getResources().getInteger(R.integer.tablet_device_type);
        // Tablet devices are listed only while email is visible, that is, for access levels other
        // than PHONE_CALL.
        final boolean showTabletDevices = layoutEmailAddress.getVisibility() == View.VISIBLE;

        displayedDeviceList.clear();

        for (final Device device : availableDeviceList) {
            if (device.getType() == tabletDeviceType && !showTabletDevices) {
                continue;
            }

            displayedDeviceList.add(device);

            final View deviceRowView = getActivity().getLayoutInflater().inflate(R.layout.safe_zone_device, deviceContainer, false);

            final RoundedImageView roundedImageView = deviceRowView.findViewById(R.id.device_photo);

            compositeDisposable.add(
                imageService.getDevicePicture(device.id)
                    .subscribe(
                        roundedImageView::setImageBitmap,
                        error -> {
                            Timber.e("Error occurred loading image.");

                            Bitmap image = imageService.getCachedDevicePicture(device.id);
                            if (image != null) {
                                roundedImageView.setImageBitmap(image);
                            }
                        })
            );

            TextView deviceText = deviceRowView.findViewById(R.id.device_first_name);
            deviceText.setText(device.getFirstName());

            SwitchCompat deviceActiveSwitch = deviceRowView.findViewById(R.id.device_active);
            // The device id tag lets valid and copyFormValues find this switch with
            // findViewWithTag.
            deviceActiveSwitch.setTag(device.getId());

            // Initial switch state: edit mode mirrors the contact's device ids, friend review
            // checks only the friend's device, and add mode checks every device.
            if (isEditing) {
                boolean isEnabled = contactIsEnabledForDevice(editedContact.getDevices(), device.getId());
                deviceActiveSwitch.setChecked(isEnabled);
            } else if (pendingFriend != null) {
                if (pendingFriend.getDeviceId() == device.getId()) {
                    deviceActiveSwitch.setChecked(true);
                    friendDescription.setText(getString(R.string.contact_friend_add_description, device.getFirstName(), pendingFriend.getOtherDevice().getFirstName()));
                } else {
                    deviceActiveSwitch.setChecked(false);
                }
            } else {
                deviceActiveSwitch.setChecked(true);
            }

            deviceContainer.addView(deviceRowView);
        }

        // In friend review the rows stay hidden, but their switch states are still what
        // copyFormValues reads when saving.
        if (pendingFriend != null) {
            deviceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan of the contact's device ids. Boxing each id lets it be compared with the Integer
     * argument, so a null id returns false.
     */
    private Boolean contactIsEnabledForDevice(int[] devices, Integer deviceId) {
        for (int d : devices) {
            if (Integer.valueOf(d).equals(deviceId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true once the request is started, not when it succeeds. An empty phone or a bad area
     * code stops the save before any network call.
     */
    private boolean saveOrUpdate(List<Device> devices) {
        Contact contact = copyFormValues(devices);
        if (TextUtils.isEmpty(contact.getPhone())) {
            Toast.makeText(getContext(), R.string.invalid_phone_number, Toast.LENGTH_LONG).show();
            txtPhone.requestFocus();
            return false;
        }

        if(!txtPhone.isValidAreaCode()){
          ConfirmationDialog.showValidationErrorDialog(
            requireContext(),
            getString(R.string.error_invalid_phone_area_code)
          );
          return false;
        }

        // The save button is disabled until the user fetch answers, then re-enabled on both paths.
        saveButton.setEnabled(false);

        // Get the current user to compare its phone with the contact's
        compositeDisposable.add(
            userService.getUserV2().subscribe(user -> {
                saveButton.setEnabled(true);
                if (user == null) {
                    return;
                }
                String userPhone = user.getPhone();

                // A contact whose phone equals the signed-in user's own phone is rejected with a
                // toast and never sent.
                if (userPhone != null && userPhone.equals(contact.getPhone())) {
                    Toast.makeText(getActivity(), R.string.error_phone_already_user, Toast.LENGTH_LONG).show();
                } else {
                    if (isEditing) {
                        compositeDisposable.add(contactService.editContact(contact).subscribe(this::onEditContact));
                    } else {
                        compositeDisposable.add(contactService.addContact(contact).subscribe(r -> onAddContact(r, contact)));
                    }
                }
            }, error -> {
                saveButton.setEnabled(true);
                Timber.e(error);
                Toast.makeText(getActivity(), R.string.error_contact_creation, Toast.LENGTH_LONG).show();
            }));

        return true;
    }

    /**
     * Builds the Contact to send: ids of the checked rows among the given devices, the friend's
     * GSM number or the typed one, and a Base64 image or an empty string. The email is included
     * only for primary or non-phone access; the id is 0 for a new contact.
     */
    private Contact copyFormValues(List<Device> devices) {
        ArrayList<Integer> deviceList = new ArrayList<>();
        boolean isPrimaryContact = editedContact != null && editedContact.isPrimary();

        // Devices whose switch is missing from the container are skipped, so a device without a
        // row is never selected.
        for (Device device : devices) {
            SwitchCompat deviceActiveSwitch = deviceContainer.findViewWithTag(device.getId());
            if (deviceActiveSwitch != null && deviceActiveSwitch.isChecked()) {
                deviceList.add(device.id);
            }
        }

        Bitmap bitmap = profilePicker.getImageBitmap();

        boolean viewLocation = contactSelectAccessLevelView.getAccessLevel() != AccessLevel.PHONE_CALL;

        int[] selectedDevices = new int[deviceList.size()];

        for (int i = 0; i < deviceList.size(); i++) {
            selectedDevices[i] = deviceList.get(i);
        }

        String phone;

        if (pendingFriend != null) {
            phone = pendingFriend.getOtherDevice().getGsmNumber();
        } else {
            phone = txtPhone.getGsmNumber() != null ? txtPhone.getGsmNumber() : "";
        }

        Contact contact = new Contact(
            isEditing ? editedContact.getId() : 0,
            firstNameTv.getText().toString(),
            lastNameTv.getText().toString(),
            phone,
            selectedDevices,
            switchEmergencyContact.isChecked(),
            false,
            viewLocation,
            "N/A",
            (isPrimaryContact || viewLocation) ? emailAddressTv.getText().toString() : null,
            false,
            bitmap != null ? ImageUploaderUtil.toBase64(bitmap) : ""
            ,
            pendingFriend != null,
            null,
            false,
            null,
            null
        );

        return contact;
    }

    /**
     * The title follows the same precedence as the modes: editing first, then friend review, then
     * adding.
     */
    private void initializeToolbar() {
        int title;

        if (isEditing) {
            title = R.string.title_activity_contact_edit;
        } else if (pendingFriend != null) {
            title = R.string.title_activity_friend_review;
        } else {
            title = R.string.title_activity_contact_add;
        }

        titleTextView.setText(title);
    }

    @Override
    protected void showNoConnectionDialog() {
        NoInternetConnectionDialog.alert(getActivity(), null).show();
    }

    /**
     * Checks run in order. No checked device, or no access level, shows a toast and returns at
     * once without marking fields. The remaining checks mark every bad field before returning.
     */
    private boolean valid(List<Device> devices) {
        hideKeyboard();

        boolean isValid = true;
        String string = "";
        boolean isPrimaryContact = editedContact != null ? editedContact.isPrimary() : false;

        ArrayList<Integer> deviceList = new ArrayList<>();
        for (Device device : devices) {
            SwitchCompat deviceActiveSwitch = deviceContainer.findViewWithTag(device.getId());
            if (deviceActiveSwitch != null && deviceActiveSwitch.isChecked()) {
                deviceList.add(device.id);
            }
        }

        if (deviceList.isEmpty()) {
            Toast.makeText(getActivity(), R.string.select_at_least_one_device, Toast.LENGTH_LONG).show();
            return false;
        }

        if (contactSelectAccessLevelView.getAccessLevel() == null) {
            Toast.makeText(getActivity(), "Please select an access level", Toast.LENGTH_LONG).show();
            return false;
        }

        boolean viewLocation = contactSelectAccessLevelView.getAccessLevel() != AccessLevel.PHONE_CALL;

        if (isPrimaryContact || viewLocation) {
            string = emailAddressTv.getText().toString();
            isValid = Pattern.compile("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$").matcher(string).matches();
            if (TextUtils.isEmpty(emailAddressTv.getText().toString())) {
                setTextInputLayoutError(txtEmailAddress, R.string.error_field_required);
            } else if (!isValid) {
                setTextInputLayoutError(txtEmailAddress, R.string.error_invalid_email);
            } else {
                hideTextInputLayoutError(txtEmailAddress);
            }
        } else {
            isValid = true;
            hideTextInputLayoutError(txtEmailAddress);
        }

        Phonenumber.PhoneNumber phone = txtPhone.getPhoneNumber();
        String GsmNumber = txtPhone.getGsmNumber();

        try {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(GsmNumber, txtPhone.getCurrentCountry());
            String result = String.valueOf(phoneNumber.getNationalNumber());
            // The national number is a long, so leading zeros are dropped. It must pass the
            // country-specific length check from countriesManager and have at most 11 digits: 11
            // digits pass, 12 fail. A parse exception marks the field invalid.
            if (TextUtils.isEmpty(result) || !countriesManager.IsGsmNumberLengthValid(phone.getCountryCode(), result) || result.length() > 11) {
                setTextInputLayoutError(txtPhoneLayout, R.string.invalid_phone_number);
                isValid = false;
            } else {
                hideTextInputLayoutError(txtPhoneLayout);
            }
        } catch (Exception e) {
            setTextInputLayoutError(txtPhoneLayout, R.string.invalid_phone_number);
            isValid = false;
        }

        // Both name fields are required, regardless of mode.
        for (TextInputLayout textInputLayout : new TextInputLayout[] { txtLastName, txtFirstName }) {
            if (textInputLayout.getEditText() == null || TextUtils.isEmpty(textInputLayout.getEditText().getText().toString())) {
                setTextInputLayoutError(textInputLayout, R.string.error_field_required);
                isValid = false;
            } else {
                hideTextInputLayoutError(textInputLayout);
            }
        }

        return isValid;
    }

    /**
     * Sets the error text and gives the field's container a red rounded border.
     */
    private void setTextInputLayoutError(TextInputLayout textInputLayout, int errorMessageTextId) {
        View layoutToChange = (View) textInputLayout.getParent();
        textInputLayout.setError(getString(errorMessageTextId));
        if (layoutToChange != null) {
            //mobile phone is inside another layout that we need to change color
            if (textInputLayout.getId() == R.id.mobile_phone_layout) {
                while (layoutToChange != null && layoutToChange.getId() != R.id.phone) {
                    layoutToChange = (View) layoutToChange.getParent();
                }
                if (layoutToChange != null) {
                    layoutToChange = (View) layoutToChange.getParent();
                }
            }
            if (layoutToChange != null) {
                layoutToChange.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_white_button_round_border_red));
            }
        }
    }

    /**
     * Disabling the error collapses the space reserved for it; the grey border restores the
     * container's normal look.
     */
    private void hideTextInputLayoutError(TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setError(null);
        //restore the default border of the field's container
        View layoutToChange = (View) textInputLayout.getParent();
        if (layoutToChange != null) {
        //mobile phone is inside another layout that we need to change color
            if (textInputLayout.getId() == R.id.mobile_phone_layout) {
                //Mobile phone is inside R.id.phone

                while (layoutToChange != null && layoutToChange.getId() != R.id.phone) {
                    layoutToChange = (View) layoutToChange.getParent();
                }
                if (layoutToChange != null) {
                    layoutToChange = (View) layoutToChange.getParent();
                }
            }
            layoutToChange.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_white_button_round_border_grey));
        }
    }

    /**
     * Approving or declining finishes the activity on success; a failed response leaves the screen
     * open and shows a toast.
     */
    @OnClick(R.id.contact_add_friend_approve)
    public void onApprovedClicked() {
        compositeDisposable.add(
            contactService.approveFriend(
                pendingFriend.getId()
            ).subscribe(response -> {
                if (response.isSuccessful()) {
                    requireActivity().finish();
                } else {
                    Toast.makeText(requireContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            })
        );
    }

    @OnClick(R.id.contact_add_friend_decline)
    public void onDeclineClicked() {
        compositeDisposable.add(
            contactService.rejectFriend(
                pendingFriend.getId()
            ).subscribe(response -> {
                if (response.isSuccessful()) {
                    requireActivity().finish();
                } else {
                    Toast.makeText(requireContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            })
        );
    }
}
