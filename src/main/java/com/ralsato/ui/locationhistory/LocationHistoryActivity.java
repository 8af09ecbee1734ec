/*
 * Coordinates two fragments: a calendar that picks the day and a map that shows that day's
 * positions. The device from the intent is stored in the static field before the fragments are
 * created. Day changes flow from the map through the Callbacks methods to the calendar. Loaded
 * history flows back through onGetLocationHistory to the map, and the prev and next buttons call
 * the map directly.
 */
package com.ralsato.ui.locationhistory;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.LocationHistory;
import com.ralsato.ui.BaseActivity;

import java.util.Date;
import java.util.List;

/**
 * One device's positions of a day: the calendar picks the day, the map shows the day's positions,
 * and its next / previous buttons step through them (past the ends, to the next / previous day).
 * Extra "device": the Device.
 */
public class LocationHistoryActivity extends BaseActivity implements LocationHistoryMapFragment.Callbacks {

    /** The device whose history is shown; CalendarFragment reads it. */
    public static Device device;

    private CalendarFragment calendar;
    private LocationHistoryMapFragment map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the fragments are added because CalendarFragment reads this static field; a
        // later LocationHistoryActivity overwrites it.
        device = (Device) getIntent().getSerializableExtra("device");
        setContentView(R.layout.activity_location_history);
        calendar = CalendarFragment.newInstance();
        map = LocationHistoryMapFragment.newInstance();
        // commitNow runs the transaction at once, so both fragments are already added when
        // onPostCreate wires the toolbar and buttons.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.calendar_container, calendar)
                .replace(R.id.map_container, map)
                .commitNow();
    }

    /** The fragments' views are there from onStart on. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the map fragment, which hands the action bar its own (absent) toolbar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.title_location_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.button_next).setOnClickListener(v -> map.next());
        findViewById(R.id.button_prev).setOnClickListener(v -> map.previous());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes, which returns to whatever started the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Positions loaded for the calendar's day are handed to the map.
     */
    public void onGetLocationHistory(List<LocationHistory> locationHistory) {
        map.onGetLocationHistory(locationHistory);
    }

    @Override
    public void previousDay() {
        calendar.prev();
    }

    @Override
    public void nextDay() {
        calendar.next();
    }

    @Override
    public void ready() {
        // When the map is ready, the calendar selects the current day.
        calendar.selectCurrentDay();
    }

    @Override
    public Date getCurrentDate() {
        // The map asks the calendar which day is shown.
        return calendar.getCurrentDate();
    }
}
