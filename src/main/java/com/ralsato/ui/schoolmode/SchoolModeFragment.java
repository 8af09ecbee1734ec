/*
 * Creates or edits a school mode, a kind of EditAlarm passed in through the fragment arguments.
 * onCreate requires the host activity to implement Callbacks and reads the alarm. onCreateView
 * binds the views and fills the form with defaults for a new alarm or with the alarm's stored
 * values. onResume loads devices, keeps those that support school mode, and builds one row per
 * device with a switch tagged by the device id. Save validates the form, copies the pickers, day
 * toggles, checked switches and name back into the alarm, then adds or edits it through
 * AlarmService and reports the result through Callbacks.
 */
package com.ralsato.ui.schoolmode;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.RoundedImageView;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.EditAlarm;
import com.ralsato.framework.service.AlarmService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.event.AlarmEvent;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.formedittext.FormEditText;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class SchoolModeFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Bundle key that newInstance writes the alarm under and onCreate reads it back from.
     */
    private static final String ARG_SCHOOL_MODE = "school_mode";
    private Callbacks callbacks;

    @BindView(R.id.school_mode_start_timepicker)
    TimePicker tpStartTime;

    @BindView(R.id.school_mode_end_timepicker)
    TimePicker tpEndTime;

    @BindView(R.id.school_mode_days)
    LinearLayout schoolModeDays;

    @BindView(R.id.school_mode_enabled)
    SwitchCompat switchEnabledSchoolMode;

    @BindView(R.id.school_mode_delete)
    Button btnDelete;

    @BindView(R.id.school_mode_type)
    Spinner spinnerSchoolModeType;

    @BindView(R.id.school_mode_name)
    FormEditText textSchoolModeName;

    @BindView(R.id.device_container)
    LinearLayout deviceContainer;

    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();
    private AlarmService alarmService = RalsaToApplication.getServiceComponent().getAlarmService();

    /**
     * The alarm being edited in place; copyFormValues writes the form into it just before it is
     * sent to AlarmService.
     */
    private EditAlarm theAlarm;
    /**
     * Devices that support school mode, from the latest load. It is cleared and refilled on each
     * load and read by the name join, row building and save validation.
     */
    private List<Device> availableDeviceList = new ArrayList<>();
    /**
     * Set by saveOrUpdate and reset only when an add or edit fails. While true,
     * onPrepareOptionsMenu keeps Save disabled.
     */
    private boolean isSaving;

    /**
     * The alarm is stored as a Serializable argument, so it is read back in onCreate whenever the
     * fragment is created from these arguments.
     */
    public static Fragment newInstance(EditAlarm theAlarm) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_SCHOOL_MODE, theAlarm);
        Fragment fragment = new SchoolModeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cancel, save and delete results reach the host only through Callbacks, so a host without
        // it is rejected at once.
        if (getActivity() instanceof Callbacks) {
            callbacks = (Callbacks) getActivity();
        } else {
            throw new IllegalArgumentException("Activity should implements Callbacks");
        }

        if (getArguments() != null) {
            theAlarm = (EditAlarm) getArguments().getSerializable(ARG_SCHOOL_MODE);
        }

        // Needed so onCreateOptionsMenu runs and the Save action appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_mode, container, false);
        ButterKnife.bind(this, view);

        ArrayAdapter<CharSequence> adapterAlarmType =
                ArrayAdapter.createFromResource(getActivity(),
                        R.array.school_mode_type_array,
                        android.R.layout.simple_spinner_item);
        spinnerSchoolModeType.setAdapter(adapterAlarmType);

        // Determine the mode: existing or new
        int resourceTitle;
        // The same choice picks both the title and whether the form gets defaults or the alarm's
        // values.
        if (theAlarm.isNew()) {
            resourceTitle = R.string.title_activity_school_mode_new;
            newSchoolMode();
        } else {
            resourceTitle = R.string.title_activity_school_mode_edit;
            populateSchoolMode();
        }

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_cancel_black);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.getSupportActionBar().setTitle(resourceTitle);
        }
        // The cancel-style navigation icon leaves through callbacks without saving anything.
        toolbar.setNavigationOnClickListener(v -> callbacks.onCancel());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference taken in onCreate.
        callbacks = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Get all the devices
        compositeDisposable.add(deviceService.getDeviceListObservable(false).subscribe(this::onGetDevices));
    }

    @OnClick(R.id.school_mode_delete)
    public void handleDeleteButton() {

        // Names are matched only against availableDeviceList, so ids of devices not loaded yet are
        // left out of the message.
        String deviceNames = joinDeviceNames(theAlarm.getDevices());
        String formattedTitle = String.format(getString(R.string.school_mode_message_delete_school_mode), deviceNames, deviceNames);

        // Display a User confirmation message
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.school_mode_message_delete_school_mode_title)
                .setMessage(formattedTitle)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    // The delete request is sent only after the user confirms; onDelete turns the
                    // response into a callback.
                    compositeDisposable.add(alarmService.deleteAlarm(theAlarm.getId()).subscribe(this::onDelete));
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * The spinner tag holds the last position handled, so reselecting the same position returns
     * early and keeps the typed name. Any other position clears the name. Only the last array
     * entry counts as custom: with four entries, position 3 opens the prompt and shows the name
     * field, and positions 0 to 2 hide it.
     */
    public void handleSchoolModeTypeSelected(int position) {
        Integer tagValue = (Integer) spinnerSchoolModeType.getTag();
        if (tagValue != null && tagValue == position) {
            return;
        }
        spinnerSchoolModeType.setTag(position);
        String[] schoolModeTypes = getResources().getStringArray(R.array.school_mode_type_array);

        // Reset the previous value before displaying the prompt for custom school mode
        textSchoolModeName.setText("");

        // Custom
        if (position == schoolModeTypes.length - 1) {
            showPrompt();
            textSchoolModeName.setVisibility(View.VISIBLE);
        } else {
            textSchoolModeName.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a comma-separated list of first names for the alarm's device ids, in
     * availableDeviceList order. An id listed twice adds the name twice. For example, ids [3, 7]
     * with devices X(3) and Y(7) give "X, Y", and no match gives an empty string.
     */
    private String joinDeviceNames(List<Integer> devices) {
        StringBuilder formattedNames = new StringBuilder();
        for (Device device : availableDeviceList) {
            for (Integer i : devices) {
                if (i.compareTo(device.getId()) == 0) {
                    formattedNames.append(device.getFirstName()).append(", ");
                }
            }
        }

        if (formattedNames.length() > 0) {
            // Strips the trailing ", " left by the last name appended.
            formattedNames.setLength(formattedNames.length() - 2);
        }
        return formattedNames.toString();
    }

    /**
     * Asks for a custom name in a dialog that must be closed with a button. OK stores the trimmed
     * text in both the alarm and the name field. Cancel leaves both as they were, with the field
     * already cleared by the caller.
     */
    private void showPrompt() {
        LayoutInflater layoutinflater = getActivity().getLayoutInflater();
        final View modePromptDialog = layoutinflater.inflate(R.layout.prompts, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setView(modePromptDialog);
        final EditText userInput = modePromptDialog.findViewById(R.id.editTextDialogUserInput);
        userInput.setHint(R.string.school_mode_popup_input_hint);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // trimToNull turns whitespace-only input into null, which isEmpty then
                        // treats as blank.
                        String customSchoolModeName = StringUtils.trimToNull(userInput.getText().toString());
                        if (StringUtils.isEmpty(customSchoolModeName)) {
                            String[] schoolModeTypes = getResources().getStringArray(R.array.school_mode_type_array);
                            // A blank entry falls back to the label of the last, custom type.
                            customSchoolModeName = schoolModeTypes[schoolModeTypes.length - 1];
                        }
                        theAlarm.setName(customSchoolModeName);
                        textSchoolModeName.setText(customSchoolModeName);
                    }
                })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Times are stored as seconds since midnight and split into hour and minute. For example,
     * 30600 gives hour 30600/3600 = 8 and minute (30600 - 28800)/60 = 30.
     */
    private void populateSchoolMode() {
        int schoolModeStartTimeHour = (int) theAlarm.getTime() / 60 / 60;
        int schoolModeStartTimeMinute = (int) (theAlarm.getTime() - (schoolModeStartTimeHour * 3600)) / 60;
        int schoolModeEndTimeHour = (int) theAlarm.getEndTime() / 60 / 60;
        int schoolModeEndTimeMinute = (int) (theAlarm.getEndTime() - (schoolModeEndTimeHour * 3600)) / 60;

        tpStartTime.setHour(schoolModeStartTimeHour);
        tpStartTime.setMinute(schoolModeStartTimeMinute);
        tpEndTime.setHour(schoolModeEndTimeHour);
        tpEndTime.setMinute(schoolModeEndTimeMinute);
        switchEnabledSchoolMode.setChecked(theAlarm.isEnabled());

        for (int dayIndex = 0; dayIndex < theAlarm.getWeekDays().size(); dayIndex++) {
            boolean checkValue = theAlarm.getWeekDays().get(dayIndex);

            // Day entries map to toggle children by index. The list must not be longer than the
            // child count, and the children must be in the order updateWeekdays reads them.
            ToggleButton toggleButton = (ToggleButton) schoolModeDays.getChildAt(dayIndex);
            toggleButton.setChecked(checkValue);

            if (checkValue) {
                toggleButton.setBackgroundResource(R.drawable.circle_active_light_grey);
                toggleButton.setTextColor(getResources().getColor(R.color.black_cosmo, null));
            } else {
                toggleButton.setBackgroundResource(R.drawable.circle_toggle);
                toggleButton.setTextColor(getResources().getColor(R.color.black_cosmo, null));
            }

            // Alarms the user does not own cannot be deleted; the Save action is gated on isOwning
            // in the same way.
            if (!theAlarm.isOwning()) {
                btnDelete.setEnabled(false);
            }
        }

        textSchoolModeName.setText(theAlarm.getName());
    }

    /**
     * Marks the alarm as an owned school mode so Save is enabled, and hides delete since nothing
     * is stored yet. The default 08:00 to 16:00 already passes the start-before-end check.
     */
    private void newSchoolMode() {
        btnDelete.setVisibility(View.GONE);
        theAlarm.setSchoolMode(true);
        theAlarm.setOwning(true);
        tpStartTime.setHour(8);
        tpStartTime.setMinute(0);

        tpEndTime.setHour(16);
        tpEndTime.setMinute(0);
    }

    /**
     * Only devices reporting school mode support are kept, and the rows are rebuilt from them.
     */
    private void onGetDevices(ArrayList<Device> deviceArrayList) {
        availableDeviceList.clear();
        final ArrayList<Device> devices = new ArrayList<>();
        for (Device device : deviceArrayList) {
            if (device.supportsSchoolMode()) {
                devices.add(device);
            }
        }
        availableDeviceList.addAll(devices);
        populateDevices();
    }

    /**
     * On failure, isSaving is reset and the menu invalidated so onPrepareOptionsMenu can enable
     * Save again. The response message is shown to the user. On success, Save stays disabled.
     */
    private void onAddAlarm(AlarmEvent.Add event) {
        if (event.response.isSuccessful()) {
            Toast.makeText(getActivity(), getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            callbacks.onSaveComplete();
        } else {
            isSaving = false;
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            Toast.makeText(getActivity(), event.response.getMessage(), Toast.LENGTH_LONG).show();
            callbacks.onSaveFailed();
        }
    }

    /**
     * Same outcome handling as onAddAlarm, without the success or error toasts.
     */
    private void onEditAlarm(AlarmEvent.Edit event) {
        if (event.response.isSuccessful()) {
            callbacks.onSaveComplete();
        } else {
            isSaving = false;
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            callbacks.onSaveFailed();
        }
    }

    private void onDelete(AlarmEvent.Delete event) {
        if (event.response.isSuccessful()) {
            callbacks.onDeleteComplete();
        } else {
            callbacks.onDeleteFailed();
        }
    }

    @OnClick({
            R.id.school_mode_monday,
            R.id.school_mode_tuesday,
            R.id.school_mode_wednesday,
            R.id.school_mode_thursday,
            R.id.school_mode_friday,
            R.id.school_mode_saturday,
            R.id.school_mode_sunday
    })
    public void setDay(ToggleButton toggleButton) {
        if (!toggleButton.isChecked()) {
            toggleButton.setBackgroundResource(R.drawable.circle_toggle);
            toggleButton.setTextColor(getResources().getColor(R.color.black_cosmo, null));
        } else {
            toggleButton.setBackgroundResource(R.drawable.circle_active_light_grey);
            toggleButton.setTextColor(getResources().getColor(R.color.black_cosmo, null));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Save is enabled only while no request is in flight and the alarm is owned.
        final boolean canEdit = theAlarm.isOwning();
        MenuItem menuItem = menu.findItem(R.id.action_save);
        menuItem.setEnabled(!isSaving && canEdit);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save_fragment, menu);
        MenuItem item = menu.findItem(R.id.action_save);
        if (item != null) {
            // Sets the first state from ownership alone, since no save has started yet.
            item.setEnabled(theAlarm.isOwning());
        }
        setMenuTextColor(menu, R.id.action_save, R.string.save_label);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            handleSave(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The item is disabled at once so repeated taps cannot send two requests. A failed validation
     * enables it again, and a valid form leaves it disabled until the response arrives.
     */
    private void handleSave(MenuItem item) {
        item.setEnabled(false);
        List<Device> devices = availableDeviceList;
        if (valid(devices)) {
            saveOrUpdate(devices);
        } else {
            // Allow the menu item to be enabled.
            item.setEnabled(true);
        }
    }

    /**
     * Rebuilds one row per available device. Each switch is tagged with the device id so
     * validation and copying can find it with findViewWithTag. A new alarm checks every device,
     * and an existing one checks only its assigned ids. Guest devices are dimmed, disabled and
     * unchecked whatever the alarm says, so they are never counted as selected.
     */
    private void populateDevices() {
        deviceContainer.removeAllViews();

        for (Device device : availableDeviceList) {
            View deviceView = getActivity().getLayoutInflater().inflate(R.layout.safe_zone_device, deviceContainer, false);
            RoundedImageView image = ((RoundedImageView) deviceView.findViewById(R.id.device_photo));
            compositeDisposable.add(imageService.getDevicePicture(device.id)
                    .subscribe(image::setImageBitmap, throwable -> {
                        Bitmap cache = imageService.getCachedDevicePicture(device.id);
                        if (cache != null) {
                            image.setImageBitmap(cache);
                        }
                    }));
            ((TextView) deviceView.findViewById(R.id.device_first_name)).setText(device.getFirstName());
            SwitchCompat deviceActive = deviceView.findViewById(R.id.device_active);
            deviceActive.setTag(device.getId());
            // A new school mode applies to every device by default
            if (theAlarm.isNew()) {
                deviceActive.setChecked(true);
            } else {
                deviceActive.setChecked(hasDevice(device.getId()));
            }
            if (device.isGuest()) {
                deviceView.setAlpha(0.6f);
                deviceView.findViewById(R.id.device_guest).setVisibility(View.VISIBLE);
                deviceActive.setEnabled(false);
                deviceActive.setChecked(false);
            }
            deviceContainer.addView(deviceView);
        }
    }

    /**
     * Null ids in the alarm's list are skipped before unboxing for the comparison.
     */
    private boolean hasDevice(int id) {
        for (Integer i : theAlarm.getDevices()) {
            if (i != null && i == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * An alarm without an id has never been stored, so it is added; otherwise the existing one is
     * edited.
     */
    private void saveOrUpdate(List<Device> devices) {
        isSaving = true;
        copyFormValues(devices);
        if (theAlarm.getId() == null) {
            compositeDisposable.add(alarmService.addAlarm(theAlarm).subscribe(this::onAddAlarm));
        } else {
            compositeDisposable.add(alarmService.editAlarm(theAlarm).subscribe(this::onEditAlarm));
        }
    }

    /**
     * Checks run in a fixed order: times, a selected device, days, name, name length, then
     * per-device limits. The first failure shows its own toast and returns false.
     */
    private boolean valid(List<Device> devices) {
        // Validate that the start and end times are Valid
        String schoolModeStartTime = String.format("%02d:%02d", tpStartTime.getHour(), tpStartTime.getMinute());
        String schoolModeEndTime = String.format("%02d:%02d", tpEndTime.getHour(), tpEndTime.getMinute());
        LocalTime scheduleFrom = LocalTime.parse(schoolModeStartTime);
        LocalTime scheduleTo = LocalTime.parse(schoolModeEndTime);

        // LocalTime.compareTo returns -1, 0 or 1 here, so the end must be strictly later than the
        // start. For example, 08:00 to 16:00 passes, while 16:00 to 08:00 and 08:00 to 08:00 fail,
        // so a school mode cannot cross midnight.
        if (scheduleTo.compareTo(scheduleFrom) != 1) {
            Toast.makeText(getActivity(), R.string.school_mode_time_invalid, Toast.LENGTH_LONG).show();
            return false;
        }

        // Validate that at least one device is selected
        if (!hasAssignedDevice(devices)) {
            Toast.makeText(getActivity(), R.string.select_at_least_one_device, Toast.LENGTH_LONG).show();
            return false;
        }

        // Validate the weekdays
        if (!isDaysValid()) {
            Toast.makeText(getActivity(), R.string.validation_message_days, Toast.LENGTH_LONG).show();
            return false;
        }

        boolean isValid = true;
        // Validate the school name
        if (StringUtils.isEmpty(textSchoolModeName.getText().toString())) {
            isValid = textSchoolModeName.testValidity();
        }

        // More than 25 characters is rejected even when the name is otherwise valid.
        if (textSchoolModeName.getText().length() > 25) {
            Toast.makeText(getActivity(), R.string.school_mode_message_exceeds_character_limit, Toast.LENGTH_LONG).show();
            return false;
        }

        if (isValid) {
            // Check the school mode limit of each selected device
            if (theAlarm.getDevicesList() != null) {
                for (Device device : theAlarm.getDevicesList()) {
                    final SwitchCompat deviceSwitch = deviceContainer.findViewWithTag(device.getId());
                    if (deviceSwitch != null && deviceSwitch.isChecked()) {

                        int limit = device.getLimit();

                        int schoolModeCount = device.getSchoolMode();
                        if (theAlarm.isNew()) {
                            schoolModeCount++;
                        }

                        if (schoolModeCount > limit) {
                            String message = getString(R.string.school_modes_message_max_reached, device.getFirstName());
                            Timber.e(message + " Limit=" + limit + ", School mode count=" + schoolModeCount);

                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }
            }
        }

        return isValid;
    }

    /**
     * True as soon as one row switch for the given devices is checked.
     */
    private boolean hasAssignedDevice(List<Device> devices) {
        for (Device device : devices) {
            final SwitchCompat deviceSwitch = deviceContainer.findViewWithTag(device.getId());
            if (deviceSwitch != null && deviceSwitch.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * At least one day toggle must be checked.
     */
    private boolean isDaysValid() {
        for (int i = 0; i < schoolModeDays.getChildCount(); i++) {
            ToggleButton toggleButton = (ToggleButton) schoolModeDays.getChildAt(i);
            if (toggleButton.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the form into the alarm. Times become seconds since midnight, so 08:30 becomes (8*60
     * + 30)*60 = 30600. Devices are the checked rows in availableDeviceList order, and the name
     * field fills both the name and the message.
     */
    private void copyFormValues(List<Device> devices) {
        theAlarm.setSchoolMode(true);
        theAlarm.setEnabled(switchEnabledSchoolMode.isChecked());
        theAlarm.setTime((tpStartTime.getHour() * 60 + tpStartTime.getMinute()) * 60);
        theAlarm.setEndTime((tpEndTime.getHour() * 60 + tpEndTime.getMinute()) * 60);
        updateWeekdays();
        List<Device> chosenDevices = new LinkedList<>();
        for (Device device : devices) {
            final SwitchCompat deviceSwitch = deviceContainer.findViewWithTag(device.getId());
            if (deviceSwitch != null && deviceSwitch.isChecked()) {
                chosenDevices.add(device);
            }
        }

        // The alarm stores only device ids, not the Device objects.
        ArrayList<Integer> devicesArray = new ArrayList<>();
        for (Device device : chosenDevices) {
            devicesArray.add(device.getId());
        }

        theAlarm.setDevices(devicesArray);
        // Alarm type of a school mode
        theAlarm.setType(4);
        theAlarm.setName(textSchoolModeName.getText().toString());
        theAlarm.setMessage(textSchoolModeName.getText().toString());
    }

    private void updateWeekdays() {
        // One flag per toggle child, in the same order populateSchoolMode reads back by index.
        List<Boolean> weekDays = new ArrayList<>(7);
        for (int i = 0; i < schoolModeDays.getChildCount(); i++) {
            ToggleButton toggleButton = (ToggleButton) schoolModeDays.getChildAt(i);
            weekDays.add(toggleButton.isChecked());
        }
        theAlarm.setWeekDays(weekDays);
    }

    /**
     * Implemented by the host activity, which is told when the user cancels and whether a save or
     * delete succeeded.
     */
    public interface Callbacks {
        void onCancel();

        void onSaveComplete();

        void onSaveFailed();

        void onDeleteComplete();

        void onDeleteFailed();
    }
}
