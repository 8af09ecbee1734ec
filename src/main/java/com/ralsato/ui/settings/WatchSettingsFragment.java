/*
 * Shows and edits the settings of one device, passed in through the fragment arguments, for a host
 * activity that must implement Callbacks. Each onResume refetches the device and its settings.
 * launchSettingsFragment then pushes them into the views through updateUi, once both are present.
 * Switches, segment controls and the time-range dialogs write straight into the shared theSettings
 * object. Nothing reaches the server until the save button passes valide and update sends a
 * DeviceSettingsV3 translation; time ranges are edited in a DailyTimeFragment child dialog whose
 * answer returns through onFragmentResult under the request key it was shown with.
 */
package com.ralsato.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.api.model.ScheduledPower;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.settings.DeviceSettingsService;
import com.ralsato.framework.settings.model.DeviceSettingsV2;
import com.ralsato.framework.settings.model.DeviceSettingsV3;
import com.ralsato.framework.settings.model.SupportedLanguage;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.CommonDialogFragment;
import com.ralsato.ui.fota.FotaActivity;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.view.phonetext.PhoneText;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class WatchSettingsFragment extends BaseFragment implements FragmentResultListener {

    /**
     * Saved-state key for shownUpdateDialog, so a recreated fragment does not offer the firmware
     * update a second time.
     */
    private static final String BUNDLE_KEY_SHOWN_UPDATE_DIALOG = "shownUpdateDialog";

    /**
     * Request keys registered with the child fragment manager and passed to the dialog;
     * onFragmentResult switches on them to tell the daily tracking range from the scheduled power
     * range.
     */
    private static final String REQUEST_DAILYTIME = "100";
    private static final String REQUEST_SCHEDULED_POWER = "101";

    /**
     * Argument key for the serialized Device, prefixed with the class name; newInstance writes it
     * and onCreate reads it.
     */
    private static final String ARG_DEVICE = WatchSettingsFragment.class.getName() + ".theDevice";

    /**
     * Default hours used when no stored time parses: the daily tracking range uses 7 to 19, while
     * the scheduled power range uses the same pair reversed, 19 to 7.
     */
    private static final int DISPLAY_DEFAULT_START_HOUR = 7;
    private static final int DISPLAY_DEFAULT_END_HOUR = 19;

    /**
     * Host activity, cast in onCreate and cleared in onDetach; the request callbacks report
     * loading, ready, update, cancel and reset through it.
     */
    protected Callbacks callbacks;

    /**
     * Starts as the argument device and is replaced by the refetched device in onResume.
     */
    protected Device theDevice;
    /**
     * Loaded settings, edited in place by the view handlers and the dialog results, and sent as
     * they stand when saved.
     */
    protected DeviceSettingsV2 theSettings;
    /**
     * True once the firmware update prompt has been shown for this screen, kept across recreation
     * through the saved state.
     */
    private boolean shownUpdateDialog;
    /**
     * Starts true, so onCreateView can show owner-only views before onResume has read isGuest;
     * updateUi applies the real value afterwards.
     */
    private boolean bIsOwner = true;

    @BindView(R.id.automatic_updates)
    SwitchCompat buttonAutomaticUpdates;

    @BindView(R.id.automatic_updates_frequency)
    SegmentControl segmentControlUpdateFrequency;

    @BindView(R.id.daytime_only)
    SwitchCompat buttonDaytimeOnly;

    @BindView(R.id.turbo_mode)
    Switch buttonTurboMode;

    @BindView(R.id.turn_filip_off)
    Button buttonTurnFilipOff;

    @BindView(R.id.layoutLanguages)
    View languagesLayout;

    @BindView(R.id.separatorLanguages)
    View languagesSeparator;

    @BindView(R.id.spinnerLanguages)
    Spinner languagesSpinner;

    @BindView(R.id.mute_ringer)
    Switch buttonMuteRinger;

    @BindView(R.id.firmware_version)
    TextView textFirmwareVersion;

    @BindView(R.id.firmware_version_text)
    TextView textFirmwareVersionLabel;

    @BindView(R.id.watch_phone_number)
    TextView textwatch_phone_number;

    @BindView(R.id.btn_check_fw)
    Button btnCheckFw;

    @BindView(R.id.btn_factory_reset)
    Button btnFactoryReset;

    @BindView(R.id.text_warning_guest)
    TextView textGuest;

    @BindView(R.id.saveButton)
    Button saveButton;

    @BindView(R.id.textviewDailyFromTo)
    TextView textDailyFromTo;

    @BindView(R.id.textviewScheduledPowerFromTo)
    TextView scheduledPowerFromTo;

    @BindView(R.id.toggleScheduledPower)
    Switch scheduledPowerToggle;

    @BindView(R.id.layoutScheduledPower)
    View scheduledPowerLayout;

    @BindView(R.id.separatorScheduledPower)
    View scheduledPowerSeparator;

    @BindView(R.id.text_imei)
    TextView textImei;

    @BindView(R.id.language)
    TextView textLanguage;

    @BindView(R.id.watch_settings_location_title)
    View locationTitle;

    @BindView(R.id.watch_settings_location_layout)
    View locationSettingsLayout;

    @BindView(R.id.watch_settings_location_separator)
    View locationSettingsSeparator;

    @BindView(R.id.watch_settings_active_location_layout)
    View mActiveLocationLayout;

    @BindView(R.id.watch_settings_active_location_duration)
    SegmentControl mSegmentControlActiveLocationDuration;

    private Menu menu;
    private DeviceLanguageAdapter languagesAdapter;
    private CommonDialogFragment commonDialogFragment;

    /**
     * Services are read from the application-wide component when the fragment instance is
     * constructed.
     */
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private DeviceSettingsService settingsService = RalsaToApplication.getServiceComponent().getDeviceSettingService();
    private final AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();

    /**
     * Builds the fragment with the device serialized into its arguments; onCreate reads it back
     * under ARG_DEVICE, so instances need to be made here.
     */
    public static Fragment newInstance(Device device) {
        Bundle bd = new Bundle();
        bd.putSerializable(ARG_DEVICE, device);

        Fragment fragment = new WatchSettingsFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failing here means every later call on callbacks can rely on the activity implementing
        // the interface.
        if (!(getActivity() instanceof Callbacks)) {
            throw new IllegalArgumentException("Activity must implement Callbacks interface");
        }
        callbacks = (Callbacks) getActivity();
        // The arguments set by newInstance are read without a null check.
        theDevice  = (Device)getArguments().getSerializable(ARG_DEVICE);
        // shownUpdateDialog is false on a first start and restored from the saved state on
        // recreation.
        shownUpdateDialog = (savedInstanceState != null) && savedInstanceState.getBoolean(BUNDLE_KEY_SHOWN_UPDATE_DIALOG);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_watch_settings, container, false);
        // Binds the annotated fields and the click and check handlers to the inflated layout;
        // every view access below depends on this step.
        ButterKnife.bind(this, view);

        if (segmentControlUpdateFrequency != null) {
            // Maps the tapped segment to a tracking interval in seconds: 1 gives 1800, 2 gives
            // 2700, 3 gives 3600, and 0 or any other index gives 900; updateUi applies the reverse
            // mapping when it selects a segment.
            segmentControlUpdateFrequency.setOnSegmentControlClickListener(index -> {
                if (theSettings != null) {
                    long seconds;
                    switch (index) {
                        case 1:
                            seconds = TimeUnit.MINUTES.toSeconds(30);
                            break;
                        case 2:
                            seconds = TimeUnit.MINUTES.toSeconds(45);
                            break;
                        case 3:
                            seconds = TimeUnit.MINUTES.toSeconds(60);
                            break;
                        default:
                            seconds = TimeUnit.MINUTES.toSeconds(15);
                            break;
                    }

                    theSettings.setTrackingInterval((int) seconds);
                    // Redraws the daily range label. Because the daytime flag is passed,
                    // getTimeRangeString may also reset equal start and end times to 07:00 and
                    // 19:00 when the daytime window is off.
                    textDailyFromTo.setText(getTimeRangeString(true, DISPLAY_DEFAULT_START_HOUR, DISPLAY_DEFAULT_END_HOUR, theSettings.getTrackingStartTime(), theSettings.getTrackingEndTime()));
                }
            });
        }

        /* Active location duration */
        mSegmentControlActiveLocationDuration.setOnSegmentControlClickListener(index -> {
            // Ignored until settings have loaded; maps segment 0 to 180 seconds, 1 to 300, 2 to
            // 900, 3 to 1800 and any other index to 300.
            if(theSettings != null) {
                long seconds;
                switch (index) {
                            case 0:
                                seconds = TimeUnit.MINUTES.toSeconds(3);  // 3 minutes
                                break;
                            case 1: // "5 minutes"
                                seconds = TimeUnit.MINUTES.toSeconds(5);
                                break;
                            case 2: // "15 minutes"
                                seconds = TimeUnit.MINUTES.toSeconds(15);
                                break;
                            case 3: // "30 minutes"
                                seconds = TimeUnit.MINUTES.toSeconds(30);
                                break;
                            default:  // "5 minutes"
                                seconds = TimeUnit.MINUTES.toSeconds(5);
                                break;
                }
                theSettings.setActiveTrackingDuration((int)seconds);
            }
        });

        // Active location duration is offered only to owners of tracker devices; updateUi repeats
        // this check after onResume has refreshed bIsOwner.
        if(bIsOwner && theDevice.isTracker()) {
            mActiveLocationLayout.setVisibility(View.VISIBLE);
        }
        else {
            mActiveLocationLayout.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Check if it's a guest or an owner

        callbacks.loading();
        // Ownership is read from the current device on each resume, and guests never see the save
        // button.
        bIsOwner = !theDevice.isGuest();

        saveButton.setVisibility(bIsOwner ? View.VISIBLE : View.GONE);

        compositeDisposable.add(
                deviceService.getDevice(theDevice.getId())
                        .subscribe(
                                newDevice -> {
                                    // The refetched device replaces the argument copy.
                                    // launchSettingsFragment returns at once while theSettings is
                                    // still null, so the screen fills only after a settings fetch
                                    // has also finished, whichever request completes first.
                                    theDevice = newDevice;
                                    launchSettingsFragment();
                                },
                                e -> {
                                    // Any failed fetch shows a toast and reports onCancel to the
                                    // host.
                                    Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                                    callbacks.onCancel();
                                }
                        )
        );

        // The id is read into a local before the subscriptions start, because theDevice may be
        // replaced by the refetched device before the nested fetch runs.
        int id = this.theDevice.getId();

        compositeDisposable.add(
                this.settingsService.getDeviceSettings(theDevice)
                        .subscribe(
                                deviceWithSettings -> {
                                    // Settings from the device-based fetch are stored first. A
                                    // second fetch by id then runs, and its result overwrites them
                                    // before the UI is filled.
                                    theSettings = deviceWithSettings.getSettings();
                                    compositeDisposable.add(
                                            settingsService.getDeviceSettings(id)
                                                    .subscribe(
                                                            result -> {
                                                                theSettings = result;
                                                                // Only this nested result triggers the UI refresh,
                                                                // so the screen shows the id-based settings.
                                                                launchSettingsFragment();
                                                                // Makes the activity rebuild its options menu now
                                                                // that settings are present.
                                                                getActivity().invalidateOptionsMenu();
                                                            },
                                                            error -> {
                                                                Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                                                                callbacks.onCancel();
                                                            }
                                                    )
                                    );
                                },
                                error -> {
                                    Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                                    callbacks.onCancel();
                                }

                        )
        );

        // theDevice keeps its current value while both fetches are pending, and getDevice replaces
        // it with the refetched device when it succeeds.
    }

    @OnClick(R.id.layoutDailyTime)
    public void DailyTimeClicked() {
        // Guests get no dialog; owners edit the daily range, starting from the stored tracking
        // times or from 07:00 to 19:00.
        if (bIsOwner) {
            showTimeRangeDialog(
                    DISPLAY_DEFAULT_START_HOUR,
                    DISPLAY_DEFAULT_END_HOUR,
                    theSettings.getTrackingStartTime(),
                    theSettings.getTrackingEndTime(),
                    getString(R.string.watch_setting_daytime_title),
                    REQUEST_DAILYTIME);
        }
    }

    @OnClick(R.id.backButton)
    public void backButtonClicked() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.layoutScheduledPower)
    public void scheduledPowerClicked() {
        // Opens the same range dialog for scheduled power with defaults of 19:00 to 07:00; a
        // missing ScheduledPower passes null times, so those defaults are used.
        if (bIsOwner) {
            ScheduledPower scheduledPower = theSettings.getScheduledPower();
            showTimeRangeDialog(
                    DISPLAY_DEFAULT_END_HOUR,
                    DISPLAY_DEFAULT_START_HOUR,
                    scheduledPower != null ? scheduledPower.getPowerStartTime() : null,
                    scheduledPower != null ? scheduledPower.getPowerEndTime() : null,
                    getString(R.string.watch_setting_scheduled_power_title),
                    REQUEST_SCHEDULED_POWER);
        }
    }

    /**
     * Builds the range dialog's arguments from stored "HH:mm" strings. Each end that is null or
     * fails LocalTime.parse falls back to its default hour with minute 0. For example, "08:30"
     * gives 8 and 30, while "x" with default 19 gives 19 and 0.
     */
    private void showTimeRangeDialog(int defaultHoursFrom,
                                     int defaultHoursTo,
                                     String currentTimeFrom,
                                     String currentTimeTo,
                                     String title,
                                     String requestKey) {
        DailyTimeFragment fragment = new DailyTimeFragment();
        // The listener is registered before the dialog shows and is bound to the view lifecycle,
        // so it is removed with the view; registering again for the same key replaces the earlier
        // listener.
        getChildFragmentManager().setFragmentResultListener(requestKey, getViewLifecycleOwner(), WatchSettingsFragment.this);

        Bundle arguments = new Bundle();

        int hoursFrom = defaultHoursFrom;
        int minutesFrom = 0;

        if (currentTimeFrom != null) {
            try {
                // parse throws before any assignment, so a bad string leaves the default hour and
                // minute 0 in place.
                LocalTime fromTime = LocalTime.parse(currentTimeFrom);
                hoursFrom = fromTime.getHour();
                minutesFrom = fromTime.getMinute();
            } catch (Exception ignored) {
            }
        }

        int hoursTo = defaultHoursTo;
        int minutesTo = 0;

        if (currentTimeTo != null) {
            try {
                LocalTime toTime = LocalTime.parse(currentTimeTo);
                hoursTo = toTime.getHour();
                minutesTo = toTime.getMinute();
            } catch (Exception ignored) {
            }
        }

        // These key names must match what DailyTimeFragment reads, and onFragmentResult reads the
        // same names back from the result bundle.
        arguments.putInt("theTimeHoursFrom", hoursFrom);
        arguments.putInt("theTimeMinutesFrom", minutesFrom);
        arguments.putInt("theTimeHoursTo", hoursTo);
        arguments.putInt("theTimeMinutesTo", minutesTo);
        arguments.putString("theTitle", title);
        arguments.putString("requestKey", requestKey);

        fragment.setArguments(arguments);
        // Shown on the child fragment manager, the same one the result listener was registered on.
        fragment.show(getChildFragmentManager(), "timeRangeDialog");
    }

    /**
     * Runs alongside onAutomaticUpdates on the same switch. It shows the frequency segments only
     * while automatic updates are checked and hides them otherwise.
     */
    @OnCheckedChanged(R.id.automatic_updates)
    @Optional
    public void handleOnClickAutomaticUpdates() {
        if (segmentControlUpdateFrequency != null) {
            if (buttonAutomaticUpdates != null) {
                if (buttonAutomaticUpdates.isChecked()) {
                    segmentControlUpdateFrequency.setVisibility(View.VISIBLE);
                }
                else {
                    segmentControlUpdateFrequency.setVisibility(View.GONE);
                }
            } else {
                segmentControlUpdateFrequency.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.turn_filip_off)
    public void handleTurnFilipOff() {

        // Pass a handler that gets invoked if the user really wants to power off
        PowerOffConfirmationDialog.confirm(getContext(), (dialog, which) -> {
            // Runs only after the user confirms in the power-off dialog.
            if(theDevice!=null) {
                compositeDisposable.add(
                        deviceService.sendEventToWatch(theDevice.id, 7)
                                .subscribe(
                                        result -> {
                                            // On success the device is marked shut down locally
                                            // and the power-off button is disabled; on failure
                                            // only a toast appears.
                                            theDevice.setShutDown(true);
                                            displayTurnedOffMessage();
                                        },
                                        e -> Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_LONG).show()
                                )
                );
            }
        }).show();
    }

    @OnClick(R.id.btn_factory_reset)
    public void handleFactoryReset(){
        // Factory reset first asks through a non-modal dialog, and the reset itself runs only from
        // Confirmed.
        commonDialogFragment = CommonDialogFragment.newInstance(
                R.layout.dialog_remove_app);
        commonDialogFragment.setModal(false);
        commonDialogFragment.setCallbacks(new CommonDialogFragment.Callbacks() {
            @Override
            public void Confirmed() {
                // If the device is null, the user is sent back to the map instead of the device
                // being unregistered.
                if(theDevice!=null) {
                    // The host shows loading, and on success onDeviceReset hands control back to
                    // it; on failure ready ends the loading state before the toast.
                    callbacks.loading();

                    compositeDisposable.add(
                            deviceService.unregisterDevice(theDevice.getId())
                                    .subscribe(
                                            result -> callbacks.onDeviceReset(),
                                            e -> {
                                                callbacks.ready();
                                                Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                                            }
                                    )
                    );
                }
                else{
                    Timber.e("Error when running Factory Reset, device is null");
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    // CLEAR_TOP brings an existing MapActivity in the task to the top and finishes
                    // the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void Cancelled() { }
        });
        // Shown on the activity's fragment manager rather than the child one, under a tag built
        // from MapActivity's class name.
        commonDialogFragment.show(getActivity().getSupportFragmentManager(), MapActivity.class.getName() + ".RemoveApp");
    }

    @OnClick(R.id.btn_check_fw)
    public void handleCheckFw(){

        // The dialog is built before the request and shown right after the request starts, so it
        // is visible while the check runs; its close button has no listener and only dismisses it.
        AlertDialog checkFw = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.check_fw_title)
                .setMessage(R.string.check_fw_message)
                .setPositiveButton(R.string.check_fw_close, null)
                .create();

        this.compositeDisposable.add(deviceService.checkDeviceFw(theDevice.getId()).subscribe(
                response -> {
                    // A successful response leaves the dialog up until the user closes it; an
                    // unsuccessful response or an error dismisses it with a toast.
                    if(!response.isSuccessful()){
                        Toast.makeText(getContext(), getString(R.string.toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                        checkFw.dismiss();
                    }
                },
                e -> {
                    Toast.makeText(getContext(), getString(R.string.toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                    checkFw.dismiss();
                }
        ));

        checkFw.show();
    }

    /**
     * Same unregister flow as the factory reset dialog's Confirmed: loading, then onDeviceReset on
     * success or ready plus a toast on failure, and a jump to the map when no device is held.
     */
    private void onFactoryResetConfirmed() {
        if (theDevice != null) {
            callbacks.loading();
            compositeDisposable.add(
                    deviceService.unregisterDevice(theDevice.getId())
                            .subscribe(
                                    result -> {
                                        callbacks.onDeviceReset();
                                    },
                                    e -> {
                                        callbacks.ready();
                                        Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                                    })
            );
        } else {
            Timber.e("Error when running Factory Reset, device is null");
            Intent intent = new Intent(getActivity(), MapActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment no longer holds the activity.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Persisted so that onCreate can restore it after recreation.
        outState.putBoolean(BUNDLE_KEY_SHOWN_UPDATE_DIALOG, shownUpdateDialog);
    }

    @OnClick(R.id.saveButton)
    public void onSaveButtonClicked() {
        // Nothing is sent unless the daily tracking range passes valide, which also shows the
        // toast when it fails.
        if (valide()) {
            update();
        }
    }

    @OnCheckedChanged(R.id.automatic_updates)
    @Optional
    public void onAutomaticUpdates(boolean checked) {
        // Writes the switch state into settings. updateUi's setChecked also fires this handler
        // when the state changes, writing the loaded value back.
        if (theSettings != null) {
            theSettings.setTrackingEnabled(checked);
        }
    }

    @OnCheckedChanged(R.id.daytime_only)
    @Optional
    public void onDayTimeOnly(boolean checked) {
        // Stores whether daily tracking is limited to the time window, which getTimeRangeString
        // and valide both consult.
        if (theSettings != null) {
            theSettings.setTrackingTimeEnabled(checked);
        }
    }

    @OnCheckedChanged(R.id.toggleScheduledPower)
    @Optional
    public void onEnableScheduledPower(boolean checked) {
        if (theSettings != null) {
            // The first time the toggle is used with no stored schedule, a default one running
            // from 19:00 to 07:00 is created, so the active flag has an object to land on.
            if (theSettings.getScheduledPower() == null) {
                theSettings.setScheduledPower(new ScheduledPower(
                        String.format(Locale.getDefault(), "%02d:%02d", DISPLAY_DEFAULT_END_HOUR, 0),
                        String.format(Locale.getDefault(), "%02d:%02d", DISPLAY_DEFAULT_START_HOUR, 0), checked));
            }
            theSettings.getScheduledPower().setActive(checked);
        }
    }

    @OnCheckedChanged(R.id.turbo_mode)
    @Optional
    public void onTurboMode(boolean checked) {
        if (theSettings != null) {
            theSettings.setActiveTrackingEnabled(checked);
        }
    }

    @OnCheckedChanged(R.id.mute_ringer)
    @Optional
    public void onMuteRinger(boolean checked) {
        if (theSettings != null) {
            theSettings.setMuteRingerEnabled(checked);
        }
    }

    /**
     * Synchronized, and called from both fetch callbacks in onResume. It does nothing until device
     * and settings are both loaded, then offers the firmware update once if the device reports it
     * is ready, refreshes the views and ends the loading state.
     */
    private synchronized void launchSettingsFragment() {
        if(theDevice == null || theSettings == null) {
            return;
        }

        if (!shownUpdateDialog) {
            if (theDevice.isOtaReady()) {
                // Confirming starts the firmware update screen; the flag is set as soon as the
                // dialog is shown, whatever the user answers.
                FotaUpdateNowDialog.create(getContext(), (dialog, which) -> startFota()).show();
                shownUpdateDialog = true;
            }
        }

        updateUi();
        callbacks.ready();
    }

    private void startFota() {
        Intent intent = new Intent(getActivity(), FotaActivity.class);
        // The current device is handed to FotaActivity as the "Device" extra.
        intent.putExtra("Device", theDevice);
        startActivity(intent);
    }

    /**
     * Copies the current device and settings into the views and applies the owner-only rules. Its
     * later steps read theDevice and theSettings without null checks, so it relies on being called
     * after both are loaded.
     */
    protected void updateUi() {
        if (buttonAutomaticUpdates != null) {
            if (theSettings != null) {
                buttonAutomaticUpdates.setChecked(theSettings.isTrackingEnabled());
                // setChecked fires the change handlers only when the state actually changes, so
                // the frequency visibility is applied here directly.
                handleOnClickAutomaticUpdates();
            }
        }

        if (buttonDaytimeOnly != null) {
            if (theSettings != null) {
                buttonDaytimeOnly.setChecked(theSettings.isTrackingTimeEnabled());
                // Same label refresh as the frequency handler, including the possible reset of
                // equal start and end times to the defaults.
                textDailyFromTo.setText(getTimeRangeString(true, DISPLAY_DEFAULT_START_HOUR, DISPLAY_DEFAULT_END_HOUR, theSettings.getTrackingStartTime(), theSettings.getTrackingEndTime()));
            }
        }

        if (theSettings != null && theSettings.getScheduledPower() != null) {
            scheduledPowerToggle.setChecked(theSettings.getScheduledPower().isActive());
            // Scheduled power uses the reversed defaults, 19 to 7, for any time that fails to
            // parse.
            scheduledPowerFromTo.setText(getTimeRangeString(true, DISPLAY_DEFAULT_END_HOUR, DISPLAY_DEFAULT_START_HOUR, theSettings.getScheduledPower().getPowerStartTime(), theSettings.getScheduledPower().getPowerEndTime()));
        }

        if (this.buttonMuteRinger != null) {
            if (theSettings != null) {
                buttonMuteRinger.setChecked(theSettings.isMuteRingerEnabled());
            }
        }

        if (this.buttonTurboMode != null) {
            if (theSettings != null) {
                buttonTurboMode.setChecked(theSettings.isActiveTrackingEnabled());
            }
        }

        if (this.segmentControlUpdateFrequency != null) {
            if (this.theSettings != null) {
                int index = 0;
                // Reverse of the segment click mapping: 1800 seconds selects 1, 2700 selects 2,
                // 3600 selects 3, and 900 or any other value selects 0.
                int trackingInterval = theSettings.getTrackingInterval();
                switch (trackingInterval) {
                    case 1800:
                        index = 1;
                        break;
                    case 2700:
                        index = 2;
                        break;
                    case 3600:
                        index = 3;
                        break;
                    default:
                        index = 0;
                        break;
                }

                segmentControlUpdateFrequency.setSelectedIndex(index);
            }
        }

        /* Active tracking duration */
        if (this.mSegmentControlActiveLocationDuration != null) {
            if (this.theSettings != null) {
                int index = 1;  // Select "5 minutes" by default
                // A missing duration counts as 900 seconds and selects segment 2; a value outside
                // the four listed keeps segment 1.
                int seconds = theSettings.getActiveTrackingDuration() == null ? 15 * 60 : theSettings.getActiveTrackingDuration();
                switch (seconds) {
                    case 3*60:  // "3 minutes"
                        index = 0;
                        break;
                    case 5*60:  // "5 minutes"
                        index = 1;
                        break;
                    case 15*60:  // "15 minutes"
                        index = 2;
                        break;
                    case 30*60:  // "30 minutes"
                        index = 3;
                        break;
                }
                mSegmentControlActiveLocationDuration.setSelectedIndex(index);
            }
        }

        if (this.theDevice != null) {
            textImei.setText(theDevice.getImei());
        }

        if (textLanguage != null && theSettings != null && theSettings.getSupportedLanguages().size() > 0) {
            // Shows the name of the supported language whose id equals the stored language,
            // falling back to the first entry when none matches.
            SupportedLanguage sl = theSettings.getSupportedLanguages().get(0);
            for (SupportedLanguage i : theSettings.getSupportedLanguages()) {
                if (i.getId() == theSettings.getLanguage()) {
                    sl = i;
                    break;
                }
            }

            textLanguage.setText(sl.getName());
        }

        // A device already shut down keeps its power-off button disabled.
        if (this.theDevice != null && this.theDevice.isShutdown()) {
            displayTurnedOffMessage();
        }

        // Firmware version
        String version = "";
        String name = "";
        if (theDevice != null) {
            version = theDevice.getFirmwareVersion();
            name = theDevice.getFirmwareName();
        }

        // The label joins name and version with a dot. For example, name "fw" and version "1.2"
        // give "fw.1.2", and an empty name gives just "1.2"; with no version the label row is
        // hidden.
        if(!TextUtils.isEmpty(version) && this.textFirmwareVersion != null) {
            // A null name becomes empty, so the concatenation below never adds the text "null".
            if(TextUtils.isEmpty(name)) name = "";

            if(!TextUtils.isEmpty(name)) {
                name += ".";
            }
            name += version;
            this.textFirmwareVersion.setText(name);
        }
        else {
            textFirmwareVersionLabel.setVisibility(View.GONE);
        }

        // Phone number
        String phoneNumber = "";
        // The GSM number is parsed and shown in national format; any parse or format failure
        // leaves the field blank.
        if((theDevice !=null) && (!TextUtils.isEmpty(theDevice.getGsmNumber()))) {
            try {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                PhoneNumber number = PhoneText.getPhoneNumber(theDevice.getGsmNumber());

                phoneNumber = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            }
            catch(Exception ex) {}
        }
        // Set watch phone number
        this.textwatch_phone_number.setText(phoneNumber);

        if(buttonAutomaticUpdates != null) {
            // Disable everything if not an owner
            buttonAutomaticUpdates.setEnabled(bIsOwner);
        }
        if(segmentControlUpdateFrequency != null) {
            // Frequency segments show only for an owner with automatic updates on, which overrides
            // the earlier choice in handleOnClickAutomaticUpdates for guests.
            if(bIsOwner && buttonAutomaticUpdates.isChecked()) {
                segmentControlUpdateFrequency.setVisibility(View.VISIBLE);
            } else {
                segmentControlUpdateFrequency.setVisibility(View.GONE);
            }
        }

        // Repeats the onCreateView rule now that bIsOwner reflects the current device.
        if (bIsOwner && this.theDevice.isTracker()) {
            mActiveLocationLayout.setVisibility(View.VISIBLE);
        } else {
            mActiveLocationLayout.setVisibility(View.GONE);
        }
        if(buttonDaytimeOnly != null) {
            buttonDaytimeOnly.setEnabled(bIsOwner);
        }
        if(buttonTurboMode != null) {
            buttonTurboMode.setEnabled(bIsOwner);
        }
        if(buttonMuteRinger != null) {
            buttonMuteRinger.setEnabled(bIsOwner);
        }
        scheduledPowerToggle.setEnabled(bIsOwner);
        // The power-off and firmware-check buttons are hidden from guests, and from everyone while
        // the production endpoint is selected.
        if(!bIsOwner || preferencesManager.isProductionEndPoint()) {
            buttonTurnFilipOff.setVisibility(View.GONE);
            btnCheckFw.setVisibility(View.GONE);
        }
        if(bIsOwner) {
            textGuest.setVisibility(View.GONE);
        }
        else{
            textGuest.setVisibility(View.VISIBLE);
        }

        // Supported languages
        if(theSettings.getSupportedLanguages() != null && !theSettings.getSupportedLanguages().isEmpty()) {
            // The spinner gets a fresh adapter on every refresh and preselects the stored
            // language, or position 0 when its id is not in the list.
            languagesAdapter = new DeviceLanguageAdapter(getContext(), theSettings.getSupportedLanguages());
            languagesSpinner.setAdapter(languagesAdapter);

            languagesSpinner.setSelection(languagesAdapter.getItemPosition(theSettings.getLanguage()));
        }
        else{
            // With no languages, the row and its separator are hidden together.
            languagesLayout.setVisibility(View.GONE);
            languagesSeparator.setVisibility(View.GONE);
        }

        // Check the device capabilities
        if(theDevice.supportsScheduledPower()){
            scheduledPowerSeparator.setVisibility(View.VISIBLE);
            scheduledPowerLayout.setVisibility(View.VISIBLE);
        } else {
            scheduledPowerSeparator.setVisibility(View.GONE);
            scheduledPowerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns stored "HH:mm" start and end strings into the display label. A missing time falls back
     * to its default hour with minute 0, and a time that fails to parse is also written back into
     * the tracking start or end time as the default "HH:00".
     */
    private String getTimeRangeString(boolean daytime, int defaultFrom, int defaultTo, String currentFrom, String currentTo) {
        int hours = defaultFrom;
        int minutes = 0;

        if (currentFrom != null) {
            try {
                LocalTime time = LocalTime.parse(currentFrom);
                hours = time.getHour();
                minutes = time.getMinute();
            } catch (Exception ex) {
                theSettings.setTrackingStartTime(String.format("%02d:%02d", defaultFrom, 0));
            }
        }

        int hoursTo = defaultTo;
        int minutesTo = 0;

        if (currentTo != null) {
            try {
                LocalTime time = LocalTime.parse(currentTo);
                hoursTo = time.getHour();
                minutesTo = time.getMinute();
            } catch (Exception ex) {
                theSettings.setTrackingEndTime(String.format("%02d:%02d", defaultTo, 0));
            }
        }

        // Only with daytime set and the daytime window off: equal start and end times, such as
        // "00:00" and "00:00", are treated as unset. Both the stored tracking times and the label
        // then take the defaults, for example 07:00 and 19:00 for the daily range.
        if (daytime && !theSettings.isTrackingTimeEnabled() && (hours == hoursTo) && (minutes == minutesTo)) {
            theSettings.setTrackingStartTime(String.format("%02d:%02d", defaultFrom, 0));
            theSettings.setTrackingEndTime(String.format("%02d:%02d", defaultTo, 0));

            hours = defaultFrom;
            minutes = 0;
            hoursTo = defaultTo;
            minutesTo = 0;
        }

        String fmt = getString(R.string.watch_setting_daytime_from_to);

        String part1 = "";
        String part2 = "";

        // Hours above 12 lose 12 and get "pm"; others keep their value and get "am". For example,
        // 19:05 becomes "07:05pm" and 7:00 becomes "07:00am".
        if (hours > 12) {
            part1 = String.format("%02d:%02d", hours - 12, minutes);
            part1 += "pm";
        }
        else {
            part1 = String.format("%02d:%02d", hours, minutes);
            part1 += "am";
        }

        if (hoursTo > 12) {
            part2 = String.format("%02d:%02d", hoursTo - 12, minutesTo);
            part2 += "pm";
        }
        else {
            part2 = String.format("%02d:%02d", hoursTo, minutesTo);
            part2 += "am";
        }

        // fmt comes from resources and receives the start part, then the end part.
        return String.format(fmt, part1, part2);
    }

    protected void displayTurnedOffMessage() {
        // Only disables the power-off button; the other controls keep their state.
        buttonTurnFilipOff.setEnabled(false);
    }

    /**
     * Checks only the daily tracking range: both times must exist and parse, and the end must be
     * later than the start. For example, "07:00" to "19:00" passes, while "22:00" to "06:00" or
     * two equal times fail and show a toast.
     */
    private boolean valide(){
        boolean valide = true;
        if(theSettings == null || theSettings.getTrackingStartTime() == null || theSettings.getTrackingEndTime() == null){
            valide = false;
        }else {
            try {
                LocalTime startTime = LocalTime.parse(theSettings.getTrackingStartTime());
                LocalTime endTime = LocalTime.parse(theSettings.getTrackingEndTime());
                valide = endTime.compareTo(startTime) == 1;
            } catch (Exception ex) {
                valide = false;
            }
        }
        if (!valide) {
            Toast.makeText(getActivity(), getString(R.string.watch_setting_daytime_invalid), Toast.LENGTH_SHORT).show();
        }

        return valide;
    }


    /**
     * Saves only when a device is held. The host leaves its loading state through onUpdate on
     * success or onCancel on error.
     */
    private void update() {
        if(theDevice!=null) {
            callbacks.loading();

            if (theSettings != null) {
                int idx = languagesSpinner.getSelectedItemPosition();
                // INVALID_POSITION means nothing is selected, so the stored language is left as
                // loaded.
                if(idx!=AdapterView.INVALID_POSITION){
                    // Spinner positions match indexes in the adapter's list, since the adapter
                    // adds that same list in order.
                    theSettings.setLanguage(languagesAdapter.languages.get(idx).getId());
                }

                // Any time format other than 12 or 24 is replaced with 24 before sending.
                if (!(theSettings.getTimeFormat() == 12 || theSettings.getTimeFormat() == 24)) {
                    theSettings.setTimeFormat(24);
                }

                // The edited settings are translated to the DeviceSettingsV3 shape that
                // updateDeviceSettingsV3 takes.
                DeviceSettingsV3 settings = DeviceSettingsV3.translate(theSettings);

                compositeDisposable.add(
                        settingsService.updateDeviceSettingsV3(theDevice.id, settings)
                                .subscribe(
                                        result -> callbacks.onUpdate(),
                                        e -> callbacks.onCancel()
                                )
                );
            }
        }
    }

    /* Interfaces/inner classes definition */

    public interface Callbacks {
        // Tells the activity to show the loading state
        void loading();
        // Tells the activity to "ready" the UI, meaning we stopped loading
        void ready();
        // Tells the activity that the settings were updated successfully
        void onUpdate();
        // Tells the activity that an error occurred
        void onCancel();
        // Tells the activity that we successfully factory reset the device
        void onDeviceReset();
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {

        // Any result code other than RESULT_OK, including a missing "result" entry that reads as
        // 0, leaves the settings unchanged.
        if (result.getInt("result") != Activity.RESULT_OK) {
            // Do nothing in case of RESULT_CANCEL
            return;
        }

        switch (requestKey) {
            case REQUEST_DAILYTIME: {
                // handle daily time result
                int hoursFrom = result.getInt("theTimeHoursFrom");
                int minutesFrom = result.getInt("theTimeMinutesFrom");
                int hoursTo = result.getInt("theTimeHoursTo");
                int minutesTo = result.getInt("theTimeMinutesTo");

                // Stored as zero-padded "HH:mm", so 8 and 5 become "08:05", the form the parsing
                // code reads back.
                theSettings.setTrackingStartTime(String.format("%02d:%02d", hoursFrom, minutesFrom));
                theSettings.setTrackingEndTime(String.format("%02d:%02d", hoursTo, minutesTo));

                // Passes daytime as false, so a freshly picked range is shown as chosen, without
                // the reset of equal times.
                textDailyFromTo.setText(getTimeRangeString(false, DISPLAY_DEFAULT_START_HOUR, DISPLAY_DEFAULT_END_HOUR, theSettings.getTrackingStartTime(), theSettings.getTrackingEndTime()));
                break;
            }

            case REQUEST_SCHEDULED_POWER: {
                // handle scheduled power result
                int hoursFrom = result.getInt("theTimeHoursFrom");
                int minutesFrom = result.getInt("theTimeMinutesFrom");
                int hoursTo = result.getInt("theTimeHoursTo");
                int minutesTo = result.getInt("theTimeMinutesTo");

                // A new ScheduledPower is built from the picked times. It keeps the previous
                // active flag, or starts inactive when none existed.
                ScheduledPower scheduledPower = theSettings.getScheduledPower();
                if (scheduledPower == null) {
                    scheduledPower = new ScheduledPower(String.format(Locale.getDefault(), "%02d:%02d", hoursFrom, minutesFrom),
                            String.format(Locale.getDefault(), "%02d:%02d", hoursTo, minutesTo), false);
                } else {
                    scheduledPower = new ScheduledPower(String.format(Locale.getDefault(), "%02d:%02d", hoursFrom, minutesFrom),
                            String.format(Locale.getDefault(), "%02d:%02d", hoursTo, minutesTo), scheduledPower.isActive());
                }

                theSettings.setScheduledPower(scheduledPower);

                scheduledPowerFromTo.setText(getTimeRangeString(false, DISPLAY_DEFAULT_END_HOUR, DISPLAY_DEFAULT_START_HOUR, theSettings.getScheduledPower().getPowerStartTime(), theSettings.getScheduledPower().getPowerEndTime()));
                break;
            }
        }
    }

    /**
     * Keeps its own reference to the language list, which getItemPosition and update use to map
     * between positions and language ids.
     */
    private static class DeviceLanguageAdapter extends ArrayAdapter<SupportedLanguage> {
        private ArrayList<SupportedLanguage> languages;

        DeviceLanguageAdapter(Context context, ArrayList<SupportedLanguage> objects) {
            super(context, R.layout.simple_spinner_item);

            this.languages = objects;
            addAll(objects);
        }

        /**
         * Closed view: inflates simple_spinner_item when no view is recycled, and casts its root
         * to TextView to show the language name.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_spinner_item, null);
            }

            SupportedLanguage item = getItem(position);

            // It should be a TextView
            if(item != null) {
                ((TextView) convertView).setText(item.getName());
            }

            return convertView;
        }

        /**
         * Open list rows use spinner_item_layout, whose root is also cast to TextView.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent){
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_layout, null);
            }

            SupportedLanguage item = getItem(position);

            if(item != null){
                ((TextView)convertView).setText(item.getName());
            }

            return convertView;
        }

        /**
         * Linear search for the language id; it returns 0 when the id is not in the list, so the
         * first language is selected.
         */
        int getItemPosition(int id){
            for(int i = 0; i < languages.size(); i++){
                if(languages.get(i).getId() == id){
                    return i;
                }
            }

            return 0;
        }
    }
}
