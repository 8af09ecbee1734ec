/*
 * Lists the school-mode periods that include the device passed in EXTRA_DEVICE. The list is
 * reloaded in every onResume, so edits made in SchoolModeActivity show up when the user returns.
 * Each load fetches all alarms, keeps the school-mode ones that name this device, and builds a new
 * adapter over them. A tap turns the Alarm into an EditAlarm and opens it in SchoolModeActivity.
 * The menu's add item opens a blank EditAlarm there.
 */
package com.ralsato.ui.schoolmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.databinding.FragmentSchoolModeListBinding;
import com.ralsato.databinding.RowItemSchoolModeBinding;
import com.ralsato.framework.model.Alarm;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.EditAlarm;
import com.ralsato.framework.service.AlarmService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The school-mode periods of the device passed in EXTRA_DEVICE (the dashboard's school-mode row):
 * a tap on one opens it in SchoolModeActivity, the menu's add item opens a new one there.
 */
public class SchoolModeListActivity extends BaseActivity {

    public static final String EXTRA_DEVICE = "device";

    private final AlarmService alarmService = RalsaToApplication.getServiceComponent().getAlarmService();
    private final DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();

    /**
     * Read from the intent in onCreate and used without a null check. Without the extra, the
     * getFirstName call there throws.
     */
    private Device theDevice;
    private FragmentSchoolModeListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theDevice = (Device) getIntent().getSerializableExtra(EXTRA_DEVICE);
        binding = FragmentSchoolModeListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is not null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.daily_planner_school_mode);
        binding.schoolModeInfos.setText(getString(R.string.school_mode_list_info, theDevice.getFirstName()));
        binding.schoolModeList.setEmptyView(binding.empty);
        // The item comes from the current adapter, so it is always an Alarm from the last filtered
        // list.
        binding.schoolModeList.setOnItemClickListener((parent, view, position, id) ->
                open(toEditAlarm((Alarm) parent.getItemAtPosition(position))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new fetch. On error the list keeps whatever it showed before.
        mCompositeDisposable.add(alarmService.getAlarmsAll().subscribe(all -> show(all.getAlarmList().getAlarms()),
                e -> Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_school_mode_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A blank EditAlarm has no id, which SchoolModeActivity's form treats as a new period.
        if (item.getItemId() == R.id.action_add) {
            open(new EditAlarm());
            return true;
        }
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void open(EditAlarm alarm) {
        startActivity(new Intent(this, SchoolModeActivity.class).putExtra(SchoolModeActivity.EXTRA_ALARM, alarm));
    }

    /** The device's school-mode periods, numbered in the server's order. */
    private void show(List<Alarm> alarms) {
        // An alarm is kept once if it is a school-mode alarm and any of its devices has
        // theDevice's id. The break stops a second add when the id appears twice. Alarms with no
        // devices are never kept.
        List<Alarm> schoolModes = new ArrayList<>();
        for (Alarm alarm : alarms) {
            for (Device device : alarm.getDevices()) {
                // getId() returns an object here, so equals compares the ids by value rather than
                // by reference.
                if (alarm.isSchoolMode() && theDevice.getId().equals(device.getId())) {
                    schoolModes.add(alarm);
                    break;
                }
            }
        }
        // A new adapter is built on each load. The layout resource 0 is never used, because
        // getView inflates its own row.
        binding.schoolModeList.setAdapter(new ArrayAdapter<Alarm>(this, 0, schoolModes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every call inflates a fresh row and ignores convertView.
                RowItemSchoolModeBinding row = RowItemSchoolModeBinding.inflate(getLayoutInflater(), parent, false);
                Alarm alarm = getItem(position);
                // Numbers are one-based positions in the filtered list, not in the server's full
                // list.
                row.schoolModeIndex.setText(String.valueOf(position + 1));
                row.schoolModeName.setText(alarm.getName());
                row.deviceList.setText(names(alarm));
                // The enabled state is shown through the view's activated state.
                row.schoolModeEnabled.setActivated(alarm.isEnabled());
                return row.getRoot();
            }
        });
    }

    /**
     * Names every device on the alarm, not only theDevice, joined with ", ", and looks each one up
     * by id in the device service.
     */
    private String names(Alarm alarm) {
        List<String> names = new ArrayList<>();
        for (Device device : alarm.getDevices()) {
            names.add(deviceService.getDeviceName(device.getId()));
        }
        return String.join(", ", names);
    }

    /**
     * Copies the alarm's fields into an EditAlarm, reducing its devices to a list of ids. owning
     * is set separately after construction.
     */
    private static EditAlarm toEditAlarm(Alarm alarm) {
        List<Integer> devices = new ArrayList<>();
        for (Device device : alarm.getDevices()) {
            devices.add(device.getId());
        }
        EditAlarm editAlarm = new EditAlarm(alarm.getId(), alarm.getType(), alarm.getName(), alarm.getMessage(), alarm.isEnabled(),
                alarm.getTime(), alarm.getEndTime(), alarm.getWeekDays(), devices, alarm.isSchoolMode(), alarm.isSnooze());
        editAlarm.setOwning(alarm.isOwning());
        return editAlarm;
    }
}
