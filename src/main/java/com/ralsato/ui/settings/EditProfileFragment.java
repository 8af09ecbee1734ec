/*
 * Lets a user edit their profile. It reads a User from the fragment arguments, fills the name and
 * email fields, loads the stored picture through ImageService, and fills the phone field once
 * CountriesManager reports its country list. On save, isValid checks the phone and the name
 * fields. update then copies the form into the User and a UserAccount and posts it through
 * UserService, disabling the save button until onUserUpdate or the error handler enables it again.
 * The host must be an AppCompatActivity that implements EditProfileCallback and, in onCreateView,
 * is cast to EditProfileActivity. It also wires a navigation drawer whose items start other
 * screens, several only when the device is not in airplane mode and is connected.
 */
package com.ralsato.ui.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.ralsato.ImageUploaderUtil;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.CountriesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.AccountAddress;
import com.ralsato.framework.model.Address;
import com.ralsato.framework.model.Country;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.user.User;
import com.ralsato.framework.model.user.UserAccount;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.UserService;
import com.ralsato.framework.service.event.UserEvent;
import com.ralsato.messagecenter.MessageCenterActivity;
import com.ralsato.messagecenter.MessageCenterFragment;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.LegacyImageSelector;
import com.ralsato.ui.daily_planner_att.PlannerActivity;
import com.ralsato.ui.formedittext.FormEditText;
import com.ralsato.ui.healthcenter.HealthCenterActivity;
import com.ralsato.ui.map.LogoutConfirmationDialogFragment;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.message.MessageActivity;
import com.ralsato.ui.safezone.SafeZoneActivity;
import com.ralsato.ui.support.SupportActivity;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;
import com.ralsato.ui.webview.WebViewActivity;
import com.ralsato.util.FlavourUtil;
import com.ralsato.util.NetworkUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class EditProfileFragment extends BaseFragment {

    /**
     * Request code for the camera and photo permission request made from the picker tap, matched
     * again in onRequestPermissionsResult.
     */
    private static final int REQ_PERMISSIONS = 7200;
    /**
     * Bundle key shared by newInstance and onCreate; the class-name prefix keeps it distinct from
     * argument keys used by other classes.
     */
    private static final String ARG_USER = EditProfileFragment.class.getName() + "theUser";

    /**
     * Intent extra key for a Device array: read in onCreate and written when the My Account drawer
     * item relaunches EditProfileActivity.
     */
    public static final String EXTRA_DEVICES = "com.ralsato.service.extra.devices";

    /**
     * Filled by the binding, then reassigned in setDrawerLayout from the same view.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.save_profile)
    Button saveButton;

    private List<Country> mCountries;

    @BindView(R.id.profile_picker)
    ImageChooser profilePicker;

    @BindView(R.id.phone_text)
    PhoneText phoneText;

    @BindView(R.id.first_name)
    FormEditText txtFirstName;
    @BindView(R.id.last_name)
    FormEditText txtLastName;
    @BindView(R.id.email_address)
    EditText txtEmailAddress;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ImageService imageService;
    private CountriesManager countriesManager;

    private EditProfileCallback callbacks;

    /**
     * The profile being edited; stays null without arguments, in which case onCreateView shows an
     * error toast and update creates a fresh User.
     */
    private User theUser;

    private Bitmap theUserPhoto;

    /**
     * Set when the selector reports a deletion, so update can send an empty photo instead of null.
     */
    private boolean profilePictureDeleted;

    /**
     * Read from preferences in onCreate; when false, onResume disables the email field.
     */
    private boolean mbPrimaryUser;

    private UserService userService;
    private List<Device> devices;

    private AppPreferencesManager preferencesManager;
    private DeviceService deviceService;

    /**
     * Created in onCreateView; it handles picking and deleting the picture and receives the
     * forwarded activity results.
     */
    private LegacyImageSelector legacyImageSelector;
    private SecureSessionManager sessionManager;

    /**
     * Stores the user as a Serializable argument under ARG_USER, which onCreate reads back, so the
     * user survives fragment recreation with the arguments.
     */
    public static Fragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER, user);

        Fragment fragment = new EditProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Services come from application-wide lookups at construction, so the application must already
     * be set up whenever the fragment is instantiated, including re-creation through this
     * no-argument constructor.
     */
    public EditProfileFragment() {
        imageService = RalsaToApplication.getServiceComponent().getImageService();
        countriesManager = RalsaToApplication.getApplication().getCountriesManager();
        userService = RalsaToApplication.getServiceComponent().getUserService();
        preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
        deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
        sessionManager = RalsaToApplication.getApplication().getSessionManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails at once if the host lacks the callback, since changePassword and onUserUpdate call
        // it without a null check.
        if ((getActivity() instanceof EditProfileCallback)) {
            callbacks = (EditProfileCallback) getActivity();
        } else {
            throw new IllegalArgumentException("Activity must implement EditProfileFragment.Callbacks");
        }

        if (getArguments() != null) {
            theUser = (User) getArguments().getSerializable(ARG_USER);
        }

        if (getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().hasExtra(EXTRA_DEVICES)) {
            // The extra is cast to Device[], so senders must put an array, as
            // handleNavigationItemSelected does. Arrays.asList gives a fixed-size list backed by
            // that array.
            devices = Arrays.asList((Device[]) getActivity().getIntent().getSerializableExtra(EXTRA_DEVICES));
        }

        mbPrimaryUser = preferencesManager.isPrimaryUser();
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Must run before any bound field is used: it assigns the @BindView fields and wires the
        // save and change-password click handlers.
        ButterKnife.bind(this, view);

        // Casting assumes an AppCompatActivity host; the toolbar becomes the action bar with an up
        // button and no title.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        legacyImageSelector = LegacyImageSelector.create(this, new LegacyImageSelector.Callbacks() {
            @Override
            public void onSelected(Bitmap bmp) {
                profilePicker.setImageBitmap(bmp);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDeleted() {
                // Recording the deletion before clearing the image lets update tell a removal
                // (empty photo) apart from no change (null photo).
                profilePictureDeleted = true;
                profilePicker.setImageBitmap(null);
                profilePicker.restoreDefault();
            }
        });

        // A tap first requests the needed permissions if any is missing; otherwise it opens the
        // selector, passing whether a picture is currently shown.
        profilePicker.setCallback(() -> {
            if (!hasPermissions(LegacyImageSelector.permissions)) {
                requestForPermissions(REQ_PERMISSIONS, getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)), LegacyImageSelector.permissions);
            } else {
                legacyImageSelector.select(profilePicker.getImageBitmap() != null);
            }
        });

        setDrawerLayout(view, toolbar);

        navigationView.setBackgroundColor(getColor(R.color.primary));

        // Returning false leaves the tapped item unmarked as selected in the drawer.
        navigationView.setNavigationItemSelectedListener(
                item -> {
                    handleNavigationItemSelected(item, R.id.navigation_item_my_account);

                    return false;
                });

        // The device list decides whether the host shows device-related menu items; it is read
        // synchronously each time the view is created.
        ArrayList<Device> deviceList = deviceService.getDeviceList();

        ((EditProfileActivity) getActivity()).updateNavMenuItems(navigationView, !deviceList.isEmpty(), deviceList);

        // Header index 0 is the first header view. Its close icon, if present, just closes the
        // drawer.
        View header = navigationView.getHeaderView(0);
        if (header != null) {
            ImageView imageView_CloseNavigation = header.findViewById(R.id.imageView_CloseNavigation);
            if (imageView_CloseNavigation != null) {
                imageView_CloseNavigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawerLayout.closeDrawers();
                    }
                });
            }
        }

        // The logout entry is also looked up as a view inside the drawer and given its own click
        // listener that opens the same confirmation dialog as the menu case.
        TextView logout_menu_button = navigationView.findViewById(R.id.navigation_item_logout);
        if (logout_menu_button != null){
            logout_menu_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogoutConfirmationDialogFragment.confirm().show(getActivity().getSupportFragmentManager(), "LOGOUT_CONF_DLG");
                }
            });
        }

        // Fills names and email now; the phone is filled later, when the country list arrives
        // after onResume.
        populateForm();

        if (theUser != null) {
            // The picture is fetched on the io scheduler and delivered on the main thread, where
            // profilePicker can be updated.
            imageService.getUserPictureV2(theUser.id).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<Bitmap>() {
                        // Held so onComplete can dispose the subscription.
                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Bitmap Bitmap) {
                            profilePicker.setImageBitmap(Bitmap);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            disposable.dispose();
                        }
                    });
        } else {
            // Without a user the form stays empty, but the view is still returned.
            Toast.makeText(getActivity(), R.string.toast_error_when_getting_profile, Toast.LENGTH_LONG).show();
        }

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_PERMISSIONS) {
            // The selection the tap started is repeated only when every requested permission was
            // granted.
            if (isAllPermissionsGranted(R.string.permissions_camera_and_photos_are_disabled, R.string.permission_request_profile_picture_message, permissions, grantResults)) {
                legacyImageSelector.select (profilePicker.getImageBitmap() != null);
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current session's access token is passed along with the countries callback.
        String sessionId = sessionManager.current().getAccessToken();
        // Registered again on every resume. When countries arrive, the list is set with "US" as
        // default, the spinner is disabled if FlavourUtil.isAttApp is true, and a non-empty stored
        // phone is set after the list.
        countriesManager.setonCountriesUpdated(new CountriesManager.Callbacks() {
            @Override
            public void onCountriesUpdated(List<Country> mCountries) {
                phoneText.setCountryList(mCountries, "US");
                phoneText.setCountrySpinnerEnabled(! FlavourUtil.isAttApp());
                if (theUser != null && ! TextUtils.isEmpty(theUser.getPhone())) {
                    phoneText.setPhoneNumber(theUser.getPhone());
                }
            }

            @Override
            public void onCountriesFailed() {

            }
        }, sessionId);

        // Non-primary users see the email field but cannot edit it.
        if (!mbPrimaryUser) {
            txtEmailAddress.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the image selector whatever its request code.
        legacyImageSelector.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the drawer in the inflated view and attaches a toggle so the toolbar's home button
     * opens and closes it; syncState matches the toggle icon to the drawer's current state.
     */
    public void setDrawerLayout(View view, Toolbar toolbar) {

        FragmentActivity activity = getActivity();

        drawerLayout = view.findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                activity,
                drawerLayout, toolbar,
                R.string.navigation_open_drawer,
                R.string.navigation_close_drawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Closes the drawer first, then does nothing if the fragment is detached or the tapped item is
     * the current screen. With this fragment's My Account id, the My Account case below never runs
     * from here.
     */
    protected void handleNavigationItemSelected(MenuItem menuItem, int currentItemId) {

        drawerLayout.closeDrawers();

        if (getActivity() == null) {
            return;
        }

        List<Device> deviceList = deviceService.getDeviceList();

        int selectedItemId = menuItem.getItemId();
        if (selectedItemId == currentItemId) {
            return;
        }

        switch (selectedItemId) {
            case R.id.navigation_item_my_account:
                // Saves the primary-user flag the new EditProfileActivity reads in onCreate, and
                // passes the devices as an array to match the Device[] cast there.
                preferencesManager.setPrimaryUser(isPrimaryUser(deviceList));
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                intent.putExtra(EXTRA_DEVICES,
                        (Serializable) deviceList.toArray(new Device[deviceList.size()]));
                startActivity(intent);
                break;
            case R.id.navigation_item_devices:
            case R.id.navigation_item_map:
                drawerLayout.closeDrawers();
                // Devices and Map both open MapActivity with the item id saved as the dashboard
                // command. CLEAR_TOP brings an existing MapActivity in the task forward, and this
                // activity finishes.
                preferencesManager.setDashBoardCommand(selectedItemId);
                Intent mapIntent = new Intent(getActivity(), MapActivity.class);
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mapIntent);
                getActivity().finish();
                break;
            case R.id.navigation_item_safe_zones:
                // Screens needing the network check airplane mode first, then connectivity, and
                // show the matching dialog on failure.
                if (!NetworkUtil.isAirPlaneMode(getActivity())) {
                    if (isConnected(getActivity())) {
                        Intent i = new Intent(getActivity(), SafeZoneActivity.class);
                        startActivity(i);
                    } else {
                        showNoConnectionDialog();
                    }
                } else {
                    showAirPlaneModeDialog();
                }
                break;
            case R.id.navigation_item_contacts:
                OpenContacts();
                break;
            case R.id.navigation_item_message:
                if (!NetworkUtil.isAirPlaneMode(getActivity())) {
                    if (isConnected(getActivity())) {
                        Intent i = new Intent(getActivity(), MessageActivity.class);
                        startActivity(i);
                    } else {
                        showNoConnectionDialog();
                    }
                } else {
                    showAirPlaneModeDialog();
                }
                break;
            case R.id.navigation_item_settings:
                Intent settingsIntent = new Intent(getActivity(), AppSettingsActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.navigation_item_support:
                if (!NetworkUtil.isAirPlaneMode(getActivity())) {
                    if (isConnected(getActivity())) {
                        Intent i = new Intent(getActivity(), SupportActivity.class);
                        startActivity(i);
                    } else {
                        showNoConnectionDialog();
                    }
                } else {
                    showAirPlaneModeDialog();
                }
                break;
            case R.id.navigation_item_logout:
                LogoutConfirmationDialogFragment.confirm().show(getActivity().getSupportFragmentManager(), "LOGOUT_CONF_DLG");
                break;
            case R.id.navigation_item_parent_controls:
                Intent iWebView = new Intent(getActivity(), WebViewActivity.class);
                // The web view receives its address through the "app.webview.url" extra.
                iWebView.putExtra("app.webview.url", getString(R.string.family_link_url));
                startActivity(iWebView);
                break;
            case R.id.navigation_item_daily_planner:
                if (!NetworkUtil.isAirPlaneMode(getActivity())) {
                    if (isConnected(getActivity())) {
                        Intent i = new Intent(getActivity(), PlannerActivity.class);
                        startActivity(i);
                    } else {
                        showNoConnectionDialog();
                    }
                } else {
                    showAirPlaneModeDialog();
                }
                break;
            case R.id.navigation_item_leaderboard:
                OpenLeaderBoard();
                break;

            case R.id.navigation_item_notifications:
                OpenNotifications();

                break;
        }
    }

    /**
     * Opens the contact list under the same airplane-mode and connectivity checks as the other
     * network screens.
     */
    private void OpenContacts(){
        if (!NetworkUtil.isAirPlaneMode(getActivity())) {
            if (isConnected(getActivity())) {
                Intent i = new Intent(getActivity(), ContactListActivity.class);
                startActivity(i);
            } else {
                showNoConnectionDialog();
            }
        } else {
            showAirPlaneModeDialog();
        }
    }

    /**
     * Unlike most network screens, no connectivity check is made; the devices go as an array under
     * MessageCenterFragment's own extra key.
     */
    protected void OpenNotifications(){

        List<Device> deviceList = deviceService.getDeviceList();

        Intent msgIntent = new Intent(getActivity(), MessageCenterActivity.class);
        msgIntent.putExtra(MessageCenterFragment.EXTRA_DEVICES,
                (Serializable) deviceList.toArray(new Device[deviceList.size()]));
        startActivity(msgIntent);
    }

    /**
     * Opens HealthCenterActivity for the leaderboard item, with the usual airplane-mode and
     * connectivity checks.
     */
    private void OpenLeaderBoard(){
        if (!NetworkUtil.isAirPlaneMode(getActivity())) {
            if (isConnected(getActivity())) {
                Intent i = new Intent(getActivity(), HealthCenterActivity.class);
                startActivity(i);
            } else {
                showNoConnectionDialog();
            }
        } else {
            showAirPlaneModeDialog();
        }
    }

    /**
     * Enables save again in both outcomes. On success it caches the shown picture under the user
     * id and tells the host the edit is done; a failed response is only logged and the form stays
     * open.
     */
    private void onUserUpdate(UserEvent.UpdateV2 event){
        saveButton.setEnabled(true);
        if (event.response.isSuccessful()) {
            imageService.storeUserPicture(theUser.id, profilePicker.getImageBitmap());
            callbacks.onEditComplete();
        } else {
            Timber.e("Profile update has failed");
        }
    }
    @OnClick(R.id.change_password)
    public void changePassword() {
        // Hands the current user, which may be null, to the host.
        callbacks.changePassword(theUser);
    }

    @OnClick(R.id.save_profile)
    public void saveProfile() {
        handleSave();
    }

    private void handleSave() {
        if (isValid()) {
            update();
        }
    }

    /**
     * Returns false when the view is gone. The phone passes only if the field's own rule,
     * libphonenumber parsing of the raw number for the current country, and CountriesManager's
     * length check on the national number all succeed; any exception fails it. For example, a
     * parse giving national number 2025550123 checks "2025550123" against the length rule for the
     * picked country code.
     */
    private boolean isValid() {
        boolean pass = false;
        if (getView() != null) {
            FormEditText editPhone = getView().findViewById(R.id.mobile_phone);
            boolean phonePass = editPhone.testValidity();
            Phonenumber.PhoneNumber phoneNumber = phoneText.getPhoneNumber();

            String rawInputPhoneNumber = phoneText.getGsmNumber();
            PhoneNumberUtil phone = PhoneNumberUtil.getInstance();

            try {
                Phonenumber.PhoneNumber parsedPhoneNumber = phone.parse(rawInputPhoneNumber, phoneText.getCurrentCountry());
                long value = parsedPhoneNumber.getNationalNumber();
                String sdkExtractedPhoneNumber = "" + value;

                if (TextUtils.isEmpty(sdkExtractedPhoneNumber) ||
                        !countriesManager.IsGsmNumberLengthValid(phoneNumber.getCountryCode(), sdkExtractedPhoneNumber)) {
                    phonePass = false;
                }
            } catch (Exception err) {
                phonePass = false;
            }

            if (!phonePass) {
                // The phone error goes on the mobile_phone field found in the view, not on
                // phoneText.
                editPhone.setError(getString(R.string.invalid_phone_number));
            }

            // Both names are always tested, even when the phone already failed.
            FormEditText[] allFields = {txtFirstName, txtLastName};

            // every field is tested so each one shows its own error
            pass = phonePass;
            for (FormEditText field : allFields) {
                if (!field.testValidity()) {
                    pass = false;
                }
            }
        }

        return pass;
    }

    /**
     * Copies the form into theUser, creating one if missing, then posts a UserAccount built from
     * it. The phone becomes "+" plus country code plus national number, so code 1 with 2025550123
     * gives "+12025550123".
     */
    private void update() {
        Phonenumber.PhoneNumber phoneNumber = phoneText.getPhoneNumber();
        if (theUser == null) {
            theUser = new User();
        }

        theUser.setFirstName(txtFirstName.getText().toString());
        theUser.setLastName(txtLastName.getText().toString());
        theUser.setPhone("+" + phoneNumber.getCountryCode() + phoneNumber.getNationalNumber());
        theUser.setEmail(txtEmailAddress.getText().toString());
        // Photo rule: Base64 of the shown bitmap if any, "" after a deletion, otherwise null.
        if (profilePicker.getImageBitmap() != null) {
            theUser.setPhoto(ImageUploaderUtil.toBase64(profilePicker.getImageBitmap()));
        } else if (profilePictureDeleted) {
            theUser.setPhoto("");
        } else {
            theUser.setPhoto(null);
        }

        Address address = new Address();
        address.setStreetAddress("address");
        address.setCity("city");
        address.setCountryId(9);
        address.setState("X");
        address.setZipCode("12345");

        // The account takes every value from theUser, including the address fields already stored
        // on it.
        UserAccount userAccount = new UserAccount();
        userAccount.setFirstName(theUser.getFirstName());
        userAccount.setLastName(theUser.getLastName());
        userAccount.setEmail(theUser.getEmail());
        userAccount.setPhone(theUser.getPhone());
        userAccount.setPhoto(theUser.getPhoto());

        userAccount.setAddress(new AccountAddress(
                theUser.getStreetAddress(),
                theUser.getCity(),
                theUser.getZipCode(),
                theUser.getState(),
                theUser.getCountryId()
        ));

        //disabling the save button to avoid duplicate posting of content to server
        saveButton.setEnabled(false);
        // The subscription is kept in compositeDisposable. Success goes to onUserUpdate; an error
        // is logged and enables save again.
        compositeDisposable.add(userService.updateUserProfile(userAccount).
                subscribe(this::onUserUpdate, error -> {
                    Timber.e(error);
                    saveButton.setEnabled(true);
                }));

    }

    /**
     * Sets only names and email; the phone waits for the country list.
     */
    private void populateForm() {
        if (theUser != null) {
            txtFirstName.setText(theUser.getFirstName());
            txtLastName.setText(theUser.getLastName());
            txtEmailAddress.setText(theUser.getEmail());
        }
    }
}
