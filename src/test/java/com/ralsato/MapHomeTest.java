/*
 * Exercises the home map activity against the stub server. Each test signs in a fresh user, seeds
 * devices and their last reports in the store, launches the app and waits until every device has a
 * marker. Interaction goes through real touch events on the map view and clicks on the status
 * card. Results are read back from the map, started intents, dialogs, preferences and the commands
 * the store received. The ids list ties each test to its own devices, so commands left by other
 * tests on the shared server are ignored. Order matters: signIn before add, add before launch.
 */
package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static com.ralsato.TestSession.click;
import static com.ralsato.TestSession.text;
import static com.ralsato.TestSession.idle;
import static com.ralsato.TestSession.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.ralsato.framework.model.Device;
import com.ralsato.stub.server.Devices;
import com.ralsato.stub.server.Store;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.WelcomeActivity;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.message.MessageActivity;
import com.ralsato.ui.message.chat.MessageChatType;
import com.ralsato.ui.profile.ChildProfileActivity;
import com.ralsato.ui.video.VideoCallReceiveActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/** The map home, each reached from the launcher with a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MapHomeTest {

    /**
     * Device type codes written into the device JSON; the card treats these two differently for
     * calls and messages.
     */
    private static final int KID_WATCH = 1;
    private static final int SENIOR_WATCH = 2;
    /**
     * A static counter that, with nanoTime, keeps every user this class signs in distinct, even
     * within one run.
     */
    private static int users;

    private Store store;
    /**
     * Holds the device ids in the order add created them, so ids.get(0) is the first device
     * passed. JUnit creates a new instance for each test method, so the list starts empty every
     * time.
     */
    private final List<Integer> ids = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Before
    public void setUp() throws Exception {
        // The store is fetched again before each test, so every test seeds through the current
        // server's store.
        store = StubServer.start(StubServer.DEFAULT_PORT).store();
    }

    @Test
    public void devicesShowAsMarkersWithTheirPictureAtTheirLastPosition() throws Exception {
        signIn();
        add(device("Ann", KID_WATCH, 40.0, -75.0), device("Ben", KID_WATCH, 40.2, -75.4), device("Cal", KID_WATCH, 40.3, -75.1));
        // The picture is stored under "device/" plus the id. The wait below only passes once Ann's
        // marker icon is a 30-px bitmap, that is, once her picture has been fetched and drawn as
        // her icon.
        store.putPicture("device/" + ids.get(0), png(30));
        Activity map = launch();

        GoogleMap googleMap = googleMap(map);
        waitFor(() -> marker(googleMap, ids.get(0)).getIcon() != null && marker(googleMap, ids.get(0)).getIcon().getBitmap().getWidth() == 30);
        assertEquals(30, marker(googleMap, ids.get(0)).getIcon().getBitmap().getHeight());
        assertEquals(3, googleMap.getMarkers().size());
        assertEquals("Ben", marker(googleMap, ids.get(1)).getTitle());
        assertEquals(40.2, marker(googleMap, ids.get(1)).getPosition().latitude, 1e-9);
        assertEquals(-75.4, marker(googleMap, ids.get(1)).getPosition().longitude, 1e-9);
        // Everyone in view, each at least the 48 dp margin inside the map as the status card leaves it.
        View view = ((ViewGroup) map.findViewById(R.id.LayoutMapView)).getChildAt(0);
        // 48 dp converted to pixels and rounded, with 1 px of slack for rounding. At density 2,
        // for example, this gives 96 − 1 = 95 px.
        int margin = Math.round(48 * view.getResources().getDisplayMetrics().density) - 1;
        for (Marker marker : googleMap.getMarkers()) {
            Point point = googleMap.getProjection().toScreenLocation(marker.getPosition());
            // Each marker's screen point must lie at least that margin inside all four edges of
            // the map view.
            assertTrue(point + " in " + view.getWidth() + "x" + view.getHeight(), point.x >= margin && point.x <= view.getWidth() - margin
                    && point.y >= margin && point.y <= view.getHeight() - margin);
        }
    }

    @Test
    public void withNoDeviceTheNeedAPlanLinkOpensTheSignUpPage() throws Exception {
        Activity map = open();
        // With no device added, the map shows the setup prompt, and its need-plan link is the
        // thing clicked.
        waitFor(() -> map.findViewById(R.id.add_watch_setup_need_plan_link).isShown());
        click(map, R.id.add_watch_setup_need_plan_link);
        Intent browser = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Comparing against the url_sign_up resource keeps the test independent of the URL's
        // actual text.
        assertEquals(map.getString(R.string.url_sign_up), browser.getDataString());
    }

    @Test
    public void mapButtonsZoomToADeviceOrEveryoneSwitchSatelliteAndShowMyPlace() throws Exception {
        // Location permissions are granted before the map opens, which is why the my-location
        // layer is already on when it is first checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity map = open(device("Ann", KID_WATCH, 40.0, -75.0), device("Ben", KID_WATCH, 41.0, -74.0));
        GoogleMap googleMap = googleMap(map);
        // The zoom at which both devices fit, kept as a baseline; zooming to one device must go
        // deeper than this.
        float everyone = googleMap.getCameraPosition().zoom;

        tapMarker(map, ids.get(1));
        assertEquals(41.0, googleMap.getCameraPosition().target.latitude, 1e-6);
        assertTrue(googleMap.getCameraPosition().zoom > everyone);
        // The camera is moved far away on purpose, so the center-map button has to bring it back
        // to Ben, the selected device, at latitude 41.0.
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(0, 0), 2));
        click(map, R.id.button_center_map);
        assertEquals(41.0, googleMap.getCameraPosition().target.latitude, 1e-6);

        // The satellite button toggles between hybrid and normal map types, each click flipping
        // the mode.
        click(map, R.id.button_satellite_view);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, googleMap.getMapType());
        click(map, R.id.button_satellite_view);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap.getMapType());

        assertTrue(googleMap.isMyLocationEnabled());
        click(map, R.id.map_activity_enable_user_location);
        assertFalse(googleMap.isMyLocationEnabled());
        click(map, R.id.map_activity_enable_user_location);
        assertTrue(googleMap.isMyLocationEnabled());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.5);
        here.setLongitude(-76.5);
        here.setTime(System.currentTimeMillis());
        // The locate button is expected to centre the camera on this last known GPS fix, 39.5,
        // -76.5.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(map, R.id.button_map_locate);
        assertEquals(39.5, googleMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(-76.5, googleMap.getCameraPosition().target.longitude, 1e-6);
    }

    // The status card and its rules

    @Test
    public void selectingADeviceShowsItsCardAndInfoWithItsSettings() throws Exception {
        Activity map = open(device("Ann", KID_WATCH, 40.0, -75.0));
        // The address goes into the geocoder's list after the map opens but before the tap, so it
        // is there when selecting Ann looks up her position. The card shows feature name and
        // street as "12 Main St", and the free-form line adds the locality after a comma.
        Address address = new Address(Locale.US);
        address.setFeatureName("12");
        address.setThoroughfare("Main St");
        address.setLocality("Springfield");
        KnownAddresses.addresses.add(address);

        tapMarker(map, ids.get(0));
        // The free-form address fills in after the tap, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> "12 Main St, Springfield".contentEquals(text(map, R.id.address_free_form)));
        assertTrue(map.findViewById(R.id.device_location_source_container).isShown());
        // 76% comes from the batteryLevel set in device(), and "10 min" from the report add()
        // places 600 seconds in the past.
        assertEquals("76%", text(map, R.id.device_battery_level));
        assertTrue(text(map, R.id.device_last_update).startsWith("10 min"));
        assertEquals("Ann", text(map, R.id.childName));
        assertEquals("12 Main St", text(map, R.id.device_address));
        // The host gave the card the device and its settings: the device's own actions are offered.
        assertTrue(map.findViewById(R.id.layout_button_one).isShown());
        assertTrue(map.findViewById(R.id.layout_button_two).isShown());
        assertTrue(map.findViewById(R.id.layout_button_four).isShown());
        assertTrue(map.findViewById(R.id.Button_View_Device).isShown());
    }

    @Test
    public void withNoDeviceSelectedTheCardOnlyRefreshesEveryone() throws Exception {
        Activity map = open(device("Ann", KID_WATCH, 40.0, -75.0), device("Ben", KID_WATCH, 41.0, -74.0));

        // With nothing selected the card is still shown, but the per-device buttons are hidden.
        assertTrue(map.findViewById(R.id.status_card_container).isShown());
        assertFalse(map.findViewById(R.id.layout_button_one).isShown());
        assertFalse(map.findViewById(R.id.layout_button_two).isShown());
        assertFalse(map.findViewById(R.id.layout_button_four).isShown());
        assertFalse(map.findViewById(R.id.Button_View_Device).isShown());
        refreshWithoutFrames(map);
        // Refresh with no selection must send a locate command to both devices. Counting through
        // commands() skips devices that belong to other tests.
        waitFor(() -> commands("locate").size() == 2);
        assertTrue(commands("locate").containsAll(ids));
    }

    @Test
    public void anOfflineDeviceIsNotRung() throws Exception {
        JsonObject off = device("Ann", KID_WATCH, 40.0, -75.0);
        // The shutdown flag marks Ann as offline. The ring action then shows the offline message
        // instead of sending anything, so no event command may reach the store.
        off.addProperty("shutdown", true);
        Activity map = open(off);

        tapMarker(map, ids.get(0));
        assertTrue(map.findViewById(R.id.layout_offline).isShown());
        click(map, R.id.layout_button_four);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(map.getString(R.string.device_offline_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(commands("event").isEmpty());
    }

    @Test
    public void refreshingALocationAsksTheWatchAndEndsWhenItReports() throws Exception {
        Activity map = open(device("Ann", KID_WATCH, 40.0, -75.0));
        tapMarker(map, ids.get(0));

        refreshWithoutFrames(map);
        // While the refresh waits for the watch, a dialog is showing and the app has set
        // get_silent_location_update to 1. A default of 0 makes sure the key really was written.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(map).getInt("app.get_silent_location_update", 0));
        waitFor(() -> commands("locate").contains(ids.get(0)));
        // Reporting a new position through the store is what lets the refresh end.
        store.devices().report(ids.get(0), 40.5, -75.5, Instant.now(), 1);

        // The default of 1 means the wait passes only once the app has actually written 0 back,
        // not because the key is missing.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(map).getInt("app.get_silent_location_update", 1) == 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A finished manual refresh counts once toward the rating prompt's tally.
        assertEquals(1, map.getSharedPreferences("play_store_review", Context.MODE_PRIVATE).getInt("manual_refresh_count", 0));
        GoogleMap googleMap = googleMap(map);
        waitFor(() -> marker(googleMap, ids.get(0)).getPosition().latitude == 40.5);
    }

    @Test
    public void theFifthRefreshAsksForARatingOrFeedback() throws Exception {
        Activity map = open(device("Ann", KID_WATCH, 40.0, -75.0));
        tapMarker(map, ids.get(0));

        // With the count preset to 4, this refresh is the fifth and brings up the rating dialog.
        // commit writes the value synchronously, so it is saved before the refresh reads it.
        map.getSharedPreferences("play_store_review", Context.MODE_PRIVATE).edit().putInt("manual_refresh_count", 4).commit();
        refreshAndReport(map, 40.5);
        android.app.AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.rateButton).performClick();
        // Rating opens the store listing for the com.ralsato package through a market: URI.
        assertEquals("market://details?id=com.ralsato", shadowOf(map).getNextStartedActivity().getDataString());

        // The count is set to 4 again, so the next refresh is once more the fifth, whatever the
        // first prompt did to the tally.
        map.getSharedPreferences("play_store_review", Context.MODE_PRIVATE).edit().putInt("manual_refresh_count", 4).commit();
        refreshAndReport(map, 40.6);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.feedbackButton).performClick();
        Intent chooser = shadowOf(map).getNextStartedActivity();
        // Feedback starts a chooser, and the mail intent itself travels inside it as EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void callingAKidWatchOffersVoiceOrVideoAndAPhoneWatchIsDialled() throws Exception {
        JsonObject senior = device("Cal", SENIOR_WATCH, 41.0, -74.0);
        // Both the senior watch's dial and its SMS use this gsmNumber.
        senior.addProperty("gsmNumber", "5550199");
        Activity map = open(device("Ann", KID_WATCH, 40.0, -75.0), senior);

        tapMarker(map, ids.get(0));
        click(map, R.id.layout_button_one);
        // For a kid watch the call button opens a voice-or-video dialog, and the video row is what
        // gets clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_video_call).performClick();
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(VideoCallReceiveActivity.class.getName(), call.getComponent().getClassName());
        // The device id is passed as a string in user_id, not as an int.
        assertEquals(String.valueOf(ids.get(0)), call.getStringExtra("user_id"));
        assertEquals("video", call.getStringExtra("type"));

        // CALL_PHONE is granted before the senior watch is called, so its call button is expected
        // to start ACTION_CALL on its number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tapMarker(map, ids.get(1));
        click(map, R.id.layout_button_one);
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550199", dial.getDataString());
    }

    @Test
    public void messagingAKidWatchOpensItsChatAndASeniorWatchTheSmsApp() throws Exception {
        JsonObject senior = device("Cal", SENIOR_WATCH, 41.0, -74.0);
        senior.addProperty("gsmNumber", "5550199");
        Activity map = open(device("Ann", KID_WATCH, 40.0, -75.0), senior);

        tapMarker(map, ids.get(0));
        click(map, R.id.layout_button_two);
        Intent chat = shadowOf(map).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // Chat ids travel as an int extra, so the Integer id is unboxed for the comparison.
        assertEquals((int) ids.get(0), chat.getIntExtra("chat_id", 0));
        assertEquals(MessageChatType.DEVICE, chat.getSerializableExtra("chat_type"));

        tapMarker(map, ids.get(1));
        click(map, R.id.layout_button_two);
        Intent sms = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550199", sms.getDataString());
    }

    @Test
    public void activeTrackingIsSwitchedOnTheServerAndShown() throws Exception {
        Activity map = open(device("Ann", KID_WATCH, 40.0, -75.0));
        tapMarker(map, ids.get(0));
        waitFor(() -> map.findViewById(R.id.device_location_source_container).isShown());

        // Switching on live tracking asks for confirmation, and the positive button accepts it.
        click(map, R.id.Layout_Info_Live_Tracking);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> map.findViewById(R.id.layout_active_tracking_bar).isShown());
        // The store's settings for Ann must now record activeTrackingEnabled as true, showing the
        // change reached the server.
        assertTrue(store.devices().settings(ids.get(0)).get("activeTrackingEnabled").getAsBoolean());
        assertTrue(map.findViewById(R.id.button_four).isSelected());
    }

    @Test
    public void theBadgeCountsNewEventsAndTheDrawerOpensTheDevicesPage() throws Exception {
        int user = signIn();
        // A message for the signed-in user is put in the store before the app starts, and the
        // badge is then expected to count it as 1.
        store.messages().post(user + 1000, 1, "user", user, 1, "Hello");
        add(device("Ann", KID_WATCH, 40.0, -75.0));
        Activity map = launch();

        waitFor(() -> "1".contentEquals(text(map, R.id.counter_badge)));
        assertTrue(map.findViewById(R.id.counter_badge).isShown());

        DrawerLayout drawer = map.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        idle();
        NavigationView navigation = map.findViewById(R.id.navigation_view);
        // performIdentifierAction selects the drawer item as a tap would, switching the home
        // between the devices page and the map.
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_devices, 0);
        idle();
        assertTrue(map.findViewById(R.id.LayoutWelcomeAndDevices).isShown());
        assertEquals("Ann", text(((ViewGroup) map.findViewById(R.id.device_container)).getChildAt(0), R.id.device_first_name));
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_map, 0);
        idle();
        assertFalse(map.findViewById(R.id.LayoutWelcomeAndDevices).isShown());
    }

    @Test
    public void signingOutEndsTheSessionAndShowsWelcome() throws Exception {
        Activity map = open(device("Ann", KID_WATCH, 40.0, -75.0));
        // The token is captured before signing out, so the test can check afterwards that the
        // server no longer accepts it.
        String token = RalsaToApplication.getApplication().getSessionManager().current().getAccessToken();

        map.findViewById(R.id.navigation_item_logout).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent welcome = shadowOf(map).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // After confirming, the map opens Welcome and finishes itself. The session manager is left
        // with no user and an invalid session.
        assertTrue(map.isFinishing());
        assertNull(RalsaToApplication.getApplication().getSessionManager().getUser());
        assertFalse(RalsaToApplication.getApplication().getSessionManager().isValid());
        // The store looks sessions up by the Authorization header's value, hence the "Bearer "
        // prefix. The test waits because the server-side sign-out can land after the activity has
        // already moved on.
        waitFor(() -> store.accounts().signedIn("Bearer " + token) == null);
    }

    @Test
    public void viewDeviceOpensItsDashboard() throws Exception {
        Activity map = open(device("Ann", KID_WATCH, 40.0, -75.0));
        tapMarker(map, ids.get(0));

        click(map, R.id.Button_View_Device);
        Intent dashboard = shadowOf(map).getNextStartedActivity();
        assertEquals(ChildProfileActivity.class.getName(), dashboard.getComponent().getClassName());
        // The dashboard receives the whole Device as a serializable extra, and its id must match
        // Ann's.
        assertEquals(ids.get(0), ((Device) dashboard.getSerializableExtra("device")).getId());
    }

    // Help

    private static JsonObject device(String name, int type, double latitude, double longitude) {
        // latitude and longitude ride along here only for add(), which takes them out before
        // storing the device.
        JsonObject device = new JsonObject();
        device.addProperty("firstName", name);
        device.addProperty("type", type);
        device.addProperty("initialized", true);
        device.addProperty("locationPermission", true);
        device.addProperty("guest", false);
        device.addProperty("batteryLevel", 76);
        device.addProperty("latitude", latitude);
        device.addProperty("longitude", longitude);
        return device;
    }

    /** A new user of the stand-in, signed in, with the user on the session as after sign-in. */
    private int signIn() throws Exception {
        // Incrementing the counter and adding nanoTime gives every call a new user name.
        return TestSession.signIn("map" + (++users) + "x" + System.nanoTime());
    }

    private Activity open(JsonObject... devices) throws Exception {
        signIn();
        add(devices);
        return launch();
    }

    /** Adds the devices to the signed-in user, each reporting its position ten minutes ago. */
    private void add(JsonObject... devices) {
        // The owner is the session's user id as a string, so a user must already be signed in
        // before add is called.
        String owner = String.valueOf(RalsaToApplication.getApplication().getSessionManager().getUser().getId());
        for (JsonObject device : devices) {
            // Removing the fields changes the caller's JsonObject, so each object can be added
            // only once. A second add would find no latitude, get null from remove and throw a
            // NullPointerException.
            double latitude = device.remove("latitude").getAsDouble();
            double longitude = device.remove("longitude").getAsDouble();
            int id = store.devices().add(owner, device);
            // Each device's position arrives as a GPS report, source 1, dated ten minutes before
            // now.
            store.devices().report(id, latitude, longitude, Instant.now().minusSeconds(600), 1);
            ids.add(id);
        }
    }

    /** Starts the app from its launcher: with the session, the map. */
    private Activity launch() throws Exception {
        Activity map = StartTest.launch();
        // A valid session makes the launcher land on the map; anything else fails here.
        assertTrue(map instanceof MapActivity);
        // The wait lasts until there is one marker per device this test added.
        waitFor(() -> googleMap(map).getMarkers().size() == ids.size());
        return map;
    }

    private void refreshAndReport(Activity map, double latitude) {
        // The locate count is taken first, so the wait below needs a new command beyond any
        // earlier refresh; the rating test refreshes twice.
        int asked = commands("locate").size();
        refreshWithoutFrames(map);
        waitFor(() -> commands("locate").size() > asked);
        store.devices().report(ids.get(0), latitude, -75.0, Instant.now(), 1);
        // The fifth refresh ends with the rating dialog, so the helper returns only once that
        // dialog is showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Taps the card's refresh. Its spin never ends by itself; Robolectric would move its clock on with
     * each frame, up to the refresh's one-minute time-out, so from now on frames come only as idle()
     * moves the clock.
     */
    private static void refreshWithoutFrames(Activity map) {
        ShadowChoreographer.setPaused(true);
        click(map, R.id.layout_button_three);
    }

    private List<Integer> commands(String name) {
        List<Integer> devices = new ArrayList<>();
        for (Devices.Command command : store.devices().commands()) {
            // Only commands with this name that target this test's own devices count, since the
            // store is shared with other tests.
            if (command.name().equals(name) && ids.contains(command.deviceId())) {
                devices.add(command.deviceId());
            }
        }
        return devices;
    }

    public static GoogleMap googleMap(Activity map) {
        GoogleMap[] found = new GoogleMap[1];
        ((MapView) ((ViewGroup) map.findViewById(R.id.LayoutMapView)).getChildAt(0)).getMapAsync(googleMap -> found[0] = googleMap);
        idle();
        return found[0];
    }

    private static Marker marker(GoogleMap map, int deviceId) {
        for (Marker marker : map.getMarkers()) {
            // Home-map markers carry the Device as their tag, so the match is on its id.
            if (((Device) marker.getTag()).getId() == deviceId) {
                return marker;
            }
        }
        fail("No marker for device " + deviceId);
        return null;
    }

    /** A tap on the marker's picture, as a finger on the map would. */
    public static void tapMarker(Activity map, int deviceId) {
        MapView view = (MapView) ((ViewGroup) map.findViewById(R.id.LayoutMapView)).getChildAt(0);
        GoogleMap googleMap = googleMap(map);
        // The tap lands just above the projected point, on the marker's picture. DOWN and UP 50 ms
        // apart count as one tap, and idle lets the selection take effect.
        Point point = googleMap.getProjection().toScreenLocation(marker(googleMap, deviceId).getPosition());
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y - 4, 0));
        idle();
    }

    /** A square PNG picture. */
    static byte[] png(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new BufferedImage has every pixel zero, so the picture is a black square of the given
        // size, encoded as PNG bytes.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
