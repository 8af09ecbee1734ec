/*
 * Tests a watch's dashboard screen end to end against StubServer. Each test builds device JSON,
 * signs a fresh user in, adds the device to the store and reaches the dashboard through the
 * launcher and the map marker. From there it taps shortcuts, takes the intents they start and
 * builds those screens by hand. It then checks both what is shown and what reached the store,
 * including the commands recorded for the device. openDashboard resets owner, id and dashboard in
 * every test, and the helpers read them, so it must run before commands, contact or any store
 * lookup by id.
 */
package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralsato.MapHomeTest.googleMap;
import static com.ralsato.MapHomeTest.tapMarker;
import static com.ralsato.TestSession.click;
import static com.ralsato.TestSession.text;
import static com.ralsato.TestSession.idle;
import static com.ralsato.TestSession.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.contact.Contact;
import com.ralsato.stub.server.Devices;
import com.ralsato.stub.server.Store;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.calllog.CallLogActivity;
import com.ralsato.ui.fota.FotaActivity;
import com.ralsato.ui.locationhistory.LocationHistoryActivity;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.profile.ChildProfileActivity;
import com.ralsato.ui.profile.ChildProfileEditActivity;
import com.ralsato.ui.schoolmode.SchoolModeActivity;
import com.ralsato.ui.schoolmode.SchoolModeListActivity;
import com.ralsato.ui.settings.PermsControlActivity;
import com.ralsato.ui.settings.WatchSettingsActivity;
import com.ralsato.ui.settings.unpair.UnpairActivity;
import com.ralsato.ui.sos.EditSOSSettingsActivity;
import com.ralsato.ui.sos.SOSSettingsActivity;
import com.ralsato.ui.tokk.presetmessages.PresetMessagesListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A device's dashboard and what it opens, each reached from the launcher with a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WatchProfileTest {

    /**
     * These are values for the device JSON's type field, and each test picks the one whose buttons
     * and flows it needs.
     */
    private static final int KID_WATCH = 1;
    private static final int SENIOR_WATCH = 2;
    /**
     * Together with System.nanoTime, this counter keeps every signed-in name new, which signIn
     * requires.
     */
    private static int users;

    private Store store;
    private String owner;
    private int id;
    /**
     * Kept so that a test can pause and resume the dashboard to make it reload.
     */
    private ActivityController<ChildProfileActivity> dashboard;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Before
    public void setUp() throws Exception {
        // Fetched for every test and read afterwards to check what the app sent.
        store = StubServer.start(StubServer.DEFAULT_PORT).store();
    }

    @Test
    public void theDashboardShowsTheWatchAndItsShortcutsOpenTheirScreens() throws Exception {
        JsonObject watch = device("Ann", KID_WATCH);
        watch.addProperty("imei", "356938035643809");
        watch.addProperty("firmwareName", "FW");
        watch.addProperty("firmwareVersion", "12");
        watch.addProperty("gsmNumber", "+12015550123");
        Activity profile = openDashboard(watch);

        assertEquals("356938035643809", text(profile, R.id.text_imei));
        // The firmware name and version are shown joined by a dot.
        assertEquals("FW.12", text(profile, R.id.firmware_version));
        // The E.164 number is shown in US national format.
        assertEquals("(201) 555-0123", text(profile, R.id.watch_phone_number));
        assertTrue(profile.findViewById(R.id.find_watch_btn).isShown());

        // Every shortcut must start its screen with the same device id. Depending on the screen,
        // the id comes as a serialized Device or as an int extra.
        assertEquals(id, ((Device) opened(profile, R.id.LOCATION_HISTORY, LocationHistoryActivity.class).getSerializableExtra("device")).getId().intValue());
        assertEquals(id, opened(profile, R.id.CALL_HISTORY, CallLogActivity.class).getIntExtra(CallLogActivity.ARG_DEVICE_ID, 0));
        assertEquals(id, ((Device) opened(profile, R.id.PROFILE, ChildProfileEditActivity.class).getSerializableExtra(ChildProfileEditActivity.ARG_DEVICE)).getId().intValue());
        assertEquals(id, ((Device) opened(profile, R.id.SETTINGS, WatchSettingsActivity.class).getSerializableExtra(WatchSettingsActivity.EXTRA_DEVICE)).getId().intValue());
        assertEquals(id, ((Device) opened(profile, R.id.PRESET_MESSAGES, PresetMessagesListActivity.class).getSerializableExtra(PresetMessagesListActivity.ARG_DEVICE)).getId().intValue());
    }

    @Test
    public void findingTheWatchMakesItRing() throws Exception {
        Activity profile = openDashboard(device("Ann", KID_WATCH));
        click(profile, R.id.find_watch_btn);
        // The confirmation names the watch by its firstName.
        assertEquals("Ann's watch is ringing.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        positive();
        // Confirming records exactly one event command for this device, and its body carries event
        // 2.
        waitFor(() -> commands("event").size() == 1);
        assertEquals(2, commands("event").get(0).getAsJsonObject().get("event").getAsInt());
        // The result toast can appear after the command is recorded, so it is awaited on its own.
        waitFor(() -> "Done".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void poweringOffSendsTheEventAndDisablesTheButton() throws Exception {
        Activity profile = openDashboard(device("Sam", SENIOR_WATCH));
        assertTrue(profile.findViewById(R.id.turn_filip_off).isShown());
        click(profile, R.id.turn_filip_off);
        positive();
        // Once the event is sent the button is disabled, and the recorded body carries event 7.
        waitFor(() -> !profile.findViewById(R.id.turn_filip_off).isEnabled());
        assertEquals(7, commands("event").get(0).getAsJsonObject().get("event").getAsInt());
    }

    @Test
    public void removingAKidWatchShowsTheMapWithoutIt() throws Exception {
        Activity profile = openDashboard(device("Ann", KID_WATCH));
        click(profile, R.id.btn_factory_reset);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks position 1 in the reset dialog's item list, which leads to the removal checked
        // below.
        items.performItemClick(null, 1, 1);
        idle();
        Intent map = waitForStarted(profile, MapActivity.class);
        // The map learns which device went away through EXTRA_DEVICE_REMOVED.
        assertEquals(id, map.getIntExtra(ChildProfileActivity.EXTRA_DEVICE_REMOVED, 0));
        assertNull(store.devices().device(id));
        // On this path the unregister body has delete true. The reset from the settings screen
        // below sends false.
        assertTrue(commands("unregister").get(0).getAsJsonObject().get("delete").getAsBoolean());
        assertTrue(profile.isFinishing());

        // A new map built from that intent must show no markers once the device service's list is
        // empty.
        Activity home = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        GoogleMap googleMap = googleMap(home);
        waitFor(() -> RalsaToApplication.getServiceComponent().getDeviceService().getDeviceList().isEmpty());
        assertTrue(googleMap.getMarkers().isEmpty());
    }

    @Test
    public void resettingFromTheWatchSettingsAlsoLeavesTheMapWithoutIt() throws Exception {
        Activity settings = openSettings(device("Sam", SENIOR_WATCH));
        click(settings, R.id.btn_factory_reset);
        // Here the confirmation is a DialogFragment, so it is found among the activity's fragments
        // and confirmed through its Ok view.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) settings).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElseThrow();
        dialog.getDialog().findViewById(R.id.Ok).performClick();
        Intent map = waitForStarted(settings, MapActivity.class);
        assertEquals(id, map.getIntExtra(ChildProfileActivity.EXTRA_DEVICE_REMOVED, 0));
        assertFalse(commands("unregister").get(0).getAsJsonObject().get("delete").getAsBoolean());
        assertNull(store.devices().device(id));
    }

    @Test
    public void editingTheProfileSavesItAndTheDashboardShowsIt() throws Exception {
        JsonObject watch = device("Sam", SENIOR_WATCH);
        watch.addProperty("lastName", "Lee");
        watch.addProperty("birthDate", "1950-03-01T12:00:00.000Z");
        watch.addProperty("profileType", 1);
        watch.addProperty("height", 160);
        watch.addProperty("weight", 45.4);
        Activity profile = openDashboard(watch);
        Activity edit = Robolectric.buildActivity(ChildProfileEditActivity.class, opened(profile, R.id.PROFILE, ChildProfileEditActivity.class)).setup().get();
        // The form fills in after the profile loads, so the first name is awaited before anything
        // is read.
        waitFor(() -> "Sam".equals(text(edit, R.id.first_name)));
        // Shown in imperial units: 45.4 kg, 160 cm.
        assertEquals("100.1 lbs", text(edit, R.id.weight));
        // 45.4 kg times about 2.2046 gives 100.1 lbs, and 160 cm is about 63 inches, shown as 5'
        // 3". profileType 1 is shown as Male.
        assertEquals("5' 3\"", text(edit, R.id.height));
        assertEquals("Male", text(edit, R.id.gender));

        ((TextView) edit.findViewById(R.id.last_name)).setText("");
        // With an empty last name, saving puts the required-field error on the field's layout and
        // keeps the screen open.
        click(edit, R.id.saveButton);
        assertEquals(edit.getString(R.string.error_field_required), String.valueOf(((TextInputLayout) edit.findViewById(R.id.input_layout_last_name)).getError()));
        assertFalse(edit.isFinishing());

        ((TextView) edit.findViewById(R.id.last_name)).setText("Lee");
        ((TextView) edit.findViewById(R.id.first_name)).setText("Samuel");
        click(edit, R.id.weight);
        // The picker dialog's root view is taken so that both pickers and its OK button can be
        // found in one tree.
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.unitPicker).getRootView();
        ((NumberPicker) picker.findViewById(R.id.unitPicker)).setValue(110);
        ((NumberPicker) picker.findViewById(R.id.decimalPicker)).setValue(0);
        // A whole part of 110 with decimal 0 gives 110.0 lbs.
        picker.findViewById(R.id.okButton).performClick();
        assertEquals("110.0 lbs", text(edit, R.id.weight));
        click(edit, R.id.saveButton);
        waitFor(edit::isFinishing);

        JsonObject saved = store.devices().device(id);
        assertEquals("Samuel", saved.get("firstName").getAsString());
        // Weight is stored in kilograms: 110 / 2.2046 is about 49.9. The untouched height stays at
        // 160 cm.
        assertEquals(49.9, saved.get("weight").getAsDouble(), 1e-4);
        assertEquals(160.0, saved.get("height").getAsDouble(), 1e-4);
        assertEquals(1, saved.get("profileType").getAsInt());

        // Pausing and resuming makes the dashboard fetch again, and its title must then start with
        // the new first name.
        dashboard.pause().resume();
        waitFor(() -> String.valueOf(((androidx.appcompat.app.AppCompatActivity) profile).getSupportActionBar().getTitle()).startsWith("Samuel"));
    }

    @Test
    public void watchSettingsShowTheSettingsAndSaveWhatChanged() throws Exception {
        JsonObject watch = device("Sam", SENIOR_WATCH);
        watch.addProperty("supportsScheduledPower", true);
        Activity settings = openSettings(watch);
        // Seeded language 2 matches the Deutsch entry of supportedLanguages, so the label is
        // awaited as the sign that the settings have loaded.
        waitFor(() -> "Deutsch".equals(text(settings, R.id.language)));
        assertTrue(((CompoundButton) settings.findViewById(R.id.automatic_updates)).isChecked());
        // Index 1 of the frequency control corresponds to the seeded 1800-second interval.
        assertEquals(1, ((com.sevenheaven.segmentcontrol.SegmentControl) settings.findViewById(R.id.automatic_updates_frequency)).getSelectedIndex());
        // The seeded 08:00–18:00 and 22:00–06:30 ranges are shown on a 12-hour clock.
        assertEquals("From 08:00am to 06:00pm", text(settings, R.id.textviewDailyFromTo));
        assertEquals("From 10:00pm to 06:30am", text(settings, R.id.textviewScheduledPowerFromTo));
        // This device sets supportsScheduledPower, and the scheduled-power row is expected to be
        // visible.
        assertTrue(settings.findViewById(R.id.layoutScheduledPower).isShown());

        ((ViewGroup) settings.findViewById(R.id.automatic_updates_frequency)).getChildAt(3).performClick();
        ((CompoundButton) settings.findViewById(R.id.mute_ringer)).setChecked(true);
        ((Spinner) settings.findViewById(R.id.spinnerLanguages)).setSelection(0);
        // Segment 3 is saved as a 3600-second interval and spinner position 0 as language id 1.
        // The untouched scheduled power keeps its 22:00 start.
        click(settings, R.id.saveButton);
        waitFor(settings::isFinishing);

        JsonObject saved = store.devices().settings(id);
        assertEquals(3600, saved.get("trackingInterval").getAsInt());
        assertEquals(1, saved.get("language").getAsInt());
        assertTrue(saved.get("muteRingerEnabled").getAsBoolean());
        assertEquals("22:00", saved.getAsJsonObject("scheduledPower").get("powerStartTime").getAsString());
    }

    @Test
    public void aTrackingRangeThatEndsBeforeItStartsIsNotSaved() throws Exception {
        Activity settings = openSettings(device("Sam", SENIOR_WATCH));
        waitFor(() -> "Deutsch".equals(text(settings, R.id.language)));
        click(settings, R.id.layoutDailyTime);
        // The range dialog is a child fragment, tagged timeRangeDialog, of the first fragment in
        // the activity.
        Fragment watchSettings = ((FragmentActivity) settings).getSupportFragmentManager().getFragments().get(0);
        DialogFragment range = (DialogFragment) watchSettings.getChildFragmentManager().findFragmentByTag("timeRangeDialog");
        TimePicker from = range.getDialog().findViewById(R.id.timePickerFrom);
        TimePicker to = range.getDialog().findViewById(R.id.timePickerTo);
        from.setHour(18);
        to.setHour(8);
        ((AlertDialog) range.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The text takes the range as chosen even though it ends before it starts. Only saving
        // rejects it.
        assertEquals("From 06:00pm to 08:00am", text(settings, R.id.textviewDailyFromTo));

        click(settings, R.id.saveButton);
        assertEquals(settings.getString(R.string.watch_setting_daytime_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        // The stored start time is still the seeded 08:00, so the refused save sent nothing.
        assertEquals("08:00", store.devices().settings(id).get("trackingStartTime").getAsString());
    }

    @Test
    public void aReadyFirmwareIsOfferedAndInstalledAndACheckCanBeAsked() throws Exception {
        JsonObject watch = device("Sam", SENIOR_WATCH);
        watch.addProperty("otaReady", true);
        watch.addProperty("firmwareVersion", "13");
        Activity settings = openSettings(watch);
        // Opening settings for an otaReady device offers the update in a dialog. Each step is
        // null-checked because, while polling, the dialog or its message view may not exist yet.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && settings.getString(R.string.fota_update_message).contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        positive();
        Intent fota = waitForStarted(settings, FotaActivity.class);
        Activity ready = Robolectric.buildActivity(FotaActivity.class, fota).setup().get();
        // The ready screen mentions the device's new firmware version, 13.
        assertTrue(text(ready, R.id.fota_ready_text1).contains("13"));
        click(ready, R.id.fota_ready_btn);
        waitFor(ready::isFinishing);
        // Installing records exactly one fw/update command.
        assertEquals(1, commands("fw/update").size());

        // Asking for a check records fw/check and leaves a dialog showing the check message.
        click(settings, R.id.btn_check_fw);
        waitFor(() -> commands("fw/check").size() == 1);
        assertEquals(settings.getString(R.string.check_fw_message), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unpairingASeniorWatchGoesThroughTheCarrierSheetAndRemovesIt() throws Exception {
        JsonObject watch = device("Sam", SENIOR_WATCH);
        watch.addProperty("imei", "356938035643810");
        watch.addProperty("eid", "89049032000001000000000000000010");
        // The carrier line is set up over HTTP first, with the same IMEI and EID as the device
        // about to be added.
        subscribeLine("356938035643810", "89049032000001000000000000000010");
        Activity profile = openDashboard(watch);
        click(profile, R.id.btn_factory_reset);
        // For this watch, the reset button starts UnpairActivity with the device id.
        Intent unpair = waitForStarted(profile, UnpairActivity.class);
        assertEquals(id, unpair.getIntExtra(UnpairActivity.KEY_DEVICE_ID, 0));
        Activity sheet = Robolectric.buildActivity(UnpairActivity.class, unpair).setup().get();
        WebView web = sheet.findViewById(R.id.webView);
        waitFor(web::isShown);

        // The finish call is made directly on the JavaScript interface that the activity
        // registered as ODSAServiceFlow. getMethod finds only public methods, and setAccessible
        // lets the call through when the bridge class itself is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("ODSAServiceFlow");
        java.lang.reflect.Method finish = bridge.getClass().getMethod("finishFlow");
        finish.setAccessible(true);
        finish.invoke(bridge);
        // Finishing the flow opens the map with the device marked as removed and deleted from the
        // store.
        Intent map = waitForStarted(sheet, MapActivity.class);
        assertEquals(id, map.getIntExtra(ChildProfileActivity.EXTRA_DEVICE_REMOVED, 0));
        assertNull(store.devices().device(id));
    }

    @Test
    public void theCallLogShowsTheCallsTheWatchReported() throws Exception {
        Activity profile = openDashboard(device("Ann", KID_WATCH));
        // The calls are reported straight into the store after the dashboard is open. The second
        // call has a later date and no name.
        store.watch().reportCall(id, JsonParser.parseString("{\"type\":0,\"name\":\"Mom\",\"number\":\"+12015550100\",\"date\":\"2026-12-01T10:00:00.000Z\",\"duration\":65}").getAsJsonObject());
        store.watch().reportCall(id, JsonParser.parseString("{\"type\":2,\"number\":\"+12015550199\",\"date\":\"2026-12-02T10:00:00.000Z\",\"duration\":0}").getAsJsonObject());
        Activity log = Robolectric.buildActivity(CallLogActivity.class, opened(profile, R.id.CALL_HISTORY, CallLogActivity.class)).setup().get();
        waitFor(() -> "2 calls".equals(text(log, R.id.call_log_infos)));
        ListView list = log.findViewById(R.id.call_log_list);
        // Position 0 holds the later call, shown by its number because it has no name, so the list
        // runs newest first.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("+12015550199", text(newest, R.id.call_description));
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Mom", text(first, R.id.call_description));
        // A 65-second call is shown as minutes and seconds, 01:05.
        assertEquals("01:05", text(first, R.id.call_duration));
    }

    // Permissions control: its only caller, the old dashboard grid, puts the device

    @Test
    public void permissionsControlSwitchesWhoSeesTheWatch() throws Exception {
        // Used only to sign in and add the device. The activity is started directly, with the
        // Device taken from the device service's list.
        openDashboard(device("Ann", KID_WATCH));
        // One contact is linked to the watch through its devices array and the other is not.
        JsonObject contact = JsonParser.parseString("{\"firstName\":\"Grace\",\"lastName\":\"Hopper\",\"devices\":[" + id + "]}").getAsJsonObject();
        int contactId = store.contactData().addContact(owner, contact);
        store.contactData().addContact(owner, JsonParser.parseString("{\"firstName\":\"Other\",\"devices\":[]}").getAsJsonObject());
        Intent intent = new Intent(RalsaToApplication.getApplication(), PermsControlActivity.class)
                .putExtra(PermsControlActivity.EXTRA_DEVICE, RalsaToApplication.getServiceComponent().getDeviceService().getDeviceList().get(0));
        Activity perms = Robolectric.buildActivity(PermsControlActivity.class, intent).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) perms.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the content view holds one row per listed contact. Exactly one row is
        // expected, for the linked contact, and it starts unchecked.
        waitFor(() -> ((ViewGroup) rows.getChildAt(0)).getChildCount() == 1);
        CompoundButton row = (CompoundButton) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
        assertEquals("Grace Hopper", row.getText().toString());
        assertFalse(row.isChecked());
        row.setChecked(true);
        // Checking the row must store a permission for that contact with location set to true.
        waitFor(() -> store.contactData().permissions(owner).stream().anyMatch(p -> p.get("contactId").equals(contactId) && (Boolean) p.get("location")));
    }

    @Test
    public void theSosContactIsChosenFromTheDashboard() throws Exception {
        Activity profile = openDashboard(device("Ann", KID_WATCH));
        // Both contacts are linked to the watch, one as primary and one as guest.
        int pat = contact("Pat", true);
        int gus = contact("Gus", false);
        // The primary contact is made the emergency contact in the store before the SOS screen
        // opens.
        store.contactData().setEmergencyContact(owner, id, pat);
        Activity sos = Robolectric.buildActivity(SOSSettingsActivity.class, opened(profile, R.id.SOS, SOSSettingsActivity.class)).setup().get();
        // The SOS screen shows the first and last name, and contact always sets the last name to
        // Lee.
        waitFor(() -> "Pat Lee".equals(text(sos, R.id.textview_contact_name)));

        Activity edit = Robolectric.buildActivity(EditSOSSettingsActivity.class, opened(sos, R.id.ImageView_Edit_Sos, EditSOSSettingsActivity.class)).setup().get();
        Spinner contacts = edit.findViewById(R.id.spinner_contact_name);
        waitFor(() -> contacts.getCount() == 2);
        // The spinner lists both contacts with the current emergency contact selected. Position 1
        // is the other contact, and saving must store it.
        assertEquals(pat, ((Contact) contacts.getSelectedItem()).getId().intValue());
        contacts.setSelection(1);
        click(edit, R.id.button_save);
        waitFor(edit::isFinishing);
        assertEquals(gus, ((JsonObject) store.contactData().emergencyContacts(owner).get(0).get("contact")).get("id").getAsInt());
    }

    @Test
    public void aSchoolModePeriodIsMadeEditedAndDeletedFromTheDashboard() throws Exception {
        ActivityController<SchoolModeListActivity> list = openSchoolModes();
        ListView rows = list.get().findViewById(R.id.school_mode_list);
        Activity form = schoolModeForm(list, () -> shadowOf(list.get()).clickMenuItem(R.id.action_add));
        ((TextView) form.findViewById(R.id.school_mode_name)).setText("Class");
        click(form, R.id.school_mode_monday);
        // Saved with only a name and Monday, so the hours are the form's defaults.
        save(form);

        // Pausing and resuming makes the list reload from the server.
        list.pause().resume();
        waitFor(() -> rows.getCount() == 1);
        assertEquals("Class", text(rows.getAdapter().getView(0, null, rows), R.id.school_mode_name));
        Activity edit = schoolModeForm(list, () -> rows.performItemClick(null, 0, 0));
        assertEquals("Class", text(edit, R.id.school_mode_name));
        // The defaults come back as 8 and 16.
        assertEquals(8, ((TimePicker) edit.findViewById(R.id.school_mode_start_timepicker)).getHour());
        assertEquals(16, ((TimePicker) edit.findViewById(R.id.school_mode_end_timepicker)).getHour());
        assertTrue(((CompoundButton) edit.findViewById(R.id.school_mode_monday)).isChecked());
        ((TextView) edit.findViewById(R.id.school_mode_name)).setText("Study");
        save(edit);

        list.pause().resume();
        waitFor(() -> rows.getCount() == 1 && "Study".equals(text(rows.getAdapter().getView(0, null, rows), R.id.school_mode_name)));
        // Tapping the row opens the saved period again, and deleting it needs the confirmation
        // dialog's positive button.
        Activity delete = schoolModeForm(list, () -> rows.performItemClick(null, 0, 0));
        click(delete, R.id.school_mode_delete);
        positive();
        waitFor(delete::isFinishing);
        list.pause().resume();
        waitFor(() -> rows.getCount() == 0);
    }

    @Test
    public void aSchoolModePeriodNeedsOrderedTimesADeviceADayAndAShortName() throws Exception {
        ActivityController<SchoolModeListActivity> list = openSchoolModes();
        Activity form = schoolModeForm(list, () -> shadowOf(list.get()).clickMenuItem(R.id.action_add));
        TextView name = form.findViewById(R.id.school_mode_name);
        // The form checks days first, then name, length, times and devices. Each step fixes the
        // previous failure so that the next check shows.
        saveRefused(form, R.string.validation_message_days);
        click(form, R.id.school_mode_friday);
        shadowOf(form).clickMenuItem(R.id.action_save);
        // A missing name is flagged on the field itself, not by a toast.
        assertEquals(form.getString(R.string.error_field_required), String.valueOf(name.getError()));
        // A name over 25 characters is refused.
        name.setText("A name longer than the 25 characters allowed");
        saveRefused(form, R.string.school_mode_message_exceeds_character_limit);
        name.setText("Class");
        ((TimePicker) form.findViewById(R.id.school_mode_end_timepicker)).setHour(8);
        // An end hour of 8, the same as the default start hour, is refused, while 9 passes.
        saveRefused(form, R.string.school_mode_time_invalid);
        ((TimePicker) form.findViewById(R.id.school_mode_end_timepicker)).setHour(9);
        ((CompoundButton) ((ViewGroup) form.findViewById(R.id.device_container)).getChildAt(0).findViewById(R.id.device_active)).setChecked(false);
        // Unchecking the only device row leaves no device selected.
        saveRefused(form, R.string.select_at_least_one_device);
    }

    // Help

    /** A primary (or else guest) contact of the dashboard's device. */
    private int contact(String name, boolean primary) {
        // primary and guest are always opposite, and the contact is linked to the current device
        // id. The returned id is the one the store assigned.
        return store.contactData().addContact(owner, JsonParser.parseString("{\"firstName\":\"" + name + "\",\"lastName\":\"Lee\",\"primary\":" + primary
                + ",\"guest\":" + !primary + ",\"devices\":[" + id + "]}").getAsJsonObject());
    }

    private ActivityController<SchoolModeListActivity> openSchoolModes() throws Exception {
        JsonObject watch = device("Ann", KID_WATCH);
        // Sets supportsSchoolMode before the dashboard opens, then follows its SCHOOL_MODE
        // shortcut.
        watch.addProperty("supportsSchoolMode", true);
        Activity profile = openDashboard(watch);
        // Returns the controller rather than the activity, so that tests can pause and resume the
        // list.
        return Robolectric.buildActivity(SchoolModeListActivity.class, opened(profile, R.id.SCHOOL_MODE, SchoolModeListActivity.class)).setup();
    }

    /** The school-mode form that the list opens on the tap, once it shows the watch. */
    private static Activity schoolModeForm(ActivityController<SchoolModeListActivity> list, Runnable tap) {
        tap.run();
        Activity form = Robolectric.buildActivity(SchoolModeActivity.class, waitForStarted(list.get(), SchoolModeActivity.class)).setup().get();
        // One row in the device container, for the single watch, is taken as the sign that the
        // form has loaded.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.device_container)).getChildCount() == 1);
        return form;
    }

    private static void save(Activity form) {
        // Saves through the options menu and waits for the form to close.
        shadowOf(form).clickMenuItem(R.id.action_save);
        waitFor(form::isFinishing);
    }

    private static void saveRefused(Activity form, int reason) {
        shadowOf(form).clickMenuItem(R.id.action_save);
        // One idle is enough for the refusal toast, and the form must stay open.
        idle();
        assertEquals(form.getString(reason), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    private static JsonObject device(String name, int type) {
        // A base device that is initialized, has location permission, is not a guest and has
        // battery 76. Tests add fields before passing it to openDashboard.
        JsonObject device = new JsonObject();
        device.addProperty("firstName", name);
        device.addProperty("type", type);
        device.addProperty("initialized", true);
        device.addProperty("locationPermission", true);
        device.addProperty("guest", false);
        device.addProperty("batteryLevel", 76);
        return device;
    }

    /** Signs a new user in with this device, starts the app and opens the device's dashboard from the map. */
    private Activity openDashboard(JsonObject device) throws Exception {
        String name = "watch" + (++users) + "x" + System.nanoTime();
        int user = TestSession.signIn(name);
        owner = String.valueOf(user);
        id = store.devices().add(owner, device);
        // A single location report at 40, -75, 600 seconds old, gives the map one marker to tap.
        store.devices().report(id, 40.0, -75.0, Instant.now().minusSeconds(600), 1);
        JsonObject settings = store.devices().settings(id);
        // Tracking, power and language values are written into the settings object the store
        // returned. The settings tests expect to read these seeded values back from the store.
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString("{\"trackingEnabled\":true,\"trackingInterval\":1800,\"trackingTimeEnabled\":true,"
                + "\"trackingStartTime\":\"08:00\",\"trackingEndTime\":\"18:00\",\"timeFormat\":24,\"language\":2,"
                + "\"supportedLanguages\":[{\"id\":1,\"name\":\"English\"},{\"id\":2,\"name\":\"Deutsch\"}],"
                + "\"scheduledPower\":{\"powerStartTime\":\"22:00\",\"powerEndTime\":\"06:30\",\"active\":true}}").getAsJsonObject().entrySet()) {
            settings.add(e.getKey(), e.getValue());
        }

        // With the session already set, launch must end on the map.
        Activity map = StartTest.launch();
        assertTrue(map instanceof MapActivity);
        // Waits for the single device's marker to appear before tapping it.
        waitFor(() -> googleMap(map).getMarkers().size() == 1);
        tapMarker(map, id);
        click(map, R.id.Button_View_Device);
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(ChildProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept in dashboard, so a test can pause and resume this screen later.
        dashboard = Robolectric.buildActivity(ChildProfileActivity.class, intent).setup();
        Activity profile = dashboard.get();
        // The main container being shown is awaited as the sign that the dashboard has loaded.
        waitFor(() -> profile.findViewById(R.id.mainContainer).isShown());
        return profile;
    }

    private Activity openSettings(JsonObject device) throws Exception {
        Activity profile = openDashboard(device);
        return Robolectric.buildActivity(WatchSettingsActivity.class, opened(profile, R.id.SETTINGS, WatchSettingsActivity.class)).setup().get();
    }

    /** Taps a view and gives the intent it started, which must be for the given screen. */
    private static Intent opened(Activity activity, int viewId, Class<? extends Activity> screen) {
        click(activity, viewId);
        // getNextStartedActivity hands out started intents in order, so this call takes the one
        // the tap started. If nothing started, the next line fails on null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent waitForStarted(Activity activity, Class<? extends Activity> screen) {
        // A one-slot array lets the lambda hand back the intent it polled for.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** A line on the carrier for a watch, as adding it earlier left it. */
    private static void subscribeLine(String imei, String eid) throws Exception {
        String base = "http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/carrier/entitlement?app=ap2006&terminal_id=test";
        // The first page carries a token in a hidden field, and the second request must send it
        // back.
        Matcher token = Pattern.compile("name=\"token\" value=\"([^\"]+)\"").matcher(get(base));
        assertTrue(token.find());
        String answer = get(base + "&token=" + token.group(1) + "&operation=ManageSubscription&operation_type=0&companion_terminal_id=" + imei
                + "&companion_terminal_eid=" + eid + "&companion_terminal_service=SharedNumber");
        // The answer must contain OperationResult with value 1 before the test goes on.
        assertTrue(answer.contains("\"OperationResult\" value=\"1\""));
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The whole body is read as UTF-8. A status of 400 or more makes getInputStream throw,
        // which fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private List<JsonElement> commands(String name) {
        List<JsonElement> bodies = new ArrayList<>();
        // Keeps only commands for this test's device with the given name, with their bodies in the
        // order the store recorded them.
        for (Devices.Command command : store.devices().commands()) {
            if (command.deviceId() == id && command.name().equals(name)) {
                bodies.add(command.body());
            }
        }
        return bodies;
    }

    /**
     * Clicks the positive button of the newest dialog, which must be an androidx AlertDialog, then
     * runs whatever that click posted.
     */
    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
