/*
 * Robolectric tests that sign a fresh user in to a stub server, seed that user's devices and safe
 * zones straight into the server's store, and then drive the app from the map's drawer into
 * SafeZoneActivity. Each test lists, adds, edits or deletes zones through the real views and
 * confirmation dialogs. It then polls both the store and the view tree with waitFor, because saves
 * and list refreshes finish asynchronously. The static KnownAddresses list stands in for the
 * geocoder's results and is cleared around every test. The helpers must be called in order: seed
 * data, open the activity, open a row or the add form, wait for its map, then save.
 */
package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralsato.TestSession.click;
import static com.ralsato.TestSession.text;
import static com.ralsato.TestSession.idle;
import static com.ralsato.TestSession.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsato.stub.server.Store;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.safezone.SafeZoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.Locale;

/** Safe zones, reached from the map's drawer with a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class SafeZoneTest {

    /**
     * Counts users across the whole class so that each test's user name differs.
     */
    private static int users;

    /**
     * The stub server's store from setUp, used both to seed data and to read back what the app
     * saved.
     */
    private Store store;
    /**
     * The signed-in user's numeric id as a string, which is the key every store call takes.
     */
    private String user;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the stub server once for the class; setUp calls start again on the same port and
        // uses the store from the server it returns.
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    /** The geocoder's addresses are static, and kept from test to test unless cleared. */
    @After
    public void forgetAddresses() {
        // Clears the addresses again after the test, so a search in a later test class does not
        // find this test's addresses.
        KnownAddresses.addresses.clear();
    }

    @Before
    public void setUp() throws Exception {
        // Cleared before the test as well, so a search starts with no matches even if another
        // class left addresses behind.
        KnownAddresses.addresses.clear();
        store = StubServer.start(StubServer.DEFAULT_PORT).store();
        // The counter plus nanoTime gives a fresh user for every test, for example "zone3x"
        // followed by the current nanos, so zones and devices from earlier tests never show up.
        String name = "zone" + (++users) + "x" + System.nanoTime();
        int id = TestSession.signIn(name);
        user = String.valueOf(id);
    }

    @Test
    public void theListShowsEachZoneWithItsDevicesAndState() throws Exception {
        int ann = device("Ann", 40.0, -75.0);
        int ben = device("Ben", 41.0, -74.0);
        // Home turns Ann on and Ben off, so only Ann is expected in its devices column; School
        // turns both on.
        zone("Home", true, ann, true, ben, false);
        zone("School", false, ann, true, ben, true);
        SafeZoneActivity zones = openSafeZones(2);

        ListView list = shownList(zones);
        // Rows are added after the zones load, so the test polls until both are present before
        // reading them.
        waitFor(() -> list.getChildCount() == 2);
        View home = list.getChildAt(0);
        // The index column is 1-based: the first row shows "1".
        assertEquals("1", text(home, R.id.safe_zone_index));
        assertEquals("Home", text(home, R.id.safe_zone_name));
        assertEquals("Ann", text(home, R.id.safe_zone_devices));
        // The state is read from the content description ("On" or "Off") rather than from visible
        // text.
        assertEquals("On", home.findViewById(R.id.safe_zone_active).getContentDescription());
        View school = list.getChildAt(1);
        assertEquals("School", text(school, R.id.safe_zone_name));
        assertEquals("Ann, Ben", text(school, R.id.safe_zone_devices));
        assertEquals("Off", school.findViewById(R.id.safe_zone_active).getContentDescription());
        assertFalse(zones.findViewById(R.id.empty).isShown());
    }

    @Test
    public void withoutZonesTheListSaysSo() throws Exception {
        device("Ann", 40.0, -75.0);
        SafeZoneActivity zones = openSafeZones(1);

        assertTrue(zones.findViewById(R.id.empty).isShown());
        // The empty view is looked up under the activity's content root and must show the list's
        // empty-state string.
        assertEquals(zones.getString(R.string.safe_zone_list_empty), text(zones.findViewById(android.R.id.content), R.id.empty));
    }

    @Test
    public void aZoneAddedAtASearchedAddressIsSavedAndListed() throws Exception {
        int ann = device("Ann", 40.0, -75.0);
        int ben = device("Ben", 41.0, -74.0);
        SafeZoneActivity zones = openSafeZones(2);
        Address address = new Address(Locale.US);
        address.setFeatureName("1");
        address.setThoroughfare("Elm St");
        address.setLocality("Dover");
        address.setLatitude(39.16);
        address.setLongitude(-75.52);
        // The only geocoder match for this test, with its lat/lng, at 39.16, -75.52.
        KnownAddresses.addresses.add(address);

        click(zones, R.id.button_add);
        GoogleMap map = formMap(zones, 2);
        ((TextView) zones.findViewById(R.id.safe_zone_name)).setText("Grandma");
        AutoCompleteTextView search = zones.findViewById(R.id.auto_complete_textview);
        search.setText("1 Elm St");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // After the search the field is expected to read "1 Elm St, Dover", built from the feature
        // name, thoroughfare and locality set above.
        assertEquals("1 Elm St, Dover", search.getText().toString());
        // The newest circle, the last one in the map's list, is the one expected at the searched
        // address's latitude.
        assertEquals(39.16, map.getCircles().get(map.getCircles().size() - 1).getCenter().latitude, 1e-9);
        ((SwitchCompat) zones.findViewById(R.id.safe_zone_container).findViewWithTag(ben)).setChecked(false);
        ((SeekBar) zones.findViewById(R.id.safe_zone_radius)).setProgress(100);
        ((SwitchCompat) zones.findViewById(R.id.safe_zone_active)).setChecked(false);
        save(zones);

        waitFor(() -> store.contactData().safeZones(user).size() == 1);
        JsonObject saved = store.contactData().safeZones(user).get(0);
        assertEquals("Grandma", saved.get("name").getAsString());
        // Setting the seek bar's progress to 100 is expected to save a radius of 600.
        assertEquals(600, saved.get("radius").getAsDouble(), 1e-9);
        // Coordinates are stored as strings, so they are compared as the exact text "39.16".
        assertEquals("39.16", saved.get("latitude").getAsString());
        assertEquals("-75.52", saved.get("longitude").getAsString());
        assertFalse(saved.get("enabled").getAsBoolean());
        JsonArray devices = saved.getAsJsonArray("devices");
        assertEquals(2, devices.size());
        // The order of the device array is not assumed; each entry must be enabled exactly when
        // its id is Ann's, since Ben's switch was turned off.
        for (int i = 0; i < 2; i++) {
            JsonObject device = devices.get(i).getAsJsonObject();
            assertEquals(device.get("deviceId").getAsInt() == ann, device.get("enable").getAsBoolean());
        }
        // After a save the activity is expected to return to the list, now with the new zone as
        // its only row.
        ListView list = shownList(zones);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Grandma", text(list.getChildAt(0), R.id.safe_zone_name));
        assertEquals("Ann", text(list.getChildAt(0), R.id.safe_zone_devices));
    }

    @Test
    public void aLongPressOnTheMapPlacesTheZone() throws Exception {
        device("Ann", 40.0, -75.0);
        SafeZoneActivity zones = openSafeZones(1);
        click(zones, R.id.button_add);
        GoogleMap map = formMap(zones, 1);
        MapView view = zones.findViewById(R.id.mapview);
        // The lat/lng under the quarter-width, quarter-height point is computed before the press,
        // so the saved coordinates can be compared with it to 1e-6.
        LatLng there = map.getProjection().fromScreenLocation(new Point(view.getWidth() / 4, view.getHeight() / 4));

        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, with the up event timed 100 ms past the long-press
        // timeout, so the gesture reads as a long press rather than a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 4f, view.getHeight() / 4f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + ViewConfiguration.getLongPressTimeout() + 100, MotionEvent.ACTION_UP, view.getWidth() / 4f, view.getHeight() / 4f, 0));
        idle();
        ((TextView) zones.findViewById(R.id.safe_zone_name)).setText("Park");
        save(zones);

        waitFor(() -> store.contactData().safeZones(user).size() == 1);
        JsonObject saved = store.contactData().safeZones(user).get(0);
        assertEquals(there.latitude, saved.get("latitude").getAsDouble(), 1e-6);
        assertEquals(there.longitude, saved.get("longitude").getAsDouble(), 1e-6);
        // After the long press exactly one circle is expected on the map.
        assertEquals(1, map.getCircles().size());
    }

    // The form's checks, and a failed save

    @Test
    public void theFormRefusesAMissingNameNoDeviceNoPlaceAndATakenName() throws Exception {
        // Ann has no reported position.
        int ann = device("Ann", null, null);
        // An existing "Home" zone lets the last check see whether a name differing only in case is
        // taken.
        zone("Home", true, ann, true);
        SafeZoneActivity zones = openSafeZones(1);
        click(zones, R.id.button_add);
        formMap(zones, 1);
        TextView name = zones.findViewById(R.id.safe_zone_name);

        // The checks are met one at a time: first the empty name sets an error on the name field.
        click(zones, R.id.saveButton);
        assertEquals(zones.getString(R.string.safezone_must_have_name), name.getError().toString());

        name.setText("Park");
        SwitchCompat annSwitch = zones.findViewById(R.id.safe_zone_container).findViewWithTag(ann);
        annSwitch.setChecked(false);
        click(zones, R.id.saveButton);
        // With a name but every device switched off, a toast asks for at least one device.
        assertEquals(zones.getString(R.string.select_at_least_one_device), ShadowToast.getTextOfLatestToast());

        annSwitch.setChecked(true);
        click(zones, R.id.saveButton);
        // With a device on but no place picked by search or long press, the location toast
        // follows.
        assertEquals(zones.getString(R.string.safe_zone_location_validation), ShadowToast.getTextOfLatestToast());

        name.setText("HOME");
        click(zones, R.id.saveButton);
        // "HOME" against the stored "Home" is expected to be refused as a taken name, so the
        // comparison ignores case.
        assertEquals(zones.getString(R.string.safe_zone_name_validation), ShadowToast.getTextOfLatestToast());
        // After the refusals the button stays usable and nothing new reaches the server.
        assertTrue(zones.findViewById(R.id.saveButton).isEnabled());
        assertEquals(1, store.contactData().safeZones(user).size());
    }

    @Test
    public void afterAFailedSaveTheButtonWorksAgain() throws Exception {
        int ann = device("Ann", 40.0, -75.0);
        int id = zone("Home", true, ann, true);
        SafeZoneActivity zones = openSafeZones(1);
        tapRow(zones, 0);
        formMap(zones, 1);
        // The zone is removed on the server after the form opened, so saving the edit fails on the
        // server side.
        store.contactData().deleteSafeZone(user, id);

        save(zones);
        waitFor(() -> zones.getString(R.string.toast_something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the save button must be enabled again so the user can retry.
        assertTrue(zones.findViewById(R.id.saveButton).isEnabled());
    }

    @Test
    public void anEditedZoneIsSavedAndListed() throws Exception {
        int ann = device("Ann", 40.0, -75.0);
        int ben = device("Ben", 41.0, -74.0);
        int id = zone("Home", true, ann, true, ben, false);
        SafeZoneActivity zones = openSafeZones(2);
        tapRow(zones, 0);
        GoogleMap map = formMap(zones, 2);

        TextView name = zones.findViewById(R.id.safe_zone_name);
        assertEquals("Home", name.getText().toString());
        assertEquals(zones.getString(R.string.title_activity_safe_zone), text(zones.findViewById(android.R.id.content), R.id.TextView_Title));
        // 40.5 is the fixed latitude that zone() gives every seeded zone.
        assertEquals(40.5, map.getCircles().get(map.getCircles().size() - 1).getCenter().latitude, 1e-9);
        SwitchCompat benSwitch = zones.findViewById(R.id.safe_zone_container).findViewWithTag(ben);
        assertFalse(benSwitch.isChecked());
        assertTrue(((SwitchCompat) zones.findViewById(R.id.safe_zone_container).findViewWithTag(ann)).isChecked());
        name.setText("Home sweet home");
        benSwitch.setChecked(true);
        save(zones);

        waitFor(() -> "Home sweet home".equals(store.contactData().safeZones(user).get(0).get("name").getAsString()));
        JsonObject saved = store.contactData().safeZones(user).get(0);
        // The same id shows the zone was updated in place rather than added again.
        assertEquals(id, saved.get("id").getAsInt());
        assertEquals("40.5", saved.get("latitude").getAsString());
        // The list view is looked up again on every poll, since the one shown before the form may
        // have been replaced when the list came back.
        waitFor(() -> {
            ListView shown = zones.findViewById(R.id.safe_zone_list);
            return shown != null && shown.getChildCount() == 1 && "Home sweet home".equals(text(shown.getChildAt(0), R.id.safe_zone_name));
        });
        ListView list = zones.findViewById(R.id.safe_zone_list);
        assertEquals("Ann, Ben", text(list.getChildAt(0), R.id.safe_zone_devices));
    }

    @Test
    public void aSearchWithNoMatchLeavesTheZoneOnTheMap() throws Exception {
        int ann = device("Ann", 40.0, -75.0);
        zone("Home", true, ann, true);
        SafeZoneActivity zones = openSafeZones(1);
        tapRow(zones, 0);
        GoogleMap map = formMap(zones, 1);

        AutoCompleteTextView search = zones.findViewById(R.id.auto_complete_textview);
        // KnownAddresses was cleared in setUp, so this search has no match.
        search.setText("Nowhere");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertFalse(map.getCircles().isEmpty());
        assertEquals(40.5, map.getCircles().get(map.getCircles().size() - 1).getCenter().latitude, 1e-9);
    }

    @Test
    public void aDeletedZoneIsGoneFromTheServerAndTheList() throws Exception {
        int ann = device("Ann", 40.0, -75.0);
        zone("Home", true, ann, true);
        SafeZoneActivity zones = openSafeZones(1);
        tapRow(zones, 0);
        formMap(zones, 1);

        click(zones, R.id.secondaryButton);
        // The delete button opens a bottom sheet rather than an AlertDialog, and it is the latest
        // dialog shown.
        com.google.android.material.bottomsheet.BottomSheetDialog sheet = (com.google.android.material.bottomsheet.BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals(zones.getString(R.string.safezone_confirm_deleting_title), ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        sheet.findViewById(R.id.positiveButton).performClick();

        waitFor(() -> store.contactData().safeZones(user).isEmpty());
        // Deleting the only zone leaves the empty view showing once the list reloads.
        waitFor(() -> zones.findViewById(R.id.empty) != null && zones.findViewById(R.id.empty).isShown());
        assertFalse(sheet.isShowing());
    }

    // Help

    /** A device of the user; with a position unless latitude is null. */
    private int device(String name, Double latitude, Double longitude) {
        JsonObject device = new JsonObject();
        device.addProperty("firstName", name);
        device.addProperty("type", 1);
        device.addProperty("initialized", true);
        device.addProperty("locationPermission", true);
        device.addProperty("guest", false);
        // The store returns the new device's id, which is also the tag of its switch row in the
        // form.
        int id = store.devices().add(user, device);
        if (latitude != null) {
            // The position is reported as ten minutes old.
            store.devices().report(id, latitude, longitude, Instant.now().minusSeconds(600), 1);
        }
        return id;
    }

    /** A zone at 40.5, -75.5 (radius 400 m) saved before; devices: id, on, id, on... */
    private int zone(String name, boolean enabled, Object... devices) {
        JsonObject zone = new JsonObject();
        zone.addProperty("name", name);
        zone.addProperty("radius", 400.0);
        zone.addProperty("latitude", "40.5");
        zone.addProperty("longitude", "-75.5");
        zone.addProperty("enabled", enabled);
        JsonArray list = new JsonArray();
        // devices holds pairs: an Integer device id followed by a Boolean enabled flag. An odd
        // count throws ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
        for (int i = 0; i < devices.length; i += 2) {
            JsonObject setting = new JsonObject();
            setting.addProperty("deviceId", (Integer) devices[i]);
            setting.addProperty("enable", (Boolean) devices[i + 1]);
            list.add(setting);
        }
        zone.add("devices", list);
        // The id is taken from the object the store returns, so tests can edit or delete this zone
        // later.
        return store.contactData().addSafeZone(user, zone).get("id").getAsInt();
    }

    /** From the launcher to the map, then the drawer's safe zones. */
    private SafeZoneActivity openSafeZones(int devices) throws Exception {
        Activity map = StartTest.launch();
        assertTrue(map instanceof MapActivity);
        // Waits until the app's device service holds every seeded device, so the form later builds
        // one row per device.
        waitFor(() -> RalsaToApplication.getServiceComponent().getDeviceService().getDeviceList().size() == devices);
        NavigationView navigation = map.findViewById(R.id.navigation_view);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_item_safe_zones).isVisible());
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_safe_zones, 0);
        idle();
        // Robolectric records the started intent without launching anything, so the activity is
        // built from that intent here.
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(SafeZoneActivity.class.getName(), intent.getComponent().getClassName());
        SafeZoneActivity zones = Robolectric.buildActivity(SafeZoneActivity.class, intent).setup().get();
        idle();
        return zones;
    }

    /** The zone list, once its fragment shows it. */
    private static ListView shownList(SafeZoneActivity zones) {
        // The list's fragment attaches later, so the lookup is polled before the view is returned.
        waitFor(() -> zones.findViewById(R.id.safe_zone_list) != null);
        return zones.findViewById(R.id.safe_zone_list);
    }

    private static void tapRow(SafeZoneActivity zones, int position) {
        ListView list = shownList(zones);
        // Waits until the row at position exists; the position is also passed as the row id.
        waitFor(() -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** The form's map, once ready with the devices' rows. */
    private static GoogleMap formMap(SafeZoneActivity zones, int devices) {
        // The form is ready only when its container holds one switch row per device.
        waitFor(() -> zones.findViewById(R.id.safe_zone_container) != null
                && ((android.view.ViewGroup) zones.findViewById(R.id.safe_zone_container)).getChildCount() == devices);
        // A one-element array lets the callback hand the map back out of the lambda.
        GoogleMap[] found = new GoogleMap[1];
        ((MapView) zones.findViewById(R.id.mapview)).getMapAsync(googleMap -> found[0] = googleMap);
        waitFor(() -> found[0] != null);
        return found[0];
    }

    /** Save, and yes to the confirmation. */
    private static void save(SafeZoneActivity zones) {
        click(zones, R.id.saveButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
