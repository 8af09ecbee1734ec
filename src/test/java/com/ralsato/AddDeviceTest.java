/*
 * Drives the add-a-watch flow end to end under Robolectric against the StubServer. Each test signs
 * in a new user, opens AddDeviceActivity from the map, then moves it forward by clicking views and
 * waiting on the fragment in R.id.contentFragment. Assertions read the server's Store (carrier
 * line, device record, contacts) and what was written to the StandInWatch, so the app's screens
 * and its server calls are checked together. openAddWatch stores the activity's controller in the
 * static addWatch, which the first test later pauses and resumes, so it must run before that.
 * Every wait goes through await, which runs the main looper in 200 ms steps with short real sleeps
 * between them.
 */
package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ralsato.stub.server.Carrier;
import com.ralsato.stub.server.Store;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.createaccount.adddevice.AddDeviceActivity;
import com.ralsato.ui.createaccount.adddevice.AddNewGuestFragment;
import com.ralsato.ui.createaccount.adddevice.ContactGuestInfoFragment;
import com.ralsato.ui.createaccount.adddevice.IsATTAccountFragment;
import com.ralsato.ui.createaccount.adddevice.SetupATTNumberSyncFragment;
import com.ralsato.ui.createaccount.adddevice.SetupeSimFragment;
import com.ralsato.ui.createaccount.adddevice.UserProfileFragment;
import com.ralsato.ui.createaccount.adddevice.WifiCheckingFragment;
import com.ralsato.ui.map.MapActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Adding a watch, from the map's add button, with the stand-in watch, carrier and SM-DP+. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInWatch.PhoneBluetooth.class)
public class AddDeviceTest {

    /**
     * The watch reports these values, and the test checks that the same IMEI and EID reappear on
     * the carrier line and on the registered device.
     */
    private static final String IMEI = "356938035643809";
    private static final String EID = "89049032000001000000012345678901";
    /**
     * Counts setUp calls in this JVM; together with nanoTime it gives every test a sign-in name no
     * earlier test used.
     */
    private static int users;

    /**
     * Static because the static openAddWatch fills it; tests use it to pause and resume the very
     * activity they are driving.
     */
    private static ActivityController<AddDeviceActivity> addWatch;

    /**
     * The StubServer's data, read after each step to check what the app sent.
     */
    private Store store;
    /**
     * Account id returned by signIn, used to look up the contacts saved for this user.
     */
    private int owner;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server once before any test; setUp and the tests call start again on the same
        // port to reach its store and SM-DP+.
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Before
    public void setUp() throws Exception {
        store = StubServer.start(StubServer.DEFAULT_PORT).store();
        // The third test in a JVM, for example, signs in as "adder3x" followed by the current
        // nanoTime.
        String name = "adder" + (++users) + "x" + System.nanoTime();
        owner = TestSession.signIn(name);
        // Bluetooth permissions are granted up front so the app's permission checks do not stop
        // the scan and connect steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // With Wi-Fi on, the first test expects WifiCheckingFragment as the first step and moves
        // past it with its Next button.
        RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).setWifiEnabled(true);
    }

    @Test
    public void watchIsAddedThroughTheCarrierFlowWithAGuest() throws Exception {
        // The last argument is the operation type the watch reports; after pairing, the carrier
        // line must carry the same "0".
        StandInWatch watch = new StandInWatch("00:11:22:33:44:55", "Kid Watch 5", IMEI, EID, "0");
        watch.advertise();
        AddDeviceActivity add = openAddWatch();

        assertTrue(step(add) instanceof WifiCheckingFragment);
        button(add, R.string.wifi_checking_next).performClick();

        // Pairing: the scan lists the watch; tapping it connects and reads it.
        await(() -> {
            // Waits until the list is on screen and its adapter holds exactly one device, the
            // advertising watch.
            ListView found = add.findViewById(R.id.ListView_Available_Devices);
            return found != null && found.isShown() && found.getAdapter() != null && found.getAdapter().getCount() == 1;
        });
        ListView list = add.findViewById(R.id.ListView_Available_Devices);
        // With a null convertView the adapter builds a new row, so its text can be read and
        // clicked without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Kid Watch 5", ((TextView) row.findViewById(R.id.TextView_BTDevice)).getText().toString());
        list.performItemClick(row, 0, 0);
        await(() -> step(add) instanceof IsATTAccountFragment);
        // Pairing makes the carrier stub create a line keyed by the IMEI, holding the EID and
        // operation type read from the watch.
        Carrier.Line paired = store.carrier().line(IMEI);
        assertEquals(EID, paired.eid());
        assertEquals("0", paired.operationType());

        // Number sync: the entitlement calls, then the carrier's web sheet.
        step(add).getView().findViewById(R.id.button_Yes).performClick();
        // Waiting for a terminalId different from the one at pairing shows that the entitlement
        // calls reached the carrier after Yes.
        await(() -> step(add) instanceof SetupATTNumberSyncFragment
                && !paired.terminalId().equals(store.carrier().line(IMEI).terminalId()));
        // The carrier gets a profile for this EID at the SM-DP+ address, so its web sheet offers
        // the profileReadyWithDefaultSmdp action.
        String smdp = StubServer.start(StubServer.DEFAULT_PORT).smdp().address();
        store.carrier().putProfile(EID, smdp);
        // The regex takes the two quoted arguments from the sheet's onclick, so the bridge below
        // is called with exactly what the page would pass.
        Matcher done = Pattern.compile("onclick=\"ODSAServiceFlow\\.profileReadyWithDefaultSmdp\\('([^']*)', '([^']*)'\\);ODSAServiceFlow\\.finishFlow\\(\\)\"")
                .matcher(webSheet(store.carrier().line(IMEI).id()));
        assertTrue(done.find());
        WebView sheet = step(add).getView().findViewById(R.id.Webview);
        // Robolectric's WebView shadow keeps the object registered as "ODSAServiceFlow"; calling
        // it directly replaces a click in the page, in the same order as the onclick: profile
        // ready, then finish.
        SetupATTNumberSyncFragment.WebViewJavaScriptInterface bridge =
                (SetupATTNumberSyncFragment.WebViewJavaScriptInterface) shadowOf(sheet).getJavascriptInterface("ODSAServiceFlow");
        bridge.profileReadyWithDefaultSmdp(done.group(1), done.group(2));
        bridge.finishFlow();

        // eSIM: the watch gets the SM-DP+ address, downloads its profile through the phone's relay
        // and reports its activation code.
        await(() -> step(add) instanceof SetupeSimFragment && ("1$" + smdp).equals(watch.written(watch.uuids().getCharacteristicSmdp())));
        // Another device in range gets no request through the relay; the watch's own do go through.
        StandInWatch stranger = new StandInWatch("11:22:33:44:55:66", "Phone", "", "", "");
        // A device with empty IMEI and EID stands outside the paired watch, so the phone's relay
        // must not pass its SM-DP+ request on.
        assertFalse(stranger.relayAnswers(smdp + "/gsma/rsp2/es9plus/initiateAuthentication"));
        // The activation code passed here must end up in the device record saved after the profile
        // step.
        watch.downloadProfile("ACT-7731");
        await(() -> add.findViewById(R.id.button_Finish).isShown());
        // The SM-DP+ must have recorded an install for this EID before Finish is clicked.
        assertTrue(StubServer.start(StubServer.DEFAULT_PORT).smdp().installed(EID).startsWith("89"));
        add.findViewById(R.id.button_Finish).performClick();

        // The child's profile registers the watch.
        await(() -> step(add) instanceof UserProfileFragment);
        View profile = step(add).getView();
        ((EditText) profile.findViewById(R.id.first_name)).setText("Max");
        ((EditText) profile.findViewById(R.id.last_name)).setText("Lee");
        profile.findViewById(R.id.button_Next).performClick();
        await(() -> step(add) instanceof ContactGuestInfoFragment);
        // The id of the device just registered comes from the application, then its record is read
        // from the server.
        int id = RalsaToApplication.getApplication().getRegistrationDevice().getId();
        JsonObject device = store.devices().device(id);
        assertEquals(IMEI, device.get("imei").getAsString());
        assertEquals("ACT-7731", device.get("activationCode").getAsString());
        assertEquals("Max", device.get("firstName").getAsString());
        // No picture was chosen on the profile screen, so the record carries no photo field.
        assertFalse(device.has("photo"));
        // After registration the app writes this text to the watch's pairing characteristic.
        assertEquals("PairingSucceeded", watch.written(watch.uuids().getCharacteristicPairing()));

        // A guest who sees the new watch's location.
        step(add).getView().findViewById(R.id.button_Yes).performClick();
        // Waits for the switch tagged with the new device's id and for the country-code spinner to
        // get its adapter, since both are filled in afterwards.
        await(() -> step(add) instanceof AddNewGuestFragment && step(add).getView().findViewWithTag(id) != null
                && ((Spinner) step(add).getView().findViewById(R.id.country_codes)).getAdapter() != null);
        View guest = step(add).getView();
        // A watch switched off stays off when the form comes back, as from the picture picker.
        View shared = guest.findViewWithTag(id);
        ((CompoundButton) shared).setChecked(false);
        // Pausing and resuming the controller mimics coming back from another screen; the form is
        // rebuilt, which the wait for a new view under the tag confirms, and the switch must still
        // be off.
        addWatch.pause().resume();
        await(() -> guest.findViewWithTag(id) != shared);
        assertFalse(((CompoundButton) guest.findViewWithTag(id)).isChecked());
        ((CompoundButton) guest.findViewWithTag(id)).setChecked(true);
        ((EditText) guest.findViewById(R.id.first_name)).setText("Gina");
        ((EditText) guest.findViewById(R.id.last_name)).setText("Lee");
        ((EditText) guest.findViewById(R.id.mobile_phone)).setText("2015550199");
        // Selects location tracking as what the guest may see.
        guest.findViewById(R.id.locationTrackingRadioButton).performClick();
        ((EditText) guest.findViewById(R.id.email_address)).setText("gina@example.com");
        guest.findViewById(R.id.button_Save).performClick();

        // Save returns to the map with the new device's id in the DeviceAdded extra.
        Intent map = awaitStarted(add, MapActivity.class);
        assertEquals(id, map.getIntExtra("DeviceAdded", 0));
        // Exactly one contact is saved for the account, the guest, linked to the new device.
        List<JsonObject> contacts = store.contactData().contacts(String.valueOf(owner));
        assertEquals(1, contacts.size());
        assertEquals("Gina", contacts.get(0).get("firstName").getAsString());
        assertEquals(id, contacts.get(0).getAsJsonArray("devices").get(0).getAsInt());
    }

    @Test
    public void noWatchIsFoundThenAParentWithoutTheCarrierSeesESimNotReady() throws Exception {
        // Bluetooth is switched on through the adapter's shadow, as no watch exists before the
        // scan here.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AddDeviceActivity add = openAddWatch();
        button(add, R.string.wifi_checking_next).performClick();

        // No watch advertises: once the scan's time is up, the screen says none was found.
        await(() -> add.findViewById(R.id.Layout_SearchDeviceFailed).isShown());
        // Once the failure layout shows, the found-devices layout must be hidden.
        assertFalse(add.findViewById(R.id.Layout_DevicesFound).isShown());

        // The watch is turned on and Refresh finds it; without the carrier's account its eSIM is not set up.
        new StandInWatch("00:11:22:33:44:66", "Kid Watch 6", "356938035643817", "89049032000001000000012345678902", "0").advertise();
        // Refresh starts a new scan, which now finds the watch that began advertising.
        add.findViewById(R.id.refreshButton).performClick();
        await(() -> add.findViewById(R.id.Layout_DevicesFound).isShown());
        ListView list = add.findViewById(R.id.ListView_Available_Devices);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        await(() -> step(add) instanceof IsATTAccountFragment);
        // No means no carrier account, so the eSIM step shows its not-ready layout with Contact
        // support and without Finish.
        step(add).getView().findViewById(R.id.button_No).performClick();
        await(() -> step(add) instanceof SetupeSimFragment && add.findViewById(R.id.LayouteSimNotReady).isShown());
        assertTrue(add.findViewById(R.id.button_ContactSupport).isShown());
        assertFalse(add.findViewById(R.id.button_Finish).isShown());
    }

    /** From the launcher to the map with no device, its add button, then "a smartwatch". */
    static AddDeviceActivity openAddWatch() throws Exception {
        // With a signed-in user and no device, launching ends on MapActivity, where the add button
        // appears.
        Activity map = StartTest.launch();
        assertTrue(map instanceof MapActivity);
        View addButton = map.findViewById(R.id.add_watch_setup_button);
        await(addButton::isShown);
        addButton.performClick();
        // The add button opens a device-type dialog; choosing the smartwatch starts
        // AddDeviceActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_device_type_smart_watch).performClick();
        Intent intent = awaitStarted(map, AddDeviceActivity.class);
        // Robolectric does not start activities on its own, so the activity is built from the
        // captured intent and kept in addWatch.
        addWatch = Robolectric.buildActivity(AddDeviceActivity.class, intent).setup();
        return addWatch.get();
    }

    /** The step on top of the add-device screen. */
    static Fragment step(FragmentActivity activity) {
        // Returns null while no fragment sits in the content container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
    }

    /**
     * Finds views whose text matches the string resource and returns the first one that is a shown
     * Button; get() throws NoSuchElementException when there is none.
     */
    static Button button(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.stream().filter(view -> view instanceof Button && view.isShown()).findFirst().get();
    }

    /** The carrier's web sheet as the app's WebView gets it for that line. */
    private static String webSheet(int line) throws Exception {
        // Posts the form field line=<id> to the server's websheet path and returns the body
        // decoded as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/carrier/websheet").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(("line=" + line).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static Intent awaitStarted(Activity from, Class<?> started) {
        // A one-element array lets the lambda keep the intent; getNextStartedActivity removes the
        // intent it returns, so the first non-null one is kept and checked against the expected
        // class.
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(started.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /**
     * Lets the main thread run (and its clock pass, for the flow's delays) until done, for at most
     * a minute: the pairing screen's 15-second scan counts real time.
     */
    static void await(BooleanSupplier done) {
        // The deadline is one minute of wall-clock time, not of Robolectric's clock.
        long end = System.nanoTime() + Duration.ofMinutes(1).toNanos();
        while (System.nanoTime() < end) {
            // idleFor moves Robolectric's clock forward 200 ms and runs every task that falls due,
            // then the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // A short real sleep gives other threads, such as the server's, time to progress
                // between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when the condition stayed false for the whole minute.
        fail("Timed out");
    }
}
