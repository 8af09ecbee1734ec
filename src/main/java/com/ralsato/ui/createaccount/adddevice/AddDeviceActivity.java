/*
 * Runs a multi-screen add-device wizard. It fills one Device object step by step, pushes fragments
 * into the contentFragment container through advanceTo, registers the device with DeviceService
 * and finally opens MapActivity. There are two paths. The watch/tracker path goes through child or
 * pet details, QR code or IMEI entry, an activation code and RegisterDevice. The Bluetooth path,
 * built in buildATTAddDeviceFlow, goes through pairing, eSIM setup, the user profile, default
 * goals and guest contacts. The fragment order in that second path also decides when the back
 * button leaves the activity. Asynchronous results arrive in subscriptions added to
 * mCompositeDisposable, which either advance the wizard or show an error.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;

import bluetooth.BlueToothManager;
import bluetooth.BluetoothDeviceType;
import bluetooth.UuidManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.BaseRegistrationActivity;
import com.ralsato.ImageUploaderUtil;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.api.model.DeviceIMEIRegisterRequest;
import com.ralsato.framework.api.model.InitPairingRequest;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.CountriesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.contact.AddDevices;
import com.ralsato.framework.model.leaderboard.Goals;
import com.ralsato.framework.model.user.User;
import com.ralsato.framework.service.ContactService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.LeaderboardService;
import com.ralsato.framework.service.UserService;
import com.ralsato.ui.formedittext.FormEditText;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.profile.ChildProfileEditFragment;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;
import com.ralsato.util.FlavourUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Supplies the shared Device to its fragments through getDevice and receives QR scanner results
 * through onSuccess and onFailed.
 */
public class AddDeviceActivity extends BaseRegistrationActivity implements HasDeviceInterface, ScanQrCodeFragment.QRCodeInterface {

    /**
     * Key under which advanceTo serializes the device into every fragment's arguments, so each
     * screen it shows receives the device state as it stood at that call.
     */
    public static final String ARG_DEVICE = "Device";
    public static final String ACTION_PAIRING_DONE = "com.ralsato.action.pairing.done";
    private static final String TAG = "AddDeviceActivity";

    /**
     * Request code matched in onActivityResult to handle the result of the web view step.
     */
    public static final int OPEN_COSMO_WEBVIEW = 100;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.activity_spinner)
    ProgressBar activitySpinner;

    @BindView(R.id.ImageView_Logo)
    ImageView mIvLogo;
    @BindView(R.id.TextView_Title)
    TextView mTvTitle;

    /**
     * Read from the launching intent in onCreate and defaulting to false when the extra is absent.
     */
    private Boolean showContinueAsGuest;
    private WifiManager mWifiManager;
    /**
     * Random UUID generated once per activity and passed to
     * SetupATTNumberSyncFragment.InitializeAuth.
     */
    private String mUniqueId;
    /**
     * Filled asynchronously by the getUserV2 subscription in onCreate, so it stays null until that
     * call emits.
     */
    private User mUser;

    /**
     * Created with the looper of the thread that constructs the activity; onImeiReady uses it for
     * the pairing timeout and onDestroy clears it.
     */
    final Handler mHandler = new Handler();

    private AccountCreatedFragment step1;
    private PickDeviceFragment step2;
    private ChildDetailsFragment watchStep3;
    private HaveQrCodeReadyFragment watchStep4a;
    private ScanQrCodeFragment watchStep4b;
    private PetDetailsFragment trackerStep3;
    private EnterImeiFragment trackerStep4a;
    private EnterImeiLoadFragment trackerStep4b;
    private EnterCodeFragment step5;
    private Fragment step6a;
    private SetupCompleteFragment step6b;

    private DisplayDeviceSetupFragment displayDeviceSetupFragment;
    private EnterCodeCosmoFragment enterCodeCosmoFragment;
    private PairDeviceInfo_1 pairDeviceInfo_1;
    private PairDeviceInfo_2 pairDeviceInfo_2;
    private AddNewGuestFragment mAddNewGuestFragment;
    private WifiCheckingFragment mWifiCheckingFragment;
    private PrimaryUserCheckingFragment mPrimaryUserCheckingFragment;
    private PrimaryUserInfoFragment mPrimaryUserInfoFragment;
    private IsATTAccountFragment mIsATTAccountFragment;
    private SetupeSimFragment mSetupeSimFragment;
    private SetupATTNumberSyncFragment mSetupATTNumberSyncFragment;
    private UserProfileFragment mUserProfileFragment;
    private ContactGuestInfoFragment mContactGuestInfoFragment;
    private ScanSmdpQrCodeFragment mScanSmdpQrCodeFragment;
    private PairingCompleteFragment pairingCompleteFragment;
    private PairDeviceFragment mPairDeviceFragment;

    /**
     * Services and managers are looked up from the application component when the activity is
     * constructed, before onCreate runs.
     */
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();
    private CountriesManager countriesManager = RalsaToApplication.getApplication().getCountriesManager();
    private UserService userService = RalsaToApplication.getServiceComponent().getUserService();
    private ContactService contactService = RalsaToApplication.getServiceComponent().getContactService();
    private LeaderboardService leaderboardService = RalsaToApplication.getServiceComponent().getLeaderboardService();
    /**
     * The single Device being assembled. It is final, so every step writes into the same instance:
     * names, IMEI, activation code, photo and, after registration, the server id.
     */
    private final Device device = new Device();

    /**
     * Photo taken from the details screens; RegisterDevice encodes it to Base64 and onDestroy
     * recycles it.
     */
    public Bitmap mBmpPhoto;
    /**
     * Time of the last manual resend in milliseconds; 0 means no resend has happened yet, which
     * lets the first tap always go through.
     */
    private long mLastTimeCodeSent = 0;
    private AppPreferencesManager appPreferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();

    public BluetoothDevice selectedBluetoothDevice;
    /**
     * True for the pet/tracker path; its inverse is passed to step6b to decide whether the
     * add-to-contact layout is shown.
     */
    private boolean mIsTrackerFlow = false;
    private boolean bIsJrWatchFlow = false;
    private boolean bIsPhoneFlow = false;
    private boolean mbSkipWebView = false;
    /**
     * Set once an activation code has been sent successfully after a scan, so sendCode does not
     * send again. It is reset whenever scanning restarts or a send fails.
     */
    private boolean bScanQRCodeCompleted;

    private BlueToothManager mBlueToothManager;

    /**
     * System UI flags captured in onCreate so that showSystemBars(true) can restore them after
     * immersive mode.
     */
    private int mSystemVisibility = 0;
    private int mCurrentIndex;
    /**
     * The user's existing devices, loaded in onCreate; handleOnStartUsing selects the non-guest
     * ones from it.
     */
    private ArrayList<Device> mDevicesList = new ArrayList<>();

    /**
     * Ordered list of the Bluetooth path's screens. onBackPressed uses the positions in this list
     * to decide whether leaving a screen should close the activity.
     */
    private List<Fragment> mAddDeviceFlow = new ArrayList<>();

    /**
     * Validates the phone_text field on every change, setting or clearing its error so the message
     * follows the length as the user types.
     */
    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            PhoneText phoneText = findViewById(R.id.phone_text);
            if (!phoneText.isValidPhoneNumberLength()) {
                phoneText.setError(getString(R.string.invalid_phone_number));
            } else {
                phoneText.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    /**
     * Callbacks for the pairing-complete dialog. Continue moves on to the setup-complete screen;
     * skip goes straight to the map with the new device id.
     */
    protected PairingCompleteFragment.DialogListener PairingCompleteListener = new PairingCompleteFragment.DialogListener() {
        @Override
        public void onButtonContinueClicked() {
            advanceTo(step6b, 7);
        }

        @Override
        public void onButtonSkipClicked() {
            Intent intent = new Intent(AddDeviceActivity.this, MapActivity.class);
            intent.putExtra("DeviceAdded", device.getId());
            startActivity(intent);
            finish();
        }
    };

    /**
     * The ButterKnife bind must come before the toolbar check, because the fallback lookup runs
     * only when binding left mToolbar null. The fragment flow is built before the user profile
     * request is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details);

        ButterKnife.bind(this);

        showContinueAsGuest = getIntent().getBooleanExtra("showContinueAsGuest", false);
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        mUniqueId = UUID.randomUUID().toString();

        mBlueToothManager = BlueToothManager.INSTANCE;

        // A missing deviceTypeId extra gives 0. The resulting type configures the UuidManager on
        // the shared Bluetooth manager singleton before any pairing screen uses it.
        int deviceTypeId = getIntent().getIntExtra("deviceTypeId", 0);
        BluetoothDeviceType deviceType = BluetoothDeviceType.Companion.fromDeviceType(this, deviceTypeId);
        mBlueToothManager.mUuidManager = new UuidManager(deviceType);

        // Falls back to the toolbar_layout id when the layout has no view with the toolbar id.
        if (mToolbar == null) {
            mToolbar = findViewById(R.id.toolbar_layout);
        }

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        }

        buildATTAddDeviceFlow();

        // Fetches the user profile. If the request fails, a toast is shown and the activity
        // closes. On completion the subscription disposes itself, because it is not added to
        // mCompositeDisposable.
        userService.getUserV2()
                .subscribe(new Observer<User>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(User result) {
                        mUser = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(AddDeviceActivity.this, R.string.toast_error_when_getting_profile, Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                });

        // Saved before any screen switches to immersive mode, so that it holds the original flags.
        mSystemVisibility = getSystemUiVisibility();
        mDevicesList = deviceService.getDeviceList();
    }

    public void hideToolbarIcon() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    public void showToolbarIcon() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Forwards logo taps to the pairing fragment, whatever screen is currently showing.
     */
    @OnClick(R.id.ImageView_Logo)
    public void onLogoClicked(View v) {
        mPairDeviceFragment.onLogoClicked(v);
    }

    /**
     * Restarts the camera when the activity returns while the QR scanner fragment is on screen,
     * since the scanner does not keep the camera while paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isCurrentFragment("ScanQrCodeFragment")) {
            if (watchStep4b != null) {
                watchStep4b.startCamera(this);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Handles only OPEN_COSMO_WEBVIEW. On success, optional phone and IMEI extras are copied to
     * the device and the watch path continues at index 2. Any other result code is treated as the
     * back button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == OPEN_COSMO_WEBVIEW) {
            Timber.i("WebViewActivity resultCode=" + resultCode);
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Missing or empty extras become "" and are skipped below, so values already
                    // on the device are not overwritten with blanks.
                    String phoneNumber = data.hasExtra("phoneNumber") ? data.getStringExtra("phoneNumber") : "";
                    String imei = data.hasExtra("imei") ? data.getStringExtra("imei") : "";
                    if (!TextUtils.isEmpty(phoneNumber)){
                        device.setGsmNumber(phoneNumber);
                    }
                    if (!TextUtils.isEmpty(imei)){
                        device.setImei(imei);
                    }
                }

                // A web view result always puts the wizard on the watch path, so step6b is told to
                // show the add-to-contact layout.
                mIsTrackerFlow = false;
                step6b.showAddToContactLayout(!mIsTrackerFlow);
                advanceTo(displayDeviceSetupFragment, 2);
            } else {
                onBackPressed();
            }
        }
    }

    /**
     * Compares the simple class name of the fragment in contentFragment, ignoring case. It returns
     * false when the container is empty.
     */
    private boolean isCurrentFragment(String fragmentTag) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        return (fragment != null) && (fragment.getClass().getSimpleName().compareToIgnoreCase(fragmentTag) == 0);
    }

    /**
     * Returns "" when no fragment is in the container; onBackPressed uses that value for its index
     * lookups.
     */
    private String getCurrentFragmentName() {
        String tag = "";
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        if (fragment != null) {
            tag = fragment.getClass().getSimpleName();
        }
        return tag;
    }

    public void onContinueToPairing1(View view) {
        advanceTo(pairDeviceInfo_2, 21);
    }

    /**
     * Ignores the view and takes the watch path exactly as if a watch had been picked.
     */
    public void onContinueToPairing2(View view) {
        onWatchPicked(null);
    }

    /**
     * Gets an IMEI, and possibly an MDN, from raw QR text and passes them to
     * handleQrCodeScanContent. The result is true only when an IMEI was accepted.
     */
    private boolean handleRawQrCodeScanContent(String rawContent) {
        String imei = null;
        String mdn = null;

        // Any text containing "imei" is parsed as JSON. For example
        // {"imei":"123456789012345","mdn":"5551234"} yields both values. Text without that word,
        // such as 123456789012345, is taken whole as the IMEI.
        if (rawContent.contains("imei")) {
            try {
                JSONObject json = new JSONObject(rawContent);
                // If "imei" is read but "mdn" is missing, getString throws after imei was
                // assigned, so the IMEI is kept and mdn stays null. Invalid JSON leaves both null,
                // and validation then fails.
                imei = json.getString("imei");
                mdn = json.getString("mdn");
            } catch (JSONException e) {
                Timber.d("AddDeviceActivity: QR code failed to retrieve imei or mdn - rawContent = %s", rawContent);
            }
        } else {
            imei = rawContent;
        }

        return handleQrCodeScanContent(imei, mdn, false);
    }

    /**
     * Switches to the pet/tracker path: the add-to-contact layout is hidden and the pet details
     * screen opens at index 2.
     */
    public void onTrackerPicked(View view) {
        mIsTrackerFlow = true;
        step6b.showAddToContactLayout(!mIsTrackerFlow);
        advanceTo(trackerStep3, 2);
    }

    public void onWatchPicked(View view) {
        mIsTrackerFlow = false;
        step6b.showAddToContactLayout(!mIsTrackerFlow);
        advanceTo(watchStep3, 2);
    }

    public void onAddWatch(View view) {
        advanceTo(step2, 1);
    }

    /**
     * Does nothing until the IMEI screen reports a ready IMEI. The tracker is then registered with
     * the device's first name, and only a successful response moves to the loading screen.
     */
    public void onImeiReady(View view) {
        if (trackerStep4a.isImeiReady()) {
            mCompositeDisposable.add(
                    deviceService.registerTrackerWithImei(trackerStep4a.getImei(), new InitPairingRequest(device.getFirstName()))
                            .subscribe(r -> {
                                if (r.isSuccessful()) {
                                    advanceTo(trackerStep4b, 4);
                                    // Starts a one-minute timeout that calls onPairingFailed. The
                                    // only removal of handler callbacks in this class is in
                                    // onDestroy.
                                    mHandler.postDelayed(this::onPairingFailed, TimeUnit.MINUTES.toMillis(1));
                                } else {
                                    Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                                }
                            })
            );
        }
    }

    @Override
    public void onFailed( ){
    }

    /**
     * Steps the index back, shows a generic error and calls the base onBackPressed. That bypasses
     * this class's override, so the Wi-Fi check and the exit-the-flow logic do not run.
     */
    private void onPairingFailed() {
        --mCurrentIndex;
        Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
        super.onBackPressed();
    }

    /**
     * Collects the child's details from the watch details screen. Only the first name is
     * validated; last name, birth date and photo are taken as they are.
     */
    public void onChildDetailsNext(View view) {
        View root = watchStep3.getView();

        FormEditText editFirstName = root.findViewById(R.id.first_name);
        FormEditText editLastName = root.findViewById(R.id.last_name);
        FormEditText editOwnerWeight = root.findViewById(R.id.weight);
        FormEditText editOwnerheight = root.findViewById(R.id.height);

        boolean valid = editFirstName.testValidity();

        if (valid) {
            device.setFirstName(editFirstName.getText().toString());
            device.setLastName(editLastName.getText().toString());
            // A placeholder date; it is replaced by the screen's birth date once the photo has
            // been read.
            device.setBirthDate(new Date());
            device.setPhoto("");

            // The photo is read only if the image view holds a RoundedBitmapDrawable. A different
            // drawable type or no drawable ends in the catch, which leaves no photo.
            ImageView mCurrentPhoto = root.findViewById(R.id.profile_image);
            try {
                RoundedBitmapDrawable drawable = (RoundedBitmapDrawable) mCurrentPhoto.getDrawable();
                mBmpPhoto = drawable.getBitmap();
            } catch (Exception e) {
                Timber.w("Failed to load device RoundedBitmapDrawable");
                mBmpPhoto = null;
            }

            device.setProfileType(0);
            device.setBirthDate(watchStep3.getBirthDate());

            // An empty last name is replaced by a single space, so the registration request always
            // carries a non-empty last name.
            if (device.getLastName().isEmpty()) {
                device.setLastName(" ");
            }

            hideVirtualKeyboard();
            advanceTo(watchStep4a, 3);
        }
    }

    /**
     * Collects pet details. Weight and height are always stored in pounds and inches, converting
     * from metric input when the app preference says metric.
     */
    public void onPetDetailsNext(View view) {
        View root = trackerStep3.getView();

        ImageChooser mPetImagePicker = root.findViewById(R.id.profile_picker);
        FormEditText editFirstName = root.findViewById(R.id.first_name);
        FormEditText editLastName = root.findViewById(R.id.last_name);
        FormEditText editWeight = root.findViewById(R.id.weight);
        FormEditText editHeight = root.findViewById(R.id.height);

        // Last name is left out, so it may be empty. First name, weight and height must each pass
        // their own validation.
        FormEditText[] formEditTexts = {editFirstName, editWeight, editHeight};

        boolean valid = true;

        // testValidity is called before the && so that every field is checked and shows its error,
        // even after an earlier field has already failed.
        for (FormEditText formEditText : formEditTexts) {
            valid = formEditText.testValidity() && valid;
        }

        if (valid) {

            device.setFirstName(editFirstName.getText().toString());
            device.setLastName(editLastName.getText().toString());
            device.setBirthDate(new Date());
            device.setPhoto("");

            // For example, with metric units a weight entered as 20 is passed through
            // calculateWeightInLbs, while with other units 20 is stored as it is.
            if (appPreferencesManager.getUnits() == AppPreferencesManager.Units.metric) {
                device.weight = ChildProfileEditFragment.calculateWeightInLbs(Float.parseFloat(editWeight.getText().toString()));
                device.height = ChildProfileEditFragment.calculateHeightInInches(Float.parseFloat(editHeight.getText().toString()));
            } else {
                device.weight = Float.parseFloat(editWeight.getText().toString());
                device.height = Float.parseFloat(editHeight.getText().toString());
            }

            device.setBirthDate(trackerStep3.getBirthDate());
            mBmpPhoto = mPetImagePicker.getImageBitmap();

            if (device.getLastName().isEmpty()) {
                device.setLastName(" ");
            }

            // Looked up on the activity rather than the fragment root. A checked female button
            // gives profile type 1, anything else gives 0.
            RadioButton btnFemale = findViewById(R.id.radio_female);

            // FEMALE IS 0x01
            if (btnFemale.isChecked()) {
                device.setProfileType(1);
            }
            // MALE IS 0x00
            else {
                device.setProfileType(0);
            }

            hideVirtualKeyboard();
            advanceTo(trackerStep4a, 3);
        }
    }

    public void onQrCodeReady(View view) {
        Timber.d("QR Code ready");
        scanQrCode();
    }

    /**
     * Requests an activation code for the scanned IMEI. Success marks the scan as done and opens
     * the code-entry screen at index 5. Every failure goes through onActivationCodeError, which
     * re-enables the button.
     */
    private void sendActivationCode(String imei, Button button) {
        mCompositeDisposable.add(
                deviceService.sendActivationCodeWithImei(imei)
                        .subscribe(r -> {
                            if (r.isSuccessful()) {
                                bScanQRCodeCompleted = true;
                                advanceTo(enterCodeCosmoFragment, 5);
                            } else if (r.getStatus() != null && r.getStatus() == 14) {
                                onActivationCodeError(button, r.getMessage());
                            } else {
                                onActivationCodeError(button, getString(R.string.toast_something_went_wrong));
                            }
                        }, e -> {
                            BaseResponse err = BaseResponse.Companion.tryParsingApiError(e);
                            onActivationCodeError(button, err.getMessage());
                        })
        );
    }

    /**
     * Sends a code for the IMEI already stored on the device. The spinner is hidden on success,
     * failure and error alike, but only success opens the code screen.
     */
    public void onDeviceReady(View view) {
        mCompositeDisposable.add(
                deviceService.sendActivationCodeWithImei(device.getImei())
                        .subscribe(r -> {
                            if (r.isSuccessful()) {
                                showActivitySpinner(false);
                                advanceTo(enterCodeCosmoFragment, 5);
                            } else {
                                showActivitySpinner(false);
                            }
                        }, e -> {
                            showActivitySpinner(false);
                        })
        );
    }


    /**
     * Fire-and-forget resend: success is only logged, and an error hides the spinner and shows a
     * toast. onResentCode calls it and handles the rate limit.
     */
    private void resendActivationCode() {
        Timber.i("Resend code");
        mCompositeDisposable.add(
                deviceService.sendActivationCodeWithImei(device.getImei())
                        .subscribe(r -> {
                            Timber.i("Resend code succeeded");
                        }, e -> {
                            showActivitySpinner(false);
                            Timber.e("Resend code failed");
                            Toast.makeText(AddDeviceActivity.this, R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                        })
        );
    }

    /**
     * Puts things back so the user can retry: the button is enabled again and the scan is no
     * longer marked complete. A null message skips the toast.
     */
    private void onActivationCodeError(Button button, String message) {
        button.setEnabled(true);
        bScanQRCodeCompleted = false;
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns early once a code has already been sent for the current scan, so repeated triggers
     * do not request more codes.
     */
    private void sendCode() {
        if (bScanQRCodeCompleted) {
            return;
        }
        Button button = findViewById(R.id.NextButton);
        sendActivationCode(device.getImei(), button);
    }

    /**
     * Validates the code field from the code-entry screen's state, stores the code on the device
     * and registers it. Exceptions thrown while building the request appear as a toast instead of
     * crashing.
     */
    public void onActivationCodeEnter(View view) {

        hideKeyboard();
        EnterCodeCosmoFragment.EnterCodeStateInterface state = enterCodeCosmoFragment.getState();

        FormEditText editCode = state.getField();
        String inputCode = state.getCode();

        boolean valid = editCode.testValidity();
        if (valid) {
            device.setActivationCode(inputCode);
            try {
                RegisterDevice();
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void onResentCode(View view) {
        // Allows one resend per 30 seconds. For example, a tap 20 s after the last send only shows
        // the already-sent dialog, while a tap at 31 s resends. The timestamp is updated before
        // the request's result is known.
        if (mLastTimeCodeSent == 0 || (System.currentTimeMillis() - mLastTimeCodeSent) > 30 * 1000) {
            resendActivationCode();
            mLastTimeCodeSent = System.currentTimeMillis();
            showCodeSentDialog(R.layout.dialog_activation_code_sent);
        } else {
            Timber.i("Code has already been sent!");
            showCodeSentDialog(R.layout.dialog_activation_code_already_sent);
        }
    }

    /**
     * Shows a non-cancelable dialog with the given layout whose only button closes it.
     */
    private void showCodeSentDialog(int resourceId) {
        @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(resourceId, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void onDeclineTerms(View view) {
        startActivity(new Intent(this, MapActivity.class));
        finish();
    }

    /**
     * Registers the device from everything collected on the old path, with the birth date sent as
     * whole seconds, for example 1,700,000,000,123 ms becomes 1,700,000,000. The birth date must
     * be set before this call, because it is read without a null check.
     */
    private void RegisterDevice() {

        // The photo is encoded only when one was captured; otherwise the empty photo string set
        // earlier is sent.
        if (mBmpPhoto != null) {
            String base64Image = ImageUploaderUtil.toBase64(mBmpPhoto);
            device.setPhoto(base64Image);
        }

        DeviceIMEIRegisterRequest request = new DeviceIMEIRegisterRequest(
                device.getFirstName()
                , device.getLastName()
                , (device.getBirthDate().getTime() / 1000L)
                , device.height
                , device.weight
                , device.getProfileType()
                , null
                , device.getActivationCode()
                , device.getPhoto()
                , device.getImei()
                , device.getGsmNumber()
                , device.getFirstName()
        );

        mCompositeDisposable.add(
                deviceService.registerDeviceWithImei(request)
                        .subscribe(r -> {
                            // Success needs both a successful flag and a data payload. The id
                            // returned by the server becomes the device id used by the later map
                            // intents.
                            if (r.isSuccessful() && r.getData() != null) {
                                device.setId(r.getData().getId());
                                // Drops the Base64 payload after upload, so the large string is
                                // not kept on the device passed to the application and to the next
                                // screen.
                                device.setPhoto("");        //reset base64 photo string
                                imageService.clearAllImages();
                                ((RalsaToApplication) this.getApplication()).setRegistrationDevice(device);
                                advanceTo(step6a, 6);
                            } else {
                                Toast.makeText(AddDeviceActivity.this, r.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }, e -> {
                            Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                        })
        );
    }

    /**
     * Disables and dims the accept button before registering, so further taps on it do nothing
     * while the request runs.
     */
    public void onAcceptedTerms(View view) {
        // Get and disable
        Button btnAcceptTerms = findViewById(R.id.tos_accept_btn);
        btnAcceptTerms.setEnabled(false);
        btnAcceptTerms.setAlpha(0.5f);

        RegisterDevice();
    }

    /**
     * Opens the map with the new device id and finishes, so the wizard is not left on the back
     * stack. handleSkipContinue below behaves the same way.
     */
    public void handleOnContinue(View v) {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("DeviceAdded", device.getId());
        startActivity(intent);
        finish();
    }

    public void handleSkipContinue(View v) {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("DeviceAdded", device.getId());
        startActivity(intent);
        finish();
    }

    /**
     * Links the new device with the user's existing devices through the contact service. While the
     * spinner is up, touches are blocked.
     */
    public void handleOnStartUsing(View v) {
        showActivitySpinner(true);

        AddDevices ad = new AddDevices();
        ad.setOwnerId(device.getId());
        ad.setFirstName(device.getFirstName());
        ad.setLastName(device.getLastName());
        ad.setPhone(device.getGsmNumber());

        // Every non-guest device in mDevicesList is sent as selected; the unselected list is
        // always sent empty.
        List<Integer> selectedDevices = new ArrayList<>();
        ArrayList<Integer> unselectedDevices = new ArrayList<>();
        for (Device d : mDevicesList) {
            if (!d.isGuest()) {
                selectedDevices.add(d.getId());
            }
        }
        ad.setSelectedDevices(selectedDevices);
        ad.setUnselectedDevices(unselectedDevices);

        Timber.i("Adding Devices...");
        mCompositeDisposable.add(
                contactService.addDevices(ad)
                        .subscribe(addDevices -> {
                            showActivitySpinner(false);

                            // An unsuccessful response is only reported; the flow still goes to
                            // the map. Only a thrown error keeps the user on this screen.
                            if (!addDevices.response.isSuccessful()) {
                                String message = "Adding Devices failed. " + addDevices.response.getMessage();
                                Timber.e(message);
                                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                            } else {
                                Timber.i("Adding Devices succeeded!");
                            }

                            Intent intent = new Intent(this, MapActivity.class);
                            intent.putExtra("DeviceAdded", device.getId());
                            startActivity(intent);
                            finish();
                        }, e -> {
                            showActivitySpinner(false);
                            Timber.e("Adding Devices failed");
                            Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                        })
        );
    }

    @Override
    public Device getDevice() {
        return device;
    }

    /**
     * Convenience overload with no extra arguments; advanceTo creates an empty bundle for them.
     */
    private void advanceTo(Fragment fragment, int index) {
        advanceTo(fragment, null, index);
    }

    /**
     * Shows a fragment as the next wizard step and records index as the current step.
     */
    private void advanceTo(Fragment fragment, Bundle args, int index) {
        if (args == null) {
            args = new Bundle();
        }

        mCurrentIndex = index;

        // Each step receives a serialized snapshot of the device as it stands at this call, so
        // fields changed later do not appear in that fragment's arguments.
        args.putSerializable(ARG_DEVICE, device);
        fragment.setArguments(args);

        // A fragment instance that is already added is removed first, so that adding it again to
        // the container does not fail. This happens when a step is reopened, for example after
        // onPermissionsGranted.
        if (fragment.isAdded()) {
            Timber.tag(TAG).i("advanceTo - Fragment already added, removing it first");
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        // Added, not replaced, and put on the back stack, so the back button reveals the previous
        // step again.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contentFragment, fragment)
                .addToBackStack(null)
                .commit();
        // For every fragment, the logo is shown and the text title hidden.
        updateToolbarTitle(fragment.getClass().getSimpleName());
    }

    /**
     * Opens the QR scanner only when camera and storage permissions are held. Otherwise it asks
     * for them with request code 104, which onRequestPermissionsResult handles.
     */
    private void scanQrCode() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (!hasPermissions(permissions)) {
            String rationale = getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name));
            requestPermissions(104, rationale, permissions);
        } else {
            bScanQRCodeCompleted = false;
            advanceTo(watchStep4b, 4);
        }
    }

    /**
     * Base-class callback for granted permissions. It resets the scan state and opens the scanner
     * at index 4.
     */
    @Override
    protected void onPermissionsGranted(String[] permissions) {
        bScanQRCodeCompleted = false;
        advanceTo(watchStep4b, 4);
    }

    public void onEnterImei(View view) {
        showImeiLayout(true);
    }

    /**
     * Shows or hides the manual IMEI entry layout if it exists, and tells the scanner to ignore
     * camera results while manual entry is visible.
     */
    private void showImeiLayout(boolean showImeiTextBox) {
        ViewGroup layout_for_entering_imei = findViewById(R.id.Layout_IMEI);
        if (layout_for_entering_imei != null) {
            layout_for_entering_imei.setVisibility(showImeiTextBox ? View.VISIBLE : View.GONE);
        }

        watchStep4b.setHandleCameraResult(!showImeiTextBox);
    }

    public void onDeviceSetup(View view) {
        advanceTo(enterCodeCosmoFragment, 5);
    }

    public void onBackCosmo(View view) {
        onBackPressed();
    }

    /**
     * Fills in defaults the skipped web view would otherwise supply. A missing first name becomes
     * the pick_device_phone string, and the birth date becomes the current time.
     */
    public void onSkipWebView(View view) {
        mbSkipWebView = true;

        // check for valid imei
        EditText editText = findViewById(R.id.imei_input);

        if (TextUtils.isEmpty(device.getFirstName())) {
            String strDeviceName = getString(R.string.pick_device_phone);
            device.setFirstName(strDeviceName);
        }
        if (TextUtils.isEmpty(device.getLastName())) {
            device.setLastName("");
        }
        device.setBirthDate(new Date());
        device.setPhoto("");


        // Nothing happens when the IMEI field is empty. A typed IMEI that is rejected restarts the
        // camera so the user can scan instead.
        if (!TextUtils.isEmpty(editText.getText())) {
            if (!handleQrCodeScanContent(editText.getText().toString(), "", true)) {
                bScanQRCodeCompleted = false;
                if (watchStep4b != null) {
                    watchStep4b.startCamera(this);
                }
            }
        }

    }

    public void onCancelImeiAndMdn(View view) {
        showImeiLayout(false);
    }

    /**
     * Submits a manually typed IMEI. On acceptance it returns at once; on rejection the scan state
     * is reset and the camera restarted. An empty field is ignored.
     */
    public void onImeiAndMdnEnter(View view) {

        EditText editText = findViewById(R.id.imei_input);

        // check for valid imei
        if (!TextUtils.isEmpty(editText.getText())) {
            if (handleQrCodeScanContent(editText.getText().toString(), "", true)) {
                return;
            }

            bScanQRCodeCompleted = false;
            if (watchStep4b != null) {
                watchStep4b.startCamera(this);
            }
        }
    }

    /**
     * Accepts any IMEI that is exactly 15 characters long, for example 123456789012345. It writes
     * the IMEI to the input field and to the device, then calls openCosmoWebView. Anything else
     * shows an error whose text depends on isMappedFlow.
     */
    private boolean handleQrCodeScanContent(String imei, String mdn, boolean isMappedFlow){
        EditText editText = findViewById(R.id.imei_input);
        String imeiErrorMessage = getString(isMappedFlow ? R.string.invalid_imei : R.string.invalid_qr_code);
        if (imei != null && imei.length() == 15) {
            editText.setText(imei);
                device.setImei(imei);
                openCosmoWebView();
                return true;
        } else {
            Toast.makeText(AddDeviceActivity.this, imeiErrorMessage, Toast.LENGTH_LONG).show();
            // The QR path, where isMappedFlow is false, also flags the mobile_phone field; manual
            // entry shows only the toast.
            if (!isMappedFlow) {
                onMdnError();
            }
        }
        return false;
    }

    /**
     * Marks the mobile_phone field with an empty-value error or an invalid-number error, focuses
     * it and asks for the soft keyboard.
     */
    private void onMdnError() {
        FormEditText mdnEditText = findViewById(R.id.mobile_phone);
        if (mdnEditText.getText().toString().isEmpty()) {
            mdnEditText.setError(getString(R.string.empty_error_message));
        } else {
            mdnEditText.setError(getString(R.string.invalid_phone_number));
        }

        mdnEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mdnEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void openCosmoWebView() {
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while the spinner shows, so every true
     * call needs a later false call to make the screen usable again. Does nothing when the layout
     * has no spinner.
     */
    private void showActivitySpinner(Boolean bShow) {
        if (activitySpinner == null) {
            return;
        }

        if (bShow) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            activitySpinner.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            activitySpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard only when a focused view with a window token exists.
     */
    private void hideVirtualKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns -1 when there is no window or decor view; that value is stored as mSystemVisibility.
     */
    private int getSystemUiVisibility() {
        int systemUiVisibility = -1;

        if (getWindow() != null && getWindow().getDecorView() != null) {
            systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        }

        return systemUiVisibility;
    }

    private void updateToolbarTitle(String title) {

        if (mIvLogo != null) {
            mIvLogo.setVisibility(View.VISIBLE);
        }

        if (mTvTitle != null) {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * true restores the saved system UI flags and shows the toolbar. false switches to stable
     * immersive fullscreen and hides the toolbar. Both need a decor view.
     */
    private void showSystemBars(boolean bShow) {


        if (getWindow() != null && getWindow().getDecorView() != null) {
            View decorView = getWindow().getDecorView();

            if (bShow) {
                decorView.setSystemUiVisibility(mSystemVisibility);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
                mToolbar.setVisibility(View.VISIBLE);
            } else {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);

                mToolbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scanner callback with the raw QR text. The camera is stopped first. Non-empty content clears
     * the old IMEI and number so values from an earlier scan cannot survive a failed parse.
     */
    @Override
    public void onSuccess(String rawContent) {
        watchStep4b.stopCamera();
        if (!TextUtils.isEmpty(rawContent)) {
            device.setImei("");
            device.setGsmNumber("");
        }
        // Because a rejected scan leaves the IMEI cleared whenever the content was non-empty, the
        // manual-entry branch runs only for empty content while an earlier IMEI is still set and
        // no number is. All other rejections restart the camera.
        if (!handleRawQrCodeScanContent(rawContent)) {
            if (!TextUtils.isEmpty(device.getImei()) && TextUtils.isEmpty(device.getGsmNumber())) {
                showImeiLayout(true);
            } else {
                bScanQRCodeCompleted = false;
                if (watchStep4b != null) {
                    watchStep4b.startCamera(this);
                }
            }
        }
    }

    /**
     * Pops one wizard step and then applies two rules. A Wi-Fi check screen revealed while Wi-Fi
     * is now off is popped as well. Leaving the pairing screen or any later screen in
     * mAddDeviceFlow closes the activity.
     */
    @Override
    public void onBackPressed() {

        String currentFragmentTag = "";
        String prevFragmentTag = "";

        // The name of the screen being left must be read before super pops the back stack, because
        // afterwards the container shows the previous screen.
        prevFragmentTag = getCurrentFragmentName();

        Timber.tag(TAG).i("onBackPressed( %s )", prevFragmentTag);

        super.onBackPressed();

        currentFragmentTag = getCurrentFragmentName();
        Timber.tag(TAG).i("onBackPressed() -> %s", currentFragmentTag);
        updateToolbarTitle(currentFragmentTag);

        // Skips the Wi-Fi check screen when going back once Wi-Fi has been turned off, by popping
        // one more time.
        if (TextUtils.equals(currentFragmentTag, mWifiCheckingFragment.getClass().getSimpleName())) {
            // System Wifi is disabled
            if (mWifiManager.isWifiEnabled() == false) {
                super.onBackPressed();
                return;
            }
        }

        // Positions come from the screen order built in buildATTAddDeviceFlow. A screen not in
        // that list gives -1.
        List<String> fragmentNames = mAddDeviceFlow.stream().map(f -> f.getClass().getSimpleName()).collect(Collectors.toList());
        int indexPairDeviceFragment = fragmentNames.indexOf(PairDeviceFragment.class.getSimpleName());
        int indexPrevFragment = fragmentNames.indexOf(prevFragmentTag);

        // For example, with Wi-Fi enabled the list is Wi-Fi check (0), pairing (1), account
        // question (2) and so on. Going back from the account question gives 2 >= 1 and finishes;
        // going back from the Wi-Fi check gives 0 >= 1 and stays.
        if (indexPrevFragment >= indexPairDeviceFragment) {
            // Leave the add-device flow
            finish();
            return;
        }
    }


    /**
     * Restores the system bars before opening the map. Unlike the other exits, it leaves this
     * activity running.
     */
    private void gotoMap(){
        showSystemBars(true);
        Intent intent = new Intent(this, MapActivity.class);
        startActivity(intent);
    }

    /**
     * Cleanup runs in this order: pending timeouts such as the pairing timeout are cancelled, the
     * photo bitmap is released, and the connection of the shared Bluetooth manager is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mHandler.removeCallbacksAndMessages(null);

        if (mBmpPhoto != null) {
            mBmpPhoto.recycle();
        }

        if (mBlueToothManager != null) {
            Timber.tag(TAG).i("onDestroy() - closeConnection");
            mBlueToothManager.closeConnection();
        }
    }

    /**
     * Sends each permission result to the screen that asked for it. Bluetooth scan results start a
     * full scan, while a denied Bluetooth connect only produces a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case PairDeviceFragment.REQ_BLUETOOTH_PERMISSIONS:
                if (isAllPermissionsGranted(R.string.permissions_bluetooth_scan_is_disabled, requestCode, R.string.permissions_bluetooth_scan_is_disabled, permissions, grantResults)) {
                    mPairDeviceFragment.startScan(BlueToothManager.TYPE_SCAN.ALL);
                }
                break;
            case PairDeviceFragment.REQ_BLUETOOTH_CONNECT_PERMISSIONS:
                if (!isAllPermissionsGranted(R.string.permissions_bluetooth_scan_is_disabled, requestCode, R.string.permissions_bluetooth_scan_is_disabled, permissions, grantResults)) {
                    Toast.makeText(this, getString(R.string.permissions_bluetooth_scan_is_disabled, getString(R.string.app_name_short)), Toast.LENGTH_SHORT).show();
                }
                break;
            // The QR scanner request from scanQrCode. It opens the scanner whatever the grant
            // results are.
            case 104:
                bScanQRCodeCompleted = false;
                advanceTo(watchStep4b, 4);
                break;

            case SetupCompleteFragment.CONTACT_PERMISSION:
                // Only the first result is checked; if it was granted, the child is added as a
                // contact.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    step6b.addChildAsContact();
                } else {
                    Toast.makeText(this, getString(R.string.toast_need_contact_permission, getString(R.string.app_name_short)), Toast.LENGTH_SHORT).show();
                }

                break;

            // A granted request code 103 places the support call at once; otherwise the
            // call-permission message is shown.
            case 103:
                if (isAllPermissionsGranted(R.string.status_card_call_phone_message, requestCode, R.string.status_card_call_phone_message, permissions, grantResults)) {
                    contactSupport();
                } else {
                    Toast.makeText(this, getString(R.string.status_card_call_phone_message), Toast.LENGTH_SHORT).show();
                }
                break;

            case ChildDetailsFragment.REQ_PERMISSIONS_PICTURE:
                watchStep3.onPermissionsResult(permissions, grantResults);
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Creates every fragment of the Bluetooth path, each through newInstance with the same device,
     * and fixes their order for onBackPressed. The first screen is shown as the root step.
     */
    private void buildATTAddDeviceFlow() {

        mWifiCheckingFragment = WifiCheckingFragment.newInstance(device);
        mPrimaryUserCheckingFragment = PrimaryUserCheckingFragment.newInstance(device);
        mPrimaryUserInfoFragment = PrimaryUserInfoFragment.newInstance(device);
        mIsATTAccountFragment = IsATTAccountFragment.newInstance(device);
        mPairDeviceFragment = PairDeviceFragment.newInstance(device);
        mSetupATTNumberSyncFragment = SetupATTNumberSyncFragment.newInstance(device);
        mSetupeSimFragment = SetupeSimFragment.newInstance(device);
        mUserProfileFragment = UserProfileFragment.newInstance(device);
        mContactGuestInfoFragment = ContactGuestInfoFragment.newInstance(device);
        mAddNewGuestFragment = AddNewGuestFragment.newInstance();
        mScanSmdpQrCodeFragment = ScanSmdpQrCodeFragment.Companion.newInstance();

        mAddDeviceFlow = new ArrayList<Fragment>();

        // In the isAttApp flavour, the Wi-Fi check screen leads the list only when Wi-Fi is on at
        // creation time; otherwise the pairing screen is first.
        if (FlavourUtil.isAttApp()) {
            if (mWifiManager.isWifiEnabled()) {
                // System Wifi is enabled, show the Wifi checking fragment
                mAddDeviceFlow.add(mWifiCheckingFragment);
            }

            mAddDeviceFlow.add(mPairDeviceFragment);
            mAddDeviceFlow.add(mIsATTAccountFragment);
            mAddDeviceFlow.add(mSetupATTNumberSyncFragment);
            mAddDeviceFlow.add(mSetupeSimFragment);
            mAddDeviceFlow.add(mUserProfileFragment);
            mAddDeviceFlow.add(mContactGuestInfoFragment);
            mAddDeviceFlow.add(mAddNewGuestFragment);

            // Sets up the number-sync screen with this activity's unique id and fixed values
            // before that screen is shown.
            mSetupATTNumberSyncFragment.InitializeAuth(mUniqueId, "ap2006", "2.0", "1");
        } else if (FlavourUtil.isOrbicApp()) {
            mAddDeviceFlow.add(mPairDeviceFragment);
            mAddDeviceFlow.add(mScanSmdpQrCodeFragment);
            mAddDeviceFlow.add(mSetupeSimFragment);
            mAddDeviceFlow.add(mUserProfileFragment);
            mAddDeviceFlow.add(mContactGuestInfoFragment);
            mAddDeviceFlow.add(mAddNewGuestFragment);
        }

        // The root step uses replace without the back stack, so going back from it ends the
        // activity.
        Fragment topFragment = mAddDeviceFlow.get(0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFragment, topFragment)
                .commit();
    }

    /**
     * Each of the following handlers stores an answer on the Bluetooth manager if needed and shows
     * the next screen, always with index 1.
     */
    public void nextAfterWifiChecking(View view) {
        advanceTo(mPairDeviceFragment, 1);
    }

    /**
     * Records the primary-user answer on the shared Bluetooth manager before moving to the account
     * question.
     */
    public void yesPrimaryUser(View view) {
        mBlueToothManager.setIsPrimaryUser(true);
        advanceTo(mIsATTAccountFragment, 1);
    }

    /**
     * A non-primary user first sees the primary user info screen, which then leads to the account
     * question or back to the map.
     */
    public void noPrimaryUser(View view) {
        mBlueToothManager.setIsPrimaryUser(false);
        advanceTo(mPrimaryUserInfoFragment, 1);
    }

    public void yesPrimaryUserInfo(View view) {
        advanceTo(mIsATTAccountFragment, 1);
    }

    public void noPrimaryUserInfo(View view) {
        // Go Back to Map!!!
        backToMap();
    }

    /**
     * Records the account answer. Yes leads to number sync; no goes straight to eSIM setup.
     */
    public void yesAttAccount(View view) {
        mBlueToothManager.setAttAccount(true);
        advanceTo(mSetupATTNumberSyncFragment, 1);
    }

    public void noAttAccount(View view) {
        mBlueToothManager.setAttAccount(false);
        advanceTo(mSetupeSimFragment, 1);
    }


    /**
     * Called after the Bluetooth connection gives the device's IMEI, activation code and eSIM
     * status. The back arrow is hidden, because the device is now paired.
     */
    public void nextAfterConnection(String imei, String activationCode, String eSimStatus) {
        device.setImei(imei);
        device.setActivationCode(activationCode);

        hideToolbarIcon();

        Timber.tag(TAG).i("nextAfterConnection() - eSimStatus: %s", eSimStatus);

        // A known SMDP address skips straight to eSIM setup, before the eSIM status is looked at.
        if (mBlueToothManager.getSMDP() != null) {
            Timber.tag(TAG).i("SMDP found, skip to esim setup screen. %s", mBlueToothManager.getSMDP());
            SetupATTNumberSyncCompleted();
            return;
        }

        // Skip SMDP server
        if (eSimStatus.equals("1")) {

            // With eSimStatus "1", a non-empty activation code goes straight to the user profile.
            // An empty one is only logged, and the wizard stays on the current screen.
            if (activationCode.isEmpty()) {
                Timber.e("nextAfterConnection() - eSim is activated but no activation code found");
            } else {
                SetupeSimCompleted(activationCode);
            }
            return;
        }

        // Otherwise the next screen depends on the build flavour: the account question for
        // isAttApp, the SMDP QR scanner for isOrbicApp.
        if (FlavourUtil.isAttApp()) {
            advanceTo(mIsATTAccountFragment, 1);
        } else if (FlavourUtil.isOrbicApp()) {
            advanceTo(mScanSmdpQrCodeFragment, 1);
        }
    }

    public void OkATTNumberSync() {
        advanceTo(mSetupATTNumberSyncFragment, 1);
    }

    /**
     * Skipping number sync works only when the Bluetooth manager already holds an activation code;
     * without one the tap does nothing.
     */
    public void SkipATTNumberSync(View view) {
        String activationCode = mBlueToothManager.getActivationCode();
        if (TextUtils.isEmpty(activationCode) == false) {
            SetupeSimCompleted(activationCode);
        }
    }

    /**
     * Stores the IMEI returned by number sync and moves on to eSIM setup.
     */
    public void SetupATTNumberSyncCompleted(String imei) {
        device.setImei(imei);
        advanceTo(mSetupeSimFragment, 1);
    }

    // Used when an SMDP address is already known
    public void SetupATTNumberSyncCompleted() {
        advanceTo(mSetupeSimFragment, 1);
    }

    /**
     * Stores the final activation code and opens the user profile screen, the last step before
     * registration.
     */
    public void SetupeSimCompleted(String activationCode) {
        device.setActivationCode(activationCode);
        advanceTo(mUserProfileFragment, 1);
    }

    /**
     * Copies the profile screen's values onto the device and registers it. After success it
     * notifies the watch over Bluetooth and creates default goals. Any failure is shown on the
     * profile screen.
     */
    public void nextUserProfile() {

        String firstName = mUserProfileFragment.getFirstName();
        String lastName = mUserProfileFragment.getLastName();
        Date birth = mUserProfileFragment.getBirthDate();
        int gender = mUserProfileFragment.getGender();
        Bitmap photo = mUserProfileFragment.getPhoto();

        device.setFirstName(firstName);
        device.setLastName(lastName);
        device.setBirthDate(birth);
        device.setProfileType(gender);

        // The photo from the profile screen is always encoded, unlike RegisterDevice, which checks
        // for a bitmap first.
        String base64Image = ImageUploaderUtil.toBase64(photo);
        device.setPhoto(base64Image);

        // A missing birth date is sent as null instead of failing, for example 1,700,000,000,123
        // ms becomes 1,700,000,000 seconds.
        Long birthdate = null;
        if (device.getBirthDate() != null) {
            birthdate = (device.getBirthDate().getTime() / 1000L);
        }

        DeviceIMEIRegisterRequest request = new DeviceIMEIRegisterRequest(
                device.getFirstName()
                , device.getLastName()
                , birthdate
                , device.height
                , device.weight
                , device.getProfileType()
                , null
                , device.getActivationCode()
                , device.getPhoto()
                , device.getImei()
                , device.getGsmNumber()
                , device.getFirstName()
        );

        mCompositeDisposable.add(
                deviceService.registerDeviceWithImei(request)
                        .subscribe(r -> {
                            if (r.isSuccessful() && r.getData() != null) {

                                int deviceId = r.getData().getId();
                                device.setId(deviceId);
                                imageService.clearAllImages();
                                ((RalsaToApplication) this.getApplication()).setRegistrationDevice(device);
                                // The pairing-succeeded message goes over Bluetooth only after the
                                // server has assigned an id.
                                mBlueToothManager.sendPairingSucceededMessage();

                                setupDeviceGoals(deviceId);
                            } else {
                                Timber.e("Error in nextUserProfile(): %s", r.getMessage());
                                mUserProfileFragment.showError();
                            }
                        }, e -> {
                            Timber.e("Error in nextUserProfile(): %s", e.getMessage());
                            mUserProfileFragment.showError();
                        })
        );
    }

    /**
     * Creates the default goals for the new device: 10,000 steps and zero weight-loss and exercise
     * progress. Only a successful update moves on to the guest contact question.
     */
    private void setupDeviceGoals(int deviceId) {
        Float weightLossProgress = 0f;
        Float exerciseProgress = 0f;
        int stepsGoal = 10000;
        Goals goals = new Goals(stepsGoal, weightLossProgress, exerciseProgress, 0);
        mCompositeDisposable.add(
                leaderboardService.updateGoals(deviceId, goals)
                        .subscribe(rGoals -> {
                            if (rGoals.isSuccessful()) {
                                Timber.i("Goals updated successfully");
                                Timber.d("advance to ContactGuestInfoFragment");
                                advanceTo(mContactGuestInfoFragment, 1);
                            } else {
                                Timber.e("Goals update failed");
                                mUserProfileFragment.showError();
                            }
                        }, e -> {
                            Timber.e("Goals update failed");
                            mUserProfileFragment.showError();
                        })
        );
    }

    /**
     * Each of the remaining handlers ends the wizard with backToMap.
     */
    public void exitUserProfile(View view) {
        // Go Back to Map!!!
        backToMap();
    }

    public void yesContactGuestInfo(View view) {
        advanceTo(mAddNewGuestFragment, 1);
    }

    public void noContactGuestInfo(View view) {
        // Go Back to Map!!!
        backToMap();
    }

    public void saveAddNewGuest(View view) {
        // Go Back to Map!!!
        backToMap();
    }

    public void cancelAddNewGuest(View view) {
        // Go Back to Map!!!
        backToMap();
    }

    /**
     * Opens the map and finishes. The new device id is added only when registration has assigned
     * one, so an exit before registration opens the map without it.
     */
    private void backToMap() {
        Intent intent = new Intent(this, MapActivity.class);

        if (device.getId() != null) {
            intent.putExtra("DeviceAdded", device.getId());
        }

        startActivity(intent);
        finish();
    }

    /**
     * Uses ACTION_CALL, which places the call directly without showing the dialer first and so
     * needs the call permission asked for under request code 103.
     */
    public void contactSupport() {
        Intent intentSupport = new Intent(Intent.ACTION_CALL);
        intentSupport.setData(Uri.parse("tel:+18005550100"));
        startActivity(intentSupport);
    }
}
