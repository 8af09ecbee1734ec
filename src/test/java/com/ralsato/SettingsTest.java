/*
 * Robolectric tests that start the app from its launcher, go from the map's drawer or toolbar into
 * the settings, account, password, support, feedback and message-center screens, and check each
 * result in the stub server's Store. Every test first calls signInAndLaunch, which creates a new
 * user, registers its devices and launches the map. That call also sets the userId and email
 * fields, which the helpers then use to pick this user's data out of the store. fromDrawer and
 * start take the Intent the previous screen fired and build that activity, because Robolectric
 * only records started activities. waitFor polls until asynchronous requests have reached the
 * server.
 */
package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralsato.TestSession.click;
import static com.ralsato.TestSession.text;
import static com.ralsato.TestSession.idle;
import static com.ralsato.TestSession.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsato.api.v2.RxLogger;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.messagecenter.MessageCenterActivity;
import com.ralsato.stub.server.Accounts;
import com.ralsato.stub.server.Store;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.WelcomeActivity;
import com.ralsato.ui.feedback.SendFeedbackActivity;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.settings.AppSettingsActivity;
import com.ralsato.ui.settings.ChangePasswordActivity;
import com.ralsato.ui.settings.EditProfileActivity;
import com.ralsato.ui.support.SupportActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/** App and account settings, feedback, support and the notification center, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Counts users across the whole class; together with nanoTime in signInAndLaunch it keeps each
     * generated user name unique in the shared store.
     */
    private static int users;

    /**
     * Taken from the server in setUp before every test; all server-side assertions read through
     * it.
     */
    private Store store;
    /**
     * Id returned by TestSession.signIn for this test's user; preferences(), sent() and the device
     * registration filter by it.
     */
    private int userId;
    private String email;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Before
    public void setUp() throws Exception {
        // The store comes from the server on the default port, the same port startServer uses for
        // the class.
        store = StubServer.start(StubServer.DEFAULT_PORT).store();
    }

    @Test
    public void appSettingsShowTheUsersPreferencesAndSaveEachChange() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity map = signInAndLaunch();
        // Set on the server after sign-in but before the screen opens, so the switches must
        // reflect these values: zoneBreach true checks exits_and_entries, lostConnection false
        // leaves lost_connection off, batteryLow true checks low_battery.
        store.accounts().setPreferences(userId, JsonParser.parseString(
                "{\"zoneBreach\":true,\"lostConnection\":false,\"batteryLow\":true,\"showMyLocationOnMap\":false}").getAsJsonObject());
        Activity settings = fromDrawer(map, R.id.navigation_item_settings, AppSettingsActivity.class);
        // The screen fills in after its load returns, so the test waits for the low_battery view
        // to exist before reading any switch.
        waitFor(() -> settings.findViewById(R.id.low_battery) != null);
        assertTrue(checked(settings, R.id.exits_and_entries));
        assertFalse(checked(settings, R.id.lost_connection));
        assertTrue(checked(settings, R.id.low_battery));

        // Tapping low_battery turns batteryLow from true to false on the server; the next check
        // proves zoneBreach stayed true, so saving one change does not reset the others.
        click(settings, R.id.low_battery);
        waitFor(() -> !preferences().get("batteryLow").getAsBoolean());
        assertTrue(preferences().get("zoneBreach").getAsBoolean());
        // The starting state of show_my_location is not asserted, so it is captured and the server
        // value is expected to end up different from it.
        boolean showing = checked(settings, R.id.show_my_location);
        click(settings, R.id.show_my_location);
        waitFor(() -> preferences().get("showMyLocationOnMap").getAsBoolean() != showing);

        // Units and time format are read back from the local preferences right after each click,
        // with no waiting, so these two settings must be saved on the device at once.
        AppPreferencesManager local = RalsaToApplication.getApplication().getAppPrefsManager();
        click(settings, R.id.imperial);
        assertEquals(AppPreferencesManager.Units.imperial, local.getUnits());
        click(settings, R.id.twenty_four_hours_format);
        assertTrue(local.isTime24HoursFormat());
        click(settings, R.id.twelve_hours_format);
        assertFalse(local.isTime24HoursFormat());
    }

    @Test
    public void appSettingsThatCannotLoadSaySoAndClose() throws Exception {
        Activity map = signInAndLaunch();
        // Revoking the current access token on the server before the screen opens makes its load
        // fail; the screen must then finish and show the generic error toast.
        store.accounts().revoke(RalsaToApplication.getApplication().getSessionManager().current().getAccessToken());
        Activity settings = fromDrawer(map, R.id.navigation_item_settings, AppSettingsActivity.class);
        waitFor(settings::isFinishing);
        assertEquals(settings.getString(R.string.toast_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheAccountEndsSignedOutOnWelcome() throws Exception {
        Activity map = signInAndLaunch();
        Activity settings = fromDrawer(map, R.id.navigation_item_settings, AppSettingsActivity.class);
        waitFor(() -> settings.findViewById(R.id.delete_account) != null);

        // The tap opens a confirmation dialog, and the test presses its positive button. It then
        // expects three things: a start of WelcomeActivity, an invalid session and no account left
        // in the store for this email.
        click(settings, R.id.delete_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(settings::isFinishing);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(RalsaToApplication.getApplication().getSessionManager().isValid());
        assertNull(store.accounts().find(email));
    }

    @Test
    public void myAccountSavesNamesEmailAndPhoneThenChangesThePassword() throws Exception {
        Activity map = signInAndLaunch(device("Ann"));
        Activity edit = fromDrawer(map, R.id.navigation_item_my_account, EditProfileActivity.class);
        // The country-code spinner must have entries before saving. The typed number 2025550123 is
        // stored as +12025550123, so the default country code it selects is expected to add +1.
        waitFor(() -> edit.findViewById(R.id.country_codes) != null && ((Spinner) edit.findViewById(R.id.country_codes)).getCount() > 0);

        type(edit, R.id.first_name, "Jane");
        type(edit, R.id.last_name, "Doe");
        type(edit, R.id.email_address, "jane" + userId + "@example.com");
        type(edit, R.id.mobile_phone, "2025550123");
        // The password screen's intent is taken from edit right after this tap, before
        // save_profile finishes edit, so start consumes exactly that intent.
        click(edit, R.id.change_password);
        Activity password = start(edit, ChangePasswordActivity.class);
        click(edit, R.id.save_profile);
        waitFor(edit::isFinishing);
        JsonObject profile = store.accounts().profile(userId);
        assertEquals("Jane", profile.get("firstName").getAsString());
        assertEquals("Doe", profile.get("lastName").getAsString());
        assertEquals("jane" + userId + "@example.com", profile.get("email").getAsString());
        assertEquals("+12025550123", profile.get("phone").getAsString());
        email = "jane" + userId + "@example.com";

        // A wrong old password passes the local checks, so the error arrives only from the server,
        // which is why the test waits for it; the screen stays open.
        type(password, R.id.old_password, "Wrong1!x");
        type(password, R.id.password, "Better2?pass");
        type(password, R.id.confirm_password, "Better2?pass");
        click(password, R.id.change_password_save);
        waitFor(() -> ((TextView) password.findViewById(R.id.old_password)).getError() != null);
        assertFalse(password.isFinishing());

        // With the right old password, a confirmation that differs by one character fails locally
        // and at once, so the error is asserted without waiting.
        type(password, R.id.old_password, TestSession.PASSWORD);
        type(password, R.id.confirm_password, "Better2?pas");
        click(password, R.id.change_password_save);
        assertEquals(password.getString(R.string.passwords_do_not_match), String.valueOf(((TextView) password.findViewById(R.id.confirm_password)).getError()));

        type(password, R.id.confirm_password, "Better2?pass");
        click(password, R.id.change_password_save);
        waitFor(password::isFinishing);
        // After the change the new password signs in and the original one no longer does.
        assertNotNull(store.accounts().signIn(email, "Better2?pass"));
        assertNull(store.accounts().signIn(email, TestSession.PASSWORD));
    }

    @Test
    public void aNewPasswordNeedsANumberEightCharactersBothCasesAndASign() throws Exception {
        signInAndLaunch();
        // Built directly instead of through the drawer, so no account screen is involved; the user
        // from signInAndLaunch is still the one whose password changes.
        Activity password = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each password breaks exactly one rule: Abcdefgh! has no digit, Abc1! is only 5
        // characters, abcdefg1! has no uppercase, ABCDEFG1! no lowercase, Abcdefg12 no sign. The
        // second entry names the expected string resource.
        String[][] cases = {
                {"Abcdefgh!", "must_contain_number"}, {"Abc1!", "must_be_correct_length"},
                {"abcdefg1!", "must_contain_uppercase"}, {"ABCDEFG1!", "must_contain_lowercase"},
                {"Abcdefg12", "must_contain_special_char"}};
        type(password, R.id.old_password, TestSession.PASSWORD);
        for (String[] rule : cases) {
            type(password, R.id.password, rule[0]);
            type(password, R.id.confirm_password, rule[0]);
            click(password, R.id.change_password_save);
            // The expected message is looked up by resource name at run time, and the failing
            // password is the assertion's message.
            int message = password.getResources().getIdentifier(rule[1], "string", password.getPackageName());
            assertEquals(rule[0], password.getString(message), String.valueOf(((TextView) password.findViewById(R.id.password)).getError()));
        }
        // Abcdefg1! passes every rule: 9 characters, upper- and lowercase letters, a digit and a
        // sign.
        type(password, R.id.password, "Abcdefg1!");
        type(password, R.id.confirm_password, "Abcdefg1!");
        click(password, R.id.change_password_save);
        waitFor(password::isFinishing);
        assertNotNull(store.accounts().signIn(email, "Abcdefg1!"));
    }

    @Test
    public void supportSendsFeedbackWithItsDevicesAndTheLog() throws Exception {
        Activity map = signInAndLaunch(device("Ann"), device("Ben"));
        Activity support = fromDrawer(map, R.id.navigation_item_support, SupportActivity.class);
        // The version text comes from the build's version name and code.
        assertEquals("Version 1.0 (1)", text(support, R.id.version_info));
        click(support, R.id.developer_feedback_link);
        Activity feedback = start(support, SendFeedbackActivity.class);
        idle();

        // Submitting is disabled until a description is typed.
        assertFalse(feedback.findViewById(R.id.submitButton).isEnabled());
        type(feedback, R.id.descriptionEditText, "The map froze");
        RecyclerView devices = feedback.findViewById(R.id.relevantDevicesRecyclerView);
        waitFor(() -> devices.getChildCount() == 2);
        // Row order is not assumed; Ben's row is found by its title.
        View ben = text(devices.getChildAt(0), R.id.title).equals("Ben") ? devices.getChildAt(0) : devices.getChildAt(1);
        ben.findViewById(R.id.checkBox).performClick();
        idle();

        click(feedback, R.id.submitButton);
        // The feedback request is matched by user id in the store, because other tests may also
        // have sent feedback there.
        waitFor(() -> sent() != null);
        assertEquals("The map froze", part("text").get(0));
        // Only Ben was checked, so only his device id is sent, as a decimal string.
        assertEquals(List.of(String.valueOf(deviceId("Ben"))), part("deviceIds"));
        // The app's log as RxLogger keeps it.
        assertEquals(List.of(RxLogger.getInstance().readFromFile()), part("log"));
        waitFor(feedback::isFinishing);
    }

    @Test
    public void theToolbarBellOpensTheAnnouncementsWhichTapAndClearAllDismiss() throws Exception {
        // The titles carry nanoTime, so notifications added by earlier runs in the shared store
        // cannot match them.
        String once = "Watch faces " + System.nanoTime();
        String kept = "Terms " + System.nanoTime();
        // The two notifications differ only in the boolean; the test expects tapping to remove the
        // first and keep the second.
        store.messages().addAppNotification(false, once);
        store.messages().addAppNotification(true, kept);
        Activity map = signInAndLaunch();
        shadowOf(map).clickMenuItem(R.id.action_message_center);
        Activity center = start(map, MessageCenterActivity.class);
        ListView list = center.findViewById(R.id.message_center_list);
        waitFor(() -> titles(list).contains(once) && titles(list).contains(kept));

        // The view is null because the click is matched by position alone, taken from the
        // adapter's titles.
        list.performItemClick(null, titles(list).indexOf(once), 0);
        idle();
        assertFalse(titles(list).contains(once));
        assertTrue(titles(list).contains(kept));

        // Clear all must empty the list, including the notification that survived a tap, and show
        // the empty view.
        click(center, R.id.message_center_clear_all);
        assertTrue(titles(list).isEmpty());
        assertTrue(center.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    // Help

    private static JsonObject device(String name) {
        // A minimal device record; only firstName varies between calls, and signInAndLaunch reads
        // it as the device's name.
        JsonObject device = new JsonObject();
        device.addProperty("firstName", name);
        device.addProperty("type", 1);
        device.addProperty("initialized", true);
        device.addProperty("locationPermission", true);
        device.addProperty("guest", false);
        return device;
    }

    /**
     * Kept as parallel lists: index i of deviceIds is the server id of the device named at index i
     * of deviceNames.
     */
    private final List<Integer> deviceIds = new ArrayList<>();
    private final List<String> deviceNames = new ArrayList<>();

    /** A new signed-in user with these devices, and the app started from its launcher: the map. */
    private Activity signInAndLaunch(JsonObject... devices) throws Exception {
        // The counter and nanoTime make each name unique, for example settings3x followed by the
        // current nanoTime.
        String name = "settings" + (++users) + "x" + System.nanoTime();
        userId = TestSession.signIn(name);
        // The tests rely on the account's address being this name plus @example.com when they
        // later look it up or sign in with it.
        email = name + "@example.com";
        for (JsonObject device : devices) {
            deviceNames.add(device.get("firstName").getAsString());
            int id = store.devices().add(String.valueOf(userId), device);
            // Each device gets one location report from ten minutes before now, so it has a known
            // position when the map starts.
            store.devices().report(id, 40.0, -75.0, Instant.now().minusSeconds(600), 1);
            deviceIds.add(id);
        }
        Activity map = StartTest.launch();
        assertTrue(map instanceof MapActivity);
        // Waits until the app's device list matches the number registered, which is zero when no
        // devices are given, so later screens see every device.
        waitFor(() -> RalsaToApplication.getServiceComponent().getDeviceService().getDeviceList().size() == devices.length);
        return map;
    }

    private int deviceId(String name) {
        // Finds the id at the same index as the name; a name that was never registered gives index
        // -1 and the lookup throws.
        return deviceIds.get(deviceNames.indexOf(name));
    }

    /** Taps the map's drawer item, and starts the screen it opens. */
    private static Activity fromDrawer(Activity map, int item, Class<? extends Activity> screen) {
        ((NavigationView) map.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        // Lets the menu action's posted work run, so the Intent it starts has been recorded before
        // start reads it.
        idle();
        return start(map, screen);
    }

    private static Activity start(Activity from, Class<? extends Activity> screen) {
        // Takes the most recent Intent the from screen fired and fails unless it targets the
        // expected screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume with that Intent, so any extras
        // the screen reads are present.
        Activity started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    private JsonObject preferences() {
        // Reads the server's saved preferences for this test's user every time, so waitFor
        // conditions see each new save.
        return store.accounts().preferences(userId);
    }

    /**
     * Returns the first feedback sent by this test's user, or null until it arrives, which lets
     * the support test poll on it.
     */
    private Accounts.Feedback sent() {
        for (Accounts.Feedback feedback : store.accounts().feedback()) {
            if (feedback.userId() == userId) {
                return feedback;
            }
        }
        return null;
    }

    /**
     * Collects every part with this name, decoded as UTF-8, in the order the request sent them.
     */
    private List<String> part(String name) {
        List<String> values = new ArrayList<>();
        for (Accounts.Part part : sent().parts()) {
            if (name.equals(part.name())) {
                values.add(new String(part.content(), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Titles are the string form of each adapter item, so the checks depend on how the
            // items print.
            titles.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return titles;
    }

    private static boolean checked(Activity activity, int id) {
        // Assumes the view is a CompoundButton, as every switch and checkbox the tests read is.
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idles so that text watchers and any validation they post run before the next step.
        idle();
    }
}
