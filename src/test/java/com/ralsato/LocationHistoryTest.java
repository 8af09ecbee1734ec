/*
 * Drives the location history screen end to end against the stub server. It seeds one device with
 * one report yesterday and three today, then launches the app so its device list loads. It then
 * opens the history activity with the app's own Device object. As the selection moves within
 * today, jumps by a marker tap, crosses into yesterday and comes back, it checks the map's
 * markers, the date and time labels and the prev/next buttons, and then the info menu item.
 * Helpers turn hours into instants and labels, find markers by report time and tap them on screen.
 */
package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.ralsato.TestSession.click;
import static com.ralsato.TestSession.idle;
import static com.ralsato.TestSession.text;
import static com.ralsato.TestSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.LocationHistory;
import com.ralsato.stub.server.Store;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.locationhistory.LocationHistoryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;

/** A device's location history of a day, opened as its dashboard opens it. */
@RunWith(RobolectricTestRunner.class)
public class LocationHistoryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Test
    public void aDaysPositionsAreSteppedThroughAndTheDaysBeforeReached() throws Exception {
        // The store lets the test add the device and its position reports directly, so none of
        // this goes through the app under test.
        Store store = StubServer.start(StubServer.DEFAULT_PORT).store();
        // The nanoTime suffix gives each run its own account name, so tests sharing the same
        // server never sign in as the same user.
        String name = "history" + System.nanoTime();
        int user = TestSession.signIn(name);
        JsonObject json = new JsonObject();
        json.addProperty("firstName", "Ann");
        json.addProperty("type", 1);
        json.addProperty("initialized", true);
        json.addProperty("locationPermission", true);
        // add returns the new device's id, which the report calls below need to attach positions
        // to Ann.
        int ann = store.devices().add(String.valueOf(user), json);
        // As the watch reports them: a cell fix yesterday; today GPS, Wi-Fi, GPS.
        Instant yesterday = at(LocalDate.now().minusDays(1), 12);
        Instant eight = at(LocalDate.now(), 8);
        Instant nine = at(LocalDate.now(), 9);
        Instant ten = at(LocalDate.now(), 10);
        // The last argument is the source type. The Wi-Fi report at nine passes 2, and the
        // assertion on getSourceType further down expects that same 2 back from nine's marker.
        store.devices().report(ann, 40.0, -75.0, yesterday, 3);
        store.devices().report(ann, 40.0, -75.0004, eight, 1);
        store.devices().report(ann, 40.0, -75.0001, nine, 2);
        store.devices().report(ann, 40.0001, -75.0001, ten, 1);

        // The framework's clock (DateUtils.isToday) at the real time, as on a phone.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Activity map = StartTest.launch();
        // The activity needs the Device as the app holds it, so the test waits until the service's
        // list has loaded Ann, the user's only device.
        waitFor(() -> RalsaToApplication.getServiceComponent().getDeviceService().getDeviceList().size() == 1);
        Device device = RalsaToApplication.getServiceComponent().getDeviceService().getDeviceList().get(0);
        Intent intent = new Intent(map, LocationHistoryActivity.class).putExtra("device", device);
        LocationHistoryActivity history = Robolectric.buildActivity(LocationHistoryActivity.class, intent).setup().get();

        GoogleMap googleMap = googleMap(history);
        // Three markers means only today's reports are drawn; yesterday's single report stays off
        // the map until that day is shown.
        waitFor(() -> googleMap.getMarkers().size() == 3);
        // Today's date label is the leaderboard_today string rather than a formatted date.
        assertEquals(history.getString(R.string.leaderboard_today), text(history, R.id.TextViewDate));
        // The newest is selected; nothing comes after it today.
        assertEquals(time(ten), text(history, R.id.TextViewTime));
        assertTrue(marker(googleMap, ten).isInfoWindowShown());
        assertEquals(time(ten), marker(googleMap, ten).getSnippet());
        // Ten is the last report of today, so there is nothing later to step to and next is
        // disabled.
        assertFalse(history.findViewById(R.id.button_next).isEnabled());

        // Prev moves the selection one report back. The info window moves from ten's marker to
        // nine's, and next becomes enabled because ten now follows.
        click(history, R.id.button_prev);
        assertEquals(time(nine), text(history, R.id.TextViewTime));
        assertTrue(marker(googleMap, nine).isInfoWindowShown());
        assertFalse(marker(googleMap, ten).isInfoWindowShown());
        assertTrue(history.findViewById(R.id.button_next).isEnabled());
        assertEquals(2, ((LocationHistory) marker(googleMap, nine).getTag()).getSourceType());

        // A tap selects eight directly, without stepping, and eight is the first report of the
        // day. The prev click after it therefore has to cross into yesterday.
        tap(history, googleMap, marker(googleMap, eight));
        assertEquals(time(eight), text(history, R.id.TextViewTime));

        // Before the day's first position, the tapped one: the day before.
        click(history, R.id.button_prev);
        // Yesterday held only the cell fix, so the map redraws with a single marker.
        waitFor(() -> googleMap.getMarkers().size() == 1);
        // A day other than today is labelled with the full month name, day and year in the default
        // locale.
        assertEquals(new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(Date.from(yesterday)), text(history, R.id.TextViewDate));
        assertEquals(time(yesterday), text(history, R.id.TextViewTime));
        assertTrue(history.findViewById(R.id.button_next).isEnabled());

        // From yesterday, next returns to today and redraws its three markers.
        click(history, R.id.button_next);
        waitFor(() -> googleMap.getMarkers().size() == 3);
        assertEquals(history.getString(R.string.leaderboard_today), text(history, R.id.TextViewDate));

        // The info menu item is expected to open a dialog whose message is the
        // location_history_info string.
        shadowOf(history).clickMenuItem(R.id.action_info);
        idle();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(history.getString(R.string.location_history_info), ((TextView) info.findViewById(android.R.id.message)).getText().toString());
    }

    private static Instant at(LocalDate day, int hour) {
        // The hour is read as local wall-clock time in the system zone, the zone the app uses to
        // display it. For example, at(today, 8) is 08:00 local, whatever offset that has from UTC.
        return day.atTime(LocalTime.of(hour, 0)).atZone(ZoneId.systemDefault()).toInstant();
    }

    private static String time(Instant at) {
        // Uses the default zone and locale, so in an English locale the hour-10 instant formats as
        // "10:00 AM", the same text the time label and the snippet should carry.
        return new SimpleDateFormat("h:mm a").format(Date.from(at));
    }

    private static Marker marker(GoogleMap map, Instant at) {
        // Instant.toString leaves out zero fractional seconds. A whole-hour instant therefore ends
        // in ":00Z", while the history's GPS date carries milliseconds, so ".000" is inserted to
        // make "...:00.000Z" before comparing the strings.
        String iso = at.toString().replace("Z", ".000Z");
        for (Marker marker : map.getMarkers()) {
            // Every marker on this map is expected to carry a LocationHistory as its tag; a marker
            // with another tag type would make the cast throw.
            if (((LocationHistory) marker.getTag()).getGPSDate().equals(iso)) {
                return marker;
            }
        }
        // fail throws, so the return below is never reached and exists only to satisfy the
        // compiler.
        fail("No marker at " + iso);
        return null;
    }

    private static GoogleMap googleMap(Activity activity) {
        // The map arrives through a callback. The one-element array gives the lambda something
        // effectively final to write into, and waitFor blocks until the callback has run.
        GoogleMap[] found = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.location_history_mapview)).getMapAsync(googleMap -> found[0] = googleMap);
        waitFor(() -> found[0] != null);
        return found[0];
    }

    /** A tap on the marker's picture, as a finger on the map would. */
    private static void tap(Activity activity, GoogleMap map, Marker marker) {
        MapView view = activity.findViewById(R.id.location_history_mapview);
        Point point = map.getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        // The point sits 4 px above the marker's position, because a marker's picture is drawn
        // above its anchor by default. DOWN and then UP 50 ms later read as a single tap rather
        // than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y - 4, 0));
        // idle runs the queued work, so the marker click's effects on the labels and info windows
        // are in place before the caller asserts.
        idle();
    }
}
