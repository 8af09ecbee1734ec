/*
 * Shows a card over the map for the selected device, or for every device when none is selected,
 * with its location, battery, address and a row of action buttons for messaging, calling, location
 * refresh, sound, turbo and lost mode. The host activity drives it through display(),
 * onGetSettings() and updatesCompleted(). Those calls set the device, settings and selection
 * fields that every button handler reads. A manual location refresh is tracked by a
 * shared-preferences flag, a list of pending devices and a 60-second timeout runnable; either
 * updatesCompleted or the timeout ends it. Call-status broadcasts are received only between
 * onResume and onPause, and they update the dialog stored by requestCallFromDevice.
 */
package com.ralsato.ui.map;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.api.error.FilipErrorList;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.CallService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.settings.DeviceSettingsService;
import com.ralsato.framework.settings.model.DeviceSettingsV2;
import com.ralsato.service.EmergencyService;
import com.ralsato.service.MapService;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.locationhistory.LocationHistoryActivity;
import com.ralsato.ui.message.MessageActivity;
import com.ralsato.ui.message.chat.MessageChatType;
import com.ralsato.ui.profile.Action;
import com.ralsato.ui.profile.ChildProfileActivity;
import com.ralsato.ui.safezone.SafeZoneActivity;
import com.ralsato.ui.settings.ContactListActivity;
import com.ralsato.ui.settings.WatchSettingsActivity;
import com.ralsato.ui.video.VideoCallReceiveActivity;
import com.ralsato.util.NetworkUtil;
import com.ralsato.util.GpsUtil;
import com.ralsato.util.PlayStoreReviewManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The host must be a MapActivity, because onSettingsUpdated casts getActivity() to that type.
 */
public class StatusCardFragment extends BaseFragment {
    /**
     * Bundle key under which onSaveInstanceState stores the device and onCreate reads it back, so
     * Device must stay Serializable.
     */
    private static final String KEY_THE_DEVICE = "Device";

    /**
     * Request code passed with the CALL_PHONE request in checkCallPermission, so a permission
     * result can be matched to the call button.
     */
    public static final int REQ_PERMISSIONS_CALL = 103;
    // Only 5 will be shown. No more handled.
    private static final Action[] WATCH_ACTIONS_GENERIC = {
            Action.SEND_MESSAGE,
            Action.CALL_WATCH,
            Action.REFRESH_LOCATION,
            Action.TURBO_MODE,
            Action.EMERGENCY_MODE
    };

    private static final Action[] WATCH_ACTIONS_GABB = {
            Action.CALL_WATCH,
            Action.SEND_MESSAGE,
            Action.PLAY_SOUND,
            Action.REFRESH_LOCATION
    };

    private static final Action[] TRACKER_ACTIONS = {
            Action.REFRESH_LOCATION,
            Action.TURBO_MODE
    };

    /**
     * This is the set that configureActionButtons installs. Entry i is drawn on button i+1, and
     * handleActionItem(i) reads the same index, so reordering it moves an icon and its action
     * together.
     */
    private static final Action[] WATCH_ACTIONS_COSMO = {
            Action.CALL_WATCH,
            Action.SEND_MESSAGE,
            Action.REFRESH_LOCATION,
            Action.PLAY_SOUND
    };

    @BindView(R.id.buttonCloseCard)
    ImageView mButtonCloseCard;
    @BindView(R.id.device_invalid_last_update)
    TextView txtInvalidLastUpdate;
    @BindView(R.id.device_location_source_container)
    View viewValidContainer;
    @BindView(R.id.device_location_source_invalid_container)
    View viewInvalidContainer;
    @BindView(R.id.device_location_source)
    ImageView imgLocationSource;
    @BindView(R.id.device_last_update)
    TextView txtLastUpdate;
    @BindView(R.id.device_battery_level)
    TextView txtBatteryLevel;
    @BindView(R.id.device_battery_indicator)
    TextView txtBatteryInd;
    @BindView(R.id.address_free_form)
    TextView txtAddrFreeForm;
    @BindView(R.id.status_card_container)
    LinearLayout layoutStatusCard;
    @BindView(R.id.device_accuracy)
    TextView txtDeviceAccuracy;

    /**
     * The icons inside each button container. The click handlers test these views' enabled state,
     * not the containers'.
     */
    @BindView(R.id.button_one)
    ImageView btnOne;
    @BindView(R.id.button_two)
    ImageView btnTwo;
    @BindView(R.id.button_three)
    ImageView btnThree;
    @BindView(R.id.button_four)
    ImageView btnFour;
    @BindView(R.id.button_five)
    ImageView btnFive;

    /**
     * Labels under each button, shown or hidden by displayExpandedCard.
     */
    @BindView(R.id.label_one)
    TextView lblOne;
    @BindView(R.id.label_two)
    TextView lblTwo;
    @BindView(R.id.label_three)
    TextView lblThree;
    @BindView(R.id.label_four)
    TextView lblFour;
    @BindView(R.id.label_five)
    TextView lblFive;

    /**
     * setLocateAnimation always hides the button-three bar and spins the icon itself while a
     * refresh runs.
     */
    @BindView(R.id.button_three_progress)
    ProgressBar btnThreeProgress;
    @BindView(R.id.button_four_progress)
    ProgressBar btnFourProgress;

    /**
     * Spacer after each button. configureButton shows or hides it together with the button before
     * it, so hidden buttons leave no gap.
     */
    @BindView(R.id.layout_space_button_two)
    LinearLayout linearSpaceButtonTwo;
    @BindView(R.id.layout_space_button_three)
    LinearLayout linearSpaceButtonThree;
    @BindView(R.id.layout_space_button_four)
    LinearLayout linearSpaceButtonFour;
    @BindView(R.id.layout_space_button_five)
    LinearLayout linearSpaceButtonFive;
    @BindView(R.id.layout_space_button_right)
    LinearLayout linearSpaceRight;

    @BindView(R.id.layout_button_one)
    ViewGroup linearlOne;
    @BindView(R.id.layout_button_two)
    ViewGroup linearlTwo;
    @BindView(R.id.layout_button_three)
    ViewGroup linearlThree;
    @BindView(R.id.layout_button_four)
    ViewGroup linearlFour;
    @BindView(R.id.layout_button_five)
    ViewGroup linearlFive;

    /**
     * Set through setStatusCardCallBack and may stay null, so every call through it is guarded.
     */
    private OnStatusCardCallback mStatusCardCallback;
    /**
     * Service fields are filled from the application's component when the fragment is constructed,
     * so the application object must already be set up by then.
     */
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private DeviceSettingsService settingsService = RalsaToApplication.getServiceComponent().getDeviceSettingService();

    private AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
    /**
     * Device the card is showing. It is null until display() runs or onCreate restores it, and
     * nearly every action reads it.
     */
    private Device theDevice;
    private Date theCurrentTime;
    /**
     * Local copy of the lost-mode state. onGetSettings seeds it from the settings, and
     * toggleLostMode flips it after a successful request.
     */
    private boolean isLost;
    /**
     * Null until onGetSettings accepts settings for the current device. toggleTurboMode does
     * nothing while it is null.
     */
    private DeviceSettingsV2 theSettings;
    /**
     * True when one device is selected. It decides whether messaging and refresh target that
     * device or all devices, and which buttons updateButtonsVisibility shows.
     */
    private boolean mbDeviceselected;

    // Alert dialog shown when toggling active tracking.
    private AlertDialog alertDialogActiveTracking;
    /**
     * True while a manual refresh is outstanding. Both the timeout runnable and updatesCompleted
     * act only while it is set.
     */
    private boolean mbManualRefreshLocation = false;
    /**
     * Devices whose refresh has not yet completed. When exactly one is left at timeout, the
     * failure dialog names that device.
     */
    private List<Device> mRefreshLocationDevicesList = new ArrayList<>();
    private Handler manualRefreshTimeoutHandler;
    private AlertDialog mAlertDialogUpdateLocation;
    /**
     * Filled by configureActionButtons and indexed by handleActionItem, so it stays null until an
     * initialized device has been displayed.
     */
    private Action[] actions;
    /**
     * Assigned only after requestCallFromDevice succeeds. The receiver ignores broadcasts while it
     * is null.
     */
    private AlertDialog callAlertDialog;
    private CallService callService = RalsaToApplication.getServiceComponent().getCallService();

    /**
     * Broadcast receiver for Call-related push notifications
     */
    private final BroadcastReceiver pushNotificationReceiver = new BroadcastReceiver() {
        // Accepted dismisses the call dialog. Declined rewrites its message to the declined text,
        // relabels the positive button to OK, and shows it again if hidden. The registered "ended"
        // action matches neither branch, so it changes nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("Call notification received: " + intent.getAction());
            String action = intent.getAction();
            // Returns early when no call is pending, so call broadcasts alone never open a dialog.
            if (callAlertDialog == null) {
                return;
            }
            if (action.equalsIgnoreCase("com.ralsato.pushnotifications.call.accepted")) {
                if (callAlertDialog.isShowing())
                    callAlertDialog.dismiss();
            } else if (action.equalsIgnoreCase("com.ralsato.pushnotifications.call.declined")) {
                // getResources() needs an attached fragment. That holds because the receiver is
                // registered only from onResume until onPause.
                callAlertDialog.setMessage(getResources().getString(R.string.call_declined_message));
                callAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.dialog_ok);
                if (!callAlertDialog.isShowing())
                    callAlertDialog.show();
            }
        }
    };

    /**
     * Restoring the device here lets onResume redraw the card before the host calls display()
     * again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            this.theDevice = (Device) savedInstanceState.getSerializable(KEY_THE_DEVICE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_status_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the @BindView fields. The close button then defers
        // to the activity's back handling.
        ButterKnife.bind(this, view);
        mButtonCloseCard.setOnClickListener(v -> getActivity().onBackPressed());
    }

    @Override
    public void onResume() {
        // After registering the receiver, onResume redraws the card when a device is known and
        // syncs the refresh button with the preference flag, so a refresh started earlier still
        // shows as running.
        super.onResume();
        registerPushNotificationsListener();
        this.theCurrentTime = new Date();
        if (null != this.theDevice) {
            display(this.theDevice);
        }
        updateButtonRefreshLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is registered exactly once
        // while the fragment is resumed.
        unregisterPushNotificationsListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while no device is known, and onCreate then leaves the field null.
        if (null != this.theDevice) {
            outState.putSerializable(KEY_THE_DEVICE, this.theDevice);
        }
    }

    /**
     * Each handler ignores taps while its icon is disabled and passes its zero-based position to
     * handleActionItem.
     */
    @OnClick(R.id.layout_button_one)
    public void handleButtonOne(View v) {
        if (btnOne.isEnabled())
            handleActionItem(0);

    }

    @OnClick(R.id.layout_button_two)
    public void handleButtonTwo(View v) {
        if (btnTwo.isEnabled())
            handleActionItem(1);
    }

    @OnClick(R.id.layout_button_three)
    public void handleButtonThree(View v) {
        if (btnThree.isEnabled())
            handleActionItem(2);
    }

    @OnClick(R.id.layout_button_four)
    public void handleButtonFour(View v) {
        if (btnFour.isEnabled())
            handleActionItem(3);

    }

    @OnClick(R.id.layout_button_five)
    public void handleButtonFive(View v) {
        if (btnFive.isEnabled())
            handleActionItem(4);
    }

    /**
     * Stores the device, even when it is null. An initialized device gets its buttons configured.
     * Otherwise displayButtonsSelected(false, ...) hides the device-specific buttons, and it does
     * nothing when the device is null.
     */
    public void display(Device theDevice) {
        this.theDevice = theDevice;
        this.theCurrentTime = new Date();
        if ((this.theDevice != null) && (this.theDevice.isInitialized())) {
            Timber.i("Device is initialized.");
            this.configureActionButtons();
        } else {
            Timber.i("Device is not initialized.");
            displayButtonsSelected(false, theDevice, null);
        }
    }

    /**
     * Records the selection flag, which later picks the messaging target and the refresh scope,
     * then reapplies button visibility for the current device.
     */
    public void displayButtonsSelected(boolean bSelected, Device device, DeviceSettingsV2 deviceSettings) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mbDeviceselected = bSelected;
        boolean bShutdown = false;
        if (deviceSettings != null)
            bShutdown = device.isShutdown();
        int nRefreshLocationProgress = sp.getInt("app.get_silent_location_update", 0);


        updateButtonsVisibility();
    }

    /**
     * Applies the enabled and selected states together, switching the icon tint and the label
     * colour between the enabled and disabled colours.
     */
    private void setStatusButtonEnableState(ImageView imgButton, TextView labelTextView, boolean isEnabled) {
        imgButton.setEnabled(isEnabled);
        imgButton.setSelected(isEnabled);
        imgButton.setImageTintList(ContextCompat.getColorStateList(getActivity(), isEnabled ? R.color.att_blue : R.color.button_disable_state));
        labelTextView.setTextColor(isEnabled ? getResources().getColor(R.color.button_enable_state, null) : getResources().getColor(R.color.button_disable_state, null));
    }

    // Hides the device-specific buttons when no single device is selected.
    private void updateButtonsVisibility() {
        // Returns when there is no device, because every rule below reads the device's role and
        // permission.
        if (theDevice == null) return;
        boolean locationPermission = theDevice.getLocationPermission();
        if (mbDeviceselected) {
            // Rules when a device is selected: trackers hide button one, guests hide button four
            // and its spacer, and buttons three and four also need location permission. For
            // example, a guest with permission shows buttons one to three.
            linearlOne.setVisibility(theDevice.isTracker() ? View.GONE : View.VISIBLE);
            linearSpaceButtonFour.setVisibility(!theDevice.isGuest() ? View.VISIBLE : View.GONE);
            linearlTwo.setVisibility(View.VISIBLE);
            linearSpaceButtonTwo.setVisibility(View.VISIBLE);
            linearlThree.setVisibility(locationPermission ? View.VISIBLE : View.GONE);
            linearlFour.setVisibility(!theDevice.isGuest() && locationPermission ? View.VISIBLE : View.GONE);
        } else {
            // Button three is left alone here, so with no device selected the refresh button stays
            // reachable and refreshes the whole device list.
            linearlOne.setVisibility(View.GONE);
            linearlFour.setVisibility(View.GONE);
            linearSpaceButtonFour.setVisibility(View.GONE);
            linearlTwo.setVisibility(View.GONE);
            linearSpaceButtonTwo.setVisibility(View.GONE);
        }
    }

    public void displayExpandedCard(boolean isExpanded) {
        // For guests only the first three labels are toggled, and labels four and five keep
        // whatever visibility they had.
        if (theDevice != null && theDevice.isGuest()) {
            lblOne.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            lblTwo.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            lblThree.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        } else {
            lblOne.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            lblTwo.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            lblThree.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            lblFour.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            lblFive.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called only from display() with an initialized device, so the device is non-null here.
     */
    private void configureActionButtons() {
        linearSpaceButtonFive.setVisibility(!theDevice.isGuest() ? View.VISIBLE : View.GONE);
        linearlFive.setVisibility(!theDevice.isGuest() ? View.VISIBLE : View.GONE);
        linearlFive.setVisibility(View.GONE);

        actions = WATCH_ACTIONS_COSMO;

        // Each button is paired with the spacer that follows it.
        configureButton(actions[0], btnOne, lblOne, true, linearlOne, linearSpaceButtonTwo);
        configureButton(actions[1], btnTwo, lblTwo, true, linearlTwo, linearSpaceButtonThree);
        configureButton(actions[2], btnThree, lblThree, true, linearlThree, linearSpaceButtonFour);
        configureButton(actions[3], btnFour, lblFour, true, linearlFour, linearSpaceButtonFive);

        // The visibility pass runs after configureButton, so the guest, tracker and permission
        // rules override the VISIBLE it set.
        updateButtonsVisibility();
        updateButtonRefreshLocation();
    }

    private void handleActionItem(int index) {
        // Maps the tapped position through the actions array. Action kinds with no case fall to
        // the toast below.
        Action action = actions[index];
        switch (action) {
            case SEND_MESSAGE:
                handleMessaging();
                break;
            case CALL_WATCH:
                makeDirectCallToDevice();
                break;
            case REFRESH_LOCATION:
                refreshDeviceLocation(theDevice);
                break;
            case EMERGENCY_MODE:
                toggleLostMode();
                break;
            case PLAY_SOUND:
                playSound(theDevice);
                break;
            case TURBO_MODE:
                // No marker is known from a card button, so the turbo callback receives null.
                toggleTurboMode(null);
                break;
            case CONTACTS:
                startActivity(new Intent(getActivity(), ContactListActivity.class));
                break;
            case LOCATION_HISTORY: {
                Intent intentLocationHistory = new Intent(getActivity(), LocationHistoryActivity.class);
                intentLocationHistory.putExtra("device", theDevice);
                startActivity(intentLocationHistory);
                break;
            }
            case SETTINGS: {
                Intent watchSettings = new Intent(getActivity(), WatchSettingsActivity.class);
                watchSettings.putExtra(WatchSettingsActivity.EXTRA_DEVICE,  theDevice);
                startActivity(watchSettings);
                break;
            }
            case SAFEZONE: {
                Intent safezone = new Intent(getActivity(), SafeZoneActivity.class);
                safezone.putExtra(SafeZoneActivity.EXTRA_DEVICE, theDevice);
                startActivity(safezone);
                break;
            }
            case MAP: {
                // Finishes the host activity instead of opening a new screen.
                getActivity().finish();
                break;
            }
            case DASHBOARD: {
                Intent dashboard = new Intent(getActivity(), ChildProfileActivity.class);
                dashboard.putExtra("device", theDevice);
                startActivity(dashboard);
                break;
            }
            default:
                Toast.makeText(getActivity(), "Not implemented.", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Play a sound on the device
     */
    void playSound(Device device) {
        if (device != null && device.isShutdown()) {
            deviceOffLineDialog();
        } else {
            showDialogFindWatch(getActivity(), device);
            if (device != null) {
                // Added to the inherited compositeDisposable, so onDestroy disposes the request if
                // it is still running.
                compositeDisposable.add(this.deviceService.findMyWatch(device.getId()).subscribe(
                    deviceOrBaseResponse -> {
                        if (deviceOrBaseResponse.isSuccessful()) {
                            Timber.i("EventToWatch result: true, Message: " + deviceOrBaseResponse.getMessage() + ", Status=" + deviceOrBaseResponse.getStatus());
                        } else {
                            Timber.i("EventToWatch result: false, Message: " + deviceOrBaseResponse.getMessage() + ", Status=" + deviceOrBaseResponse.getStatus());
                        }
                    },
                    throwable -> Timber.i("EventToWatch failed:" + FilipErrorList.newInstance(throwable).toString())
                ));
            }
        }
    }

    /**
     * A running refresh disables button three and spins its icon. The progress bar is hidden in
     * both states.
     */
    private void setLocateAnimation(boolean animate) {
        btnThree.setEnabled(!animate);
        btnThreeProgress.setVisibility(View.GONE);
        if (animate) {
            startInfiniteSpinAnimation(btnThree);
        } else {
            stopInfiniteSpinAnimation(btnThree);
        }
    }

    private void startInfiniteSpinAnimation(ImageView imageView) {
        // Each 360-degree turn lasts 1000 ms, and its end action starts the next turn, giving a
        // continuous spin. cancel() in stopInfiniteSpinAnimation stops the chain wherever the
        // rotation is.
        imageView.animate().rotationBy(360).setDuration(1000).withEndAction(() -> startInfiniteSpinAnimation(imageView));
    }

    private void stopInfiniteSpinAnimation(ImageView imageView) {
        imageView.animate().cancel();
    }

    /**
     * Handle messaging.
     */
    public void handleMessaging() {
           deviceService.getDeviceList();
        if (!mbDeviceselected)
        {
            if (isConnected(getActivity())) {
                Intent messageActivityIntent = new Intent(getActivity(), MessageActivity.class);
                startActivity(messageActivityIntent);
            } else {
                showNoConnectionDialog();
            }
            return;
        }

        // Device type codes are read from integer resources and compared with getType().
        int nSeniorDevice = getResources().getInteger(R.integer.senior_watch_device_type);
        int nTabletDevice = getResources().getInteger(R.integer.tablet_device_type);
        int nKidDevice = getResources().getInteger(R.integer.kid_watch_device_type);

        if (theDevice.getType() == nSeniorDevice) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            // smsto: with the device's GSM number makes ACTION_SENDTO open a text-message composer
            // addressed to the watch.
            sendIntent.setData(Uri.parse("smsto:" + theDevice.getGsmNumber()));
            startActivity(sendIntent);
        } else if (theDevice.getType() == nTabletDevice || theDevice.getType() == nKidDevice) {
            Intent sendIntent = new Intent(getActivity(), MessageActivity.class);
            sendIntent.putExtra("chat_id", theDevice.getId());
            // The chat screen is opened on the device's own thread, keyed by its id and the DEVICE
            // chat type.
            sendIntent.putExtra("chat_type", MessageChatType.DEVICE);
            startActivity(sendIntent);
        }
    }

    /**
     * The parameter shadows the field, and handleActionItem passes the field. The steps are:
     * dismiss any old prompt, mark a refresh as running, enqueue the target devices, raise the
     * preference flag, arm the timeout, update the button, and optionally show the prompt.
     */
    void refreshDeviceLocation(Device theDevice) {
        if (null != mAlertDialogUpdateLocation && mAlertDialogUpdateLocation.isShowing())
            mAlertDialogUpdateLocation.dismiss();
        Timber.i("refreshDeviceLocation with device #" + theDevice.getId() + " (AppRate)");
        mAlertDialogUpdateLocation = null;

        mbManualRefreshLocation = true;
        // Clearing first keeps devices from an earlier refresh from keeping this one pending.
        mRefreshLocationDevicesList.clear();
        if (mbDeviceselected) {
            startRefreshForDevice(theDevice);
        } else {
            startRefreshForList(deviceService.getDeviceList());
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Flag value 1 makes updateButtonRefreshLocation spin and disable button three. The
        // timeout and updatesCompleted set it back to 0.
        sp.edit().putInt("app.get_silent_location_update", 1).apply();

        manualRefreshTimeoutHandler = new Handler(getActivity().getMainLooper());
        // Runs the timeout on the main looper after 60,000 ms, so the failure dialog is created on
        // the UI thread.
        manualRefreshTimeoutHandler.postDelayed(manualRefreshLocationRunnable, TimeUnit.SECONDS.toMillis(60));

        updateButtonRefreshLocation();


        // When the user ticks the switch in the prompt, the stored preference becomes false, and
        // later refreshes skip the dialog.
        boolean isPrompt = preferencesManager.isRefreshLocationPrompt();
        if (isPrompt) {
            LayoutInflater factory = getActivity().getLayoutInflater();
            final View location_dialog_view = factory.inflate(R.layout.dialog_custom_refresh_location, getActivity().findViewById(R.id.dialog_layout_root));

            mAlertDialogUpdateLocation = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.refresh_location_updating_title)
                    .setMessage(R.string.refresh_location_updating)
                    .setView(location_dialog_view)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, (dialog, whichButton) -> {
                        SwitchCompat turnOffAlert = location_dialog_view.findViewById(R.id.SwitchTurnOffPrompt);
                        if (turnOffAlert != null) {
                            preferencesManager.setRefreshLocationPrompt(!turnOffAlert.isChecked());
                            Timber.i("Refresh Location Prompt = " + preferencesManager.isRefreshLocationPrompt());

                        }
                        dialog.dismiss();
                    }).create();

            mAlertDialogUpdateLocation.show();
        } else {
            Timber.i("Refresh Location Prompt is disabled.");
        }


    }

    /**
     * The device is added to the pending list before the service starts, so a fast completion can
     * still find and remove it.
     */
    private void startRefreshForDevice(Device device) {
        Timber.i("Starts Manual refresh for device #" + device.getId() + " (AppRate)");
        mRefreshLocationDevicesList.add(device);
        MapService.startRefresh(getActivity(), device.getId());
    }

    /**
     * An empty collection starts nothing and leaves the list empty. The timeout then shows the
     * all-devices message, since the size is not 1.
     */
    private void startRefreshForList(Collection<Device> devices) {
        for (Device device : devices) {
            startRefreshForDevice(device);
        }
    }

    /**
     * A null name selects the generic all-devices message. Otherwise the name is formatted into
     * the single-device message.
     */
    private void showLocationRefreshFailedDialog(String familyMemberName) {
        AlertDialog.Builder refreshFailedDialog = new AlertDialog.Builder(getActivity());
        refreshFailedDialog.setTitle(R.string.refresh_location_failed_title);
        if (familyMemberName == null) {
            refreshFailedDialog.setMessage(R.string.refresh_location_failed_message_all);
        } else {
            refreshFailedDialog.setMessage(this.getString(R.string.refresh_location_failed_message, familyMemberName));
        }
        refreshFailedDialog.setPositiveButton(R.string.dialog_ok, (dialog, id) -> dialog.dismiss());

        AlertDialog alert = refreshFailedDialog.create();
        alert.show();
    }


    // Manual Refresh Location Runnable.
    private Runnable manualRefreshLocationRunnable = () -> {

        // Does nothing once updatesCompleted has already ended the refresh, in case the callback
        // was not removed in time.
        if (mbManualRefreshLocation) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sp.edit().putInt("app.get_silent_location_update", 0).apply();
            mbManualRefreshLocation = false;
            updateButtonRefreshLocation();
            Timber.e("Time out Manual Refresh Location. (AppRate)");
            // Example: three devices refreshed and one still pending gives a message naming that
            // device. Two still pending gives the generic message.
            if (mRefreshLocationDevicesList.size() == 1)
                showLocationRefreshFailedDialog(mRefreshLocationDevicesList.get(0).getFirstName());
            else
                showLocationRefreshFailedDialog(null);
            mRefreshLocationDevicesList.clear();
        }
    };


    /**
     * Removes only the first device with a matching id, by position. It returns right after the
     * removal, so the for-each loop never continues over the changed list.
     */
    private void removeFromLocationDevicesList(int nDeviceId) {
        if (mRefreshLocationDevicesList == null || mRefreshLocationDevicesList.size() <= 0)
            return;

        int nCount = 0;
        for (Device device : mRefreshLocationDevicesList) {
            if (device.getId().compareTo(nDeviceId) == 0) {
                mRefreshLocationDevicesList.remove(nCount);
                return;
            }
            nCount++;
        }
    }

    /**
     * An id of -1 ends the whole refresh at once. A positive id removes that device. Example: with
     * devices 5 and 7 pending, (5) leaves 7 pending, and then (7) empties the list and finishes.
     */
    public void updatesCompleted(int nDeviceId) {

        // Every id except -1 clears the preference flag right away, even when no manual refresh is
        // running. For -1 the flag is cleared in the completion block below.
        if (nDeviceId != -1) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sp.edit().putInt("app.get_silent_location_update", 0).apply();
        }

        if (!mbManualRefreshLocation)
            return;

        if (nDeviceId > 0)
            removeFromLocationDevicesList(nDeviceId);

        // The completion block dismisses the prompt, cancels the timeout, clears the running flag
        // and the preference, notifies the review manager and resets the button. The review hook
        // runs only here, never on timeout.
        if (mRefreshLocationDevicesList.isEmpty() || nDeviceId == -1){

            if (null != mAlertDialogUpdateLocation && mAlertDialogUpdateLocation.isShowing())
                mAlertDialogUpdateLocation.dismiss();
            mAlertDialogUpdateLocation = null;
            if (manualRefreshTimeoutHandler != null)
            {
                manualRefreshTimeoutHandler.removeCallbacks(manualRefreshLocationRunnable);
                Timber.i("Manual refresh time out removed (AppRate)");
            }

            mbManualRefreshLocation = false;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sp.edit().putInt("app.get_silent_location_update", 0).apply();
            new PlayStoreReviewManager(getActivity()).onManualRefresh();
            updateButtonRefreshLocation();
        }
    }

    /**
     * Does nothing until settings are loaded. The request asks for the opposite of the current
     * active-tracking state. On success it stores the new settings, informs the host and the
     * callback, and marks button four selected to match.
     */
    public void toggleTurboMode(Marker marker) {

        if (theSettings == null)
            return;

        if (preferencesManager.isTrackingModeAlert()) {
            int nTextResourceId =  theSettings.isActiveTrackingEnabled() ? R.string.device_turbo_mode_disable : R.string.device_turbo_mode_enable;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater factory = getActivity().getLayoutInflater();
            // Inflated with no parent because the dialog supplies the container when setView
            // attaches it.
            final View turnOffAlertDialog = factory.inflate(R.layout.layout_active_tracking_dialog, null);

            alertDialogBuilder.setView(turnOffAlertDialog);
            alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertDialogBuilder.setPositiveButton(R.string.device_turbo_mode_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reads the switch from the most recently created active-tracking dialog,
                    // which is the one holding this button.
                    SwitchCompat turnOffSwitch = alertDialogActiveTracking.findViewById(R.id.TurnOff_Alert);
                    if (turnOffSwitch != null) {
                        preferencesManager.setTrackingModeAlert(!turnOffSwitch.isChecked());
                    }
                    dialog.cancel();
                    compositeDisposable.add(settingsService.toggleActiveTracking(theDevice.getId(), theSettings, !theSettings.isActiveTrackingEnabled(), theDevice.getType()).subscribe(
                            result -> {
                                onSettingsUpdated(theDevice, result);
                                if (mStatusCardCallback != null) {
                                    mStatusCardCallback.onTurboModeChange(theDevice, marker, result.isActiveTrackingEnabled());
                                }
                                btnFour.setSelected(result.isActiveTrackingEnabled());
                            }));

                }

            });

            TextView txtMessage = turnOffAlertDialog.findViewById(R.id.TextView_Message);
            if (txtMessage != null)
                txtMessage.setText(nTextResourceId);
            alertDialogActiveTracking = alertDialogBuilder.create();
            alertDialogActiveTracking.show();
            // AlertDialog.getButton returns the buttons only after show(), which is why these
            // calls come after it.
            alertDialogActiveTracking.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
            alertDialogActiveTracking.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
            SwitchCompat turnOffSwitch = alertDialogActiveTracking.findViewById(R.id.TurnOff_Alert);
            if (turnOffSwitch != null) {
                // The preference is saved as soon as the switch changes, so the choice sticks even
                // if the dialog is cancelled. The positive button writes it again.
                turnOffSwitch.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        preferencesManager.setTrackingModeAlert(!isChecked);
                    }
                });
            }
        } else {
            // With the alert turned off, the same toggle request is sent without confirmation.
            compositeDisposable.add(settingsService.toggleActiveTracking(theDevice.getId(), theSettings, !theSettings.isActiveTrackingEnabled(), theDevice.getType()).subscribe(
                    result -> {
                        onSettingsUpdated(theDevice, result);
                        if (mStatusCardCallback != null) {
                            mStatusCardCallback.onTurboModeChange(theDevice, marker, result.isActiveTrackingEnabled());
                        }
                        btnFour.setSelected(result.isActiveTrackingEnabled());
                    }));
        }
    }

    /**
     * The requested value is the opposite of isLost, and isLost flips only when the request
     * succeeds. So two taps before a reply both request the same state.
     */
    private void toggleLostMode() {
        compositeDisposable.add(settingsService.toggleLostMode(theDevice.getId(), theSettings, !isLost).subscribe(
                result -> {
                    isLost = !isLost;
                    Toast.makeText(getActivity(), isLost ? "Enabled Lost Mode" : "Disabled Lost Mode", Toast.LENGTH_SHORT).show();
                    btnFive.setSelected(isLost);
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends in-flight requests. The timeout is removed so the runnable cannot run
        // after the fragment is destroyed.
        compositeDisposable.dispose();
        if (manualRefreshTimeoutHandler != null) {
            manualRefreshTimeoutHandler.removeCallbacks(manualRefreshLocationRunnable);
        }
    }

    /**
     * Airplane mode is checked before connectivity. Turning emergency mode off happens
     * immediately, while turning it on waits for confirmation. Both paths update the local device,
     * the service, button five and the callback.
     */
    private void toggleEmergencyMode() {

        if (NetworkUtil.isAirPlaneMode(getActivity())) {
            showAirPlaneModeDialog();
        } else if (isConnected(getActivity())) {
            if (theDevice.isEmergencyMode()) {
                theDevice.setEmergencyMode(false);
                EmergencyService.stopEmergency(getActivity(), theDevice.getId());
                btnFive.setSelected(false);
                if (mStatusCardCallback != null) {
                    mStatusCardCallback.onEmergencyModeChange(theDevice, null, false);
                }
            } else {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.enable_emergency_mode_title)
                        .setMessage(R.string.enable_emergency_mode)
                        .setCancelable(true)
                        .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel())
                        .setPositiveButton(R.string.yes, (dialog, id) -> {
                            theDevice.setEmergencyMode(true);
                            EmergencyService.startEmergency(getActivity(), theDevice);
                            btnFive.setSelected(true);
                            if (mStatusCardCallback != null) {
                                mStatusCardCallback.onEmergencyModeChange(theDevice, null, true);
                            }
                        }).create().show();
            }
        } else {
            showNoConnectionDialog();
        }
    }

    /**
     * Opens the location-information page in a browser, with the selected language inserted into
     * the URL resource.
     */
    @OnClick(R.id.unavailable_container)
    public void handleUnavailable() {
        String locale = preferencesManager.getSelectedLanguage();
        String url = getActivity().getString(R.string.url_current_location_info, locale);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    /**
     * Settings are dropped when no device is shown or the ids differ. For example, settings for
     * device 9 that arrive while device 4 is shown are ignored. The card becomes visible only when
     * settings are accepted.
     */
    public void onGetSettings(Device device, DeviceSettingsV2 settings) {
        if ((this.theDevice == null) || (settings == null) || (device == null) || (device.getId().compareTo(this.theDevice.getId()) != 0))
            return;

        this.isLost = settings.isLostModeEnabled();
        // Settings can arrive before the views are bound, hence the null check.
        if (this.btnFive != null)
            this.btnFive.setSelected(isLost);
        this.theSettings = settings;
        this.populate();
        this.showStatusCard();
    }

    /**
     * The cast means the host must be MapActivity. Otherwise this throws ClassCastException after
     * a successful toggle.
     */
    private void onSettingsUpdated(Device device, DeviceSettingsV2 settings) {
        this.theSettings = settings;
        ((MapActivity) getActivity()).onSettingsUpdated(device, settings);
    }

    private void populate() {
        // Only a valid device shows the location block. Otherwise the unavailable container is
        // shown instead.
        if ((this.theDevice != null) && (this.theDevice.isValid())) {
            displayLocationAvailable();
        } else {
            displayLocationUnavailable();
        }
    }

    private void displayLocationAvailable() {
        this.viewValidContainer.setVisibility(View.VISIBLE);
        this.viewInvalidContainer.setVisibility(View.GONE);
        this.txtLastUpdate.setText(getRelativeTime(theDevice.getGpsDate()));
        this.txtBatteryLevel.setText(getString(R.string.device_battery_percent, theDevice.getBatteryLevel()));
        // Clears the previous address first, so a failed lookup leaves the field blank rather than
        // showing the last device's address.
        this.txtAddrFreeForm.setText(null);
        // The address is looked up asynchronously and delivered on the main thread. A non-empty
        // city is appended after a comma. On error only a log line is written.
        compositeDisposable.add(GpsUtil.getAddressFromLocationObservable(getActivity(), new GpsUtil.DeviceAddress(), theDevice.getLatitude(), theDevice.getLongitude())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> txtAddrFreeForm.setText(TextUtils.isEmpty(address.getCity()) ? address.getAddress() : address.getAddress() + ", " + address.getCity()),
                        error -> Timber.i("No address for device #%d", theDevice.getId())));
    }

    private void displayLocationUnavailable() {
        this.viewValidContainer.setVisibility(View.GONE);
        this.viewInvalidContainer.setVisibility(View.VISIBLE);
    }

    private CharSequence getLastUpdatedTime(Date lastTimeReport) {
        // The boolean is DateUtils' withPreposition flag, which selects phrasing suitable after a
        // preposition.
        return DateUtils.getRelativeTimeSpanString(getActivity(), lastTimeReport.getTime(), true);
    }

    /**
     * Past or current timestamps give an abbreviated relative span with a 0 ms minimum resolution,
     * so a fix five minutes old reads as minutes ago. A timestamp later than the phone's clock
     * shows the "now" string instead.
     */
    private CharSequence getRelativeTime(Date date) {
        Date nowDate = new Date();
        if (date.getTime() <= nowDate.getTime()) {
            return DateUtils.getRelativeTimeSpanString(date.getTime(),
                    nowDate.getTime(),
                    0,
                    DateUtils.FORMAT_ABBREV_RELATIVE);
        } else {
            return getString(R.string.device_time_now);
        }
    }

    public void showStatusCard() {
        layoutStatusCard.setVisibility(View.VISIBLE);
    }

    private void hideStatusCard() {
        layoutStatusCard.setVisibility(View.GONE);
    }

    /**
     * Hides the container and its spacer when disabled, or for a guest's turbo button. Otherwise
     * it shows them and loads the icon and title stored on the Action.
     */
    private void configureButton(Action action, ImageView actionButton, TextView label, boolean enable, ViewGroup relativeLayout, LinearLayout linearLayout) {
        if (!enable || (action == Action.TURBO_MODE && theDevice.isGuest())) {
            relativeLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            actionButton.setImageResource(action.iconResourceId);
            label.setText(action.titleId);
        }
    }

    private void updateButtonRefreshLocation() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Only the stored value 1 counts as running. A missing key defaults to 0.
        boolean bRunning = sp.getInt("app.get_silent_location_update", 0) == 1;
        setLocateAnimation(bRunning);
        
		// Disabling the clickable container means the @OnClick handler does not fire, so a refresh
		// cannot be started twice while one is running.
		linearlThree.setEnabled(!bRunning);
    }

    /**
     * Dial the device
     */
    private void dialDevice() {
        Intent dialIntent = new Intent(Intent.ACTION_CALL);
        dialIntent.setData(Uri.parse("tel:" + theDevice.getGsmNumber()));
        startActivity(dialIntent);
    }

    /**
     * Initialize and register push notification listener
     */
    private void registerPushNotificationsListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralsato.pushnotifications.call.accepted");
        intentFilter.addAction("com.ralsato.pushnotifications.call.declined");
        intentFilter.addAction("com.ralsato.pushnotifications.call.ended");
        ContextCompat.registerReceiver(requireContext(), pushNotificationReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Unregister previously registered push notification listener
     */
    private void unregisterPushNotificationsListener() {
        // Must pair with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(this.pushNotificationReceiver);
    }

    /**
     * Request a call from the device.
     */
    private void requestCallFromDevice(AlertDialog alertDialog) {
        int deviceId = theDevice.getId();

        alertDialog.setMessage(String.format(getResources().getString(R.string.call_connecting_message), theDevice.getFirstName()));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(null);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(getResources().getString(R.string.dialog_ok));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(null);

        compositeDisposable.add(callService.requestCallFromDevice(0, deviceId)
                .subscribe(s -> {
            callAlertDialog = alertDialog;
                    }, err -> {
            callAlertDialog = null;
            alertDialog.setMessage(String.format(getResources().getString(R.string.call_failed_message), theDevice.getFirstName()));
        }));
    }

    /**
     * With no device, it shows an information dialog. Tablets and kid watches get the call-type
     * sheet. Other devices are dialled directly once CALL_PHONE is granted.
     */
    void makeDirectCallToDevice() {

        if(theDevice==null) {
            new AlertDialog.Builder(getActivity())
                .setMessage(R.string.no_selected_device)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_ok, (dialog, id) -> {})
                .create()
                .show();
            return;
        }
        int nTabletDevice = getResources().getInteger(R.integer.tablet_device_type);
        int nKidDevice = getResources().getInteger(R.integer.kid_watch_device_type);

        if (theDevice.getType() == nTabletDevice || theDevice.getType() == nKidDevice) {
            // Passes whether the device is a kid watch, which changes what the sheet's voice
            // option does.
            showCallTypeBottomSheetDialog(String.valueOf(theDevice.getId()), nKidDevice == theDevice.getType());
            return;
        }

        if (checkCallPermission()) {
            dialDevice();
        }
    }

    /**
     * For a kid watch, the voice option dials the phone number. For a tablet, it opens the
     * video-call screen in audio mode. The video option always opens that screen in video mode.
     */
    public void showCallTypeBottomSheetDialog(String deviceId, boolean isKidWatchSelect) {

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_call_type, null);

        View ll_voice_call = dialogView.findViewById(R.id.ll_voice_call);
        ll_voice_call.setOnClickListener(view -> {
            if (!isKidWatchSelect) {
                startVideoCallActivity(deviceId, "audio");
                dialog.dismiss();
            } else {
                if (checkCallPermission()) {
                    dialDevice();
                }
                dialog.dismiss();
            }

        });

        View ll_video_call = dialogView.findViewById(R.id.ll_video_call);
        ll_video_call.setOnClickListener(view -> {
            startVideoCallActivity(deviceId, "video");
            dialog.dismiss();
        });

        View cancelButton = dialogView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.setContentView(dialogView);
        // The parent exists only after setContentView, so the transparent background is set
        // afterwards, letting the inflated layout's own shape show.
        View parent = (View) dialogView.getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }

    public void startVideoCallActivity(String deviceId,String callType){
        // The device id is passed as a string under user_id, and type is either audio or video.
        Intent callCenterIntent = new Intent(getActivity(), VideoCallReceiveActivity.class);
        callCenterIntent.putExtra("user_id", deviceId);
        callCenterIntent.putExtra("type", callType);
        startActivity(callCenterIntent);
    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it requests the permission
     * with an explanation and returns false, so the user must tap call again after granting.
     */
    private boolean checkCallPermission() {
        if (hasPermissions(new String[]{Manifest.permission.CALL_PHONE})) {
            return true;
        }

        String message = getString(R.string.status_card_call_phone_message);
        requestPermissions(message, REQ_PERMISSIONS_CALL, new String[]{Manifest.permission.CALL_PHONE});

        return false;
    }

    /**
     * The dialog's content views exist only after show(), so the text view is found afterwards.
     * Its {0} placeholder is replaced with the device's first name.
     */
    private void showDialogFindWatch(Activity activity, Device device) {
        LayoutInflater factory = activity.getLayoutInflater();
        final View rootView = factory.inflate(R.layout.dialog_find_watch, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.find_watch_confirmation_title)
                .setCancelable(false)
                .setView(rootView)
                .setPositiveButton(R.string.dialog_ok, (dialog, id) -> dialog.dismiss());

        AlertDialog alert = builder.create();
        alert.show();
        TextView textInfoView = alert.findViewById(R.id.Textview_info);
        if (textInfoView != null) {
            String txtMessage = getString(R.string.find_watch_confirmation_message);
            txtMessage = txtMessage.replace("{0}", device.getFirstName());
            textInfoView.setText(txtMessage);
        }
    }

    public void setStatusCardCallBack(OnStatusCardCallback callBack) {
        mStatusCardCallback = callBack;
    }

    /**
     * Lets the host react to mode changes on the map. The emergency path always passes a null
     * marker.
     */
    public interface OnStatusCardCallback {
        void onEmergencyModeChange(Device device, Marker marker, boolean enabled);

        void onTurboModeChange(Device device, Marker marker, boolean enabled);
    }
}
