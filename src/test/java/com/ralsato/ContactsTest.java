/*
 * Tests the contact list, the contact form, friend requests, device linking and saving a watch
 * into the phone's contacts. signInWithWatches registers a new account with watches in the
 * StubServer store and starts the app's session on it directly; contact and friend then seed
 * ContactData for that user. Screens are reached from StartTest.launch by taking each started
 * intent and building the activity with Robolectric, and pausing then resuming the list reloads
 * it. Assertions read both the views and the store. PhoneContacts is a small ContentProvider under
 * the contacts authority that ContactUtil writes to and reads from.
 */
package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralsato.TestSession.text;
import static com.ralsato.TestSession.idle;
import static com.ralsato.TestSession.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.Session;
import com.ralsato.framework.model.user.User;
import com.ralsato.stub.server.ContactData;
import com.ralsato.stub.server.Store;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.DeviceContacts;
import com.ralsato.ui.linkdevice.LinkDeviceActivity;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.settings.ContactEditActivity;
import com.ralsato.ui.settings.ContactListActivity;
import com.ralsato.util.ContactUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Contacts and linked devices, reached from the app's start through the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Counts sign-ins, so every test registers an account name not used before.
     */
    private static int users;

    private Store store;
    /**
     * The store's contact records, where seeding is done and results are checked.
     */
    private ContactData data;
    /**
     * The signed-in account's id as a String; it keys every ContactData call.
     */
    private String user;
    /**
     * The ids of the watches this test created, in creation order; ids.get(0) is the first watch.
     * JUnit makes a new test instance per test, so the list starts empty each time.
     */
    private final List<Integer> ids = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Before
    public void setUp() throws Exception {
        store = StubServer.start(StubServer.DEFAULT_PORT).store();
        data = store.contactData();
    }

    @Test
    public void listShowsGuardiansContactsDevicesThenPendingFriends() throws Exception {
        // Seeds a plain contact, a guardian, a contact marked as a device and a pending friend,
        // all on the first watch.
        signInWithWatches("Ann", "Ben");
        contact("Carl", "Call", "+12125550102", false, ids.get(0));
        contact("Gina", "Guard", "+12125550101", true, ids.get(0));
        JsonObject benAsContact = contact("Ben", "Watch", "+12125550103", false, ids.get(0));
        benAsContact.addProperty("device", true);
        friend("Zed", true);

        ListView list = openContacts().get().findViewById(R.id.contact_list);
        // Four rows: the three contacts and the one pending friend.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        // The guardian is listed before the plain contact, even though it was added after it.
        assertEquals("Gina Guard", row(list, 0, R.id.full_name));
        assertEquals(View.VISIBLE, rowView(list, 0, R.id.guardian_contact).getVisibility());
        assertEquals("Carl Call", row(list, 1, R.id.full_name));
        assertEquals(View.GONE, rowView(list, 1, R.id.guardian_contact).getVisibility());
        assertEquals("Ben", row(list, 2, R.id.full_name));
        // The device contact's row names the watch it belongs to, the first watch "Ann".
        assertEquals("Friend of Ann", row(list, 2, R.id.device_list));
        assertEquals("Zed", row(list, 3, R.id.full_name));
        // Zed's side already approved, so the row says the approval now waits on this user.
        assertEquals(string(R.string.contacts_friend_pending_approval_yours), row(list, 3, R.id.device_list));
        assertTrue(list.getRootView().findViewById(R.id.button_add).isShown());
        assertTrue(list.getRootView().findViewById(R.id.button_link_devices).isShown());
    }

    @Test
    public void primaryContactsComeFirst() throws Exception {
        signInWithWatches("Ann");
        contact("Gina", "Guard", "+12125550101", true, ids.get(0));
        // A primary contact is listed above a guardian that was added before it.
        contact("Pat", "Prime", "+12125550104", false, ids.get(0)).addProperty("primary", true);

        ListView list = openContacts().get().findViewById(R.id.contact_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        assertEquals("Pat Prime", row(list, 0, R.id.full_name));
        assertEquals(View.VISIBLE, rowView(list, 0, R.id.primary_contact).getVisibility());
        assertEquals("Gina Guard", row(list, 1, R.id.full_name));
    }

    @Test
    public void addingAContactKeepsItOnTheServerAndTheListShowsIt() throws Exception {
        signInWithWatches("Ann", "Ben");
        ActivityController<ContactListActivity> list = openContacts();
        ListView rows = list.get().findViewById(R.id.contact_list);
        waitFor(() -> rows.getAdapter() != null);

        Activity form = openAdd(list.get());
        type(form, R.id.first_name, "Carl");
        type(form, R.id.last_name, "Call");
        // Ten digits are typed, and they are kept with "+1" in front.
        type(form, R.id.mobile_phone, "2125550102");
        click(form, R.id.saveButton);
        // Saving brings up an AlertDialog. Its negative button is taken, and the form still
        // finishes with the contact kept.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertTrue(form.isFinishing());
        JsonObject kept = data.contacts(user).get(0);
        assertEquals("+12125550102", kept.get("phone").getAsString());
        // The new contact covers both watches, which matches both switches left on.
        assertEquals(2, kept.getAsJsonArray("devices").size());
        assertFalse(kept.get("guest").getAsBoolean());
        // A phone-call contact gets one permission entry with location set to false.
        assertEquals(Map.of("contactId", kept.get("id").getAsInt(), "location", false), data.permissions(user).get(0));
        // Pausing and resuming the list makes it reload from the server.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == 1 && "Carl Call".equals(row(rows, 0, R.id.full_name)));
    }

    @Test
    public void theFormShowsItsChecksAndSavesNothing() throws Exception {
        signInWithWatches("Ann");
        ActivityController<ContactListActivity> list = openContacts();
        waitFor(() -> ((ListView) list.get().findViewById(R.id.contact_list)).getAdapter() != null);
        Activity form = openAdd(list.get());

        // An empty form shows required errors on both names and an invalid-number error on the
        // phone.
        click(form, R.id.saveButton);
        assertEquals(string(R.string.error_field_required), error(form, R.id.input_layout_first_name));
        assertEquals(string(R.string.error_field_required), error(form, R.id.input_layout_last_name));
        assertEquals(string(R.string.invalid_phone_number), error(form, R.id.mobile_phone_layout));

        type(form, R.id.first_name, "Carl");
        type(form, R.id.last_name, "Call");
        // This number passes the field check but is refused in a dialog about its area code.
        type(form, R.id.mobile_phone, "8765550102");
        click(form, R.id.saveButton);
        assertNull(error(form, R.id.mobile_phone_layout));
        Dialog areaCode = ShadowDialog.getLatestDialog();
        assertTrue(areaCode.isShowing());
        assertEquals(string(R.string.error_invalid_phone_area_code), ((TextView) areaCode.findViewById(android.R.id.message)).getText().toString());
        areaCode.dismiss();

        // Location tracking requires a valid email, so "not-an-email" is refused.
        type(form, R.id.mobile_phone, "2125550100");
        click(form, R.id.locationTrackingRadioButton);
        type(form, R.id.email_address, "not-an-email");
        click(form, R.id.saveButton);
        assertEquals(string(R.string.error_invalid_email), error(form, R.id.input_layout_email_address));

        // With phone call chosen again and the only watch switched off, saving is refused by a
        // toast.
        click(form, R.id.phoneCallRadioButton);
        ((SwitchCompat) form.findViewById(R.id.device_container).findViewWithTag(ids.get(0))).setChecked(false);
        click(form, R.id.saveButton);
        assertEquals(string(R.string.select_at_least_one_device), ShadowToast.getTextOfLatestToast());

        ((SwitchCompat) form.findViewById(R.id.device_container).findViewWithTag(ids.get(0))).setChecked(true);
        // "2125550100" plus the prefix is "+12125550100", the signed-in account's own phone. The
        // server refuses it, and nothing is kept.
        click(form, R.id.saveButton);
        waitFor(() -> string(R.string.error_phone_already_user).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(data.contacts(user).isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void editingAContactToGuardianAsksFirstThenKeepsTheChange() throws Exception {
        signInWithWatches("Ann");
        JsonObject carl = contact("Carl", "Call", "+12125550102", false, ids.get(0));
        // Gives the contact a location permission of false on the first watch.
        data.setPermissions(user, carl.get("id").getAsInt(), Map.of(ids.get(0), false));
        ActivityController<ContactListActivity> list = openContacts();
        ListView rows = list.get().findViewById(R.id.contact_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        Activity form = openRow(list.get(), rows, 0);
        // Waits until both the saved name and the device switch state have loaded into the form.
        waitFor(() -> "Call".equals(text(form, R.id.last_name)) && ((SwitchCompat) form.findViewById(R.id.device_container).findViewWithTag(ids.get(0))).isChecked());
        type(form, R.id.last_name, "Caller");
        // Moving to location tracking makes the contact a guardian, which is stored as "guest"
        // true.
        click(form, R.id.locationTrackingRadioButton);
        type(form, R.id.email_address, "carl@example.com");
        click(form, R.id.saveButton);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.contact_to_guardian_info, "Carl"), ((TextView) confirm.findViewById(R.id.Textview_info)).getText().toString());
        // The change waits on the confirmation; until then the server still has the old last name.
        assertEquals("Call", data.contact(user, carl.get("id").getAsInt()).get("lastName").getAsString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(form::isFinishing);

        JsonObject kept = data.contact(user, carl.get("id").getAsInt());
        assertEquals("Caller", kept.get("lastName").getAsString());
        assertTrue(kept.get("guest").getAsBoolean());
        assertEquals("carl@example.com", kept.get("email").getAsString());
        assertEquals(true, data.permissions(user).get(0).get("location"));
        list.pause().resume();
        // The reloaded row shows the new name and the guardian mark.
        waitFor(() -> "Carl Caller".equals(row(rows, 0, R.id.full_name)));
        assertEquals(View.VISIBLE, rowView(rows, 0, R.id.guardian_contact).getVisibility());
    }

    @Test
    public void deletingAContactAfterConfirmingRemovesIt() throws Exception {
        signInWithWatches("Ann");
        JsonObject carl = contact("Carl", "Call", "+12125550102", false, ids.get(0));
        contact("Dora", "Dial", "+12125550104", false, ids.get(0));
        ActivityController<ContactListActivity> list = openContacts();
        ListView rows = list.get().findViewById(R.id.contact_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        Activity form = openRow(list.get(), rows, 0);
        // The secondary button opens a delete sheet; its positive button removes the contact, and
        // the form closes.
        click(form, R.id.secondaryButton);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.delete_contact_confirmation_title), ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        sheet.findViewById(R.id.positiveButton).performClick();
        waitFor(form::isFinishing);

        assertNull(data.contact(user, carl.get("id").getAsInt()));
        list.pause().resume();
        // After the reload, only the other contact remains.
        waitFor(() -> rows.getAdapter().getCount() == 1 && "Dora Dial".equals(row(rows, 0, R.id.full_name)));
    }

    @Test
    public void approvingAndDecliningFriendRequestsAnswersTheServer() throws Exception {
        signInWithWatches("Ann");
        int yan = friend("Yan", false);
        // Yan's side has not approved and Zed's has, so Zed's review screen asks this user to
        // decide.
        int zed = friend("Zed", true);
        ActivityController<ContactListActivity> list = openContacts();
        ListView rows = list.get().findViewById(R.id.contact_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        Activity review = openRow(list.get(), rows, 1);
        assertEquals("Zed", text(review, R.id.first_name));
        assertEquals(review.getString(R.string.contacts_friend_pending_status_needs_you, "Zed"), text(review, R.id.contact_add_friend_status));
        click(review, R.id.contact_add_friend_btn_approve);
        waitFor(review::isFinishing);
        // Approving marks the friend APPROVED, and after the reload only Yan is still listed.
        assertEquals("APPROVED", friendOnServer(zed).get("status").getAsString());

        list.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == 1 && "Yan".equals(row(rows, 0, R.id.full_name)));
        review = openRow(list.get(), rows, 0);
        click(review, R.id.contact_add_friend_btn_decline);
        waitFor(review::isFinishing);
        // Declining marks the friend REJECTED, and the pending list ends up empty.
        assertEquals("REJECTED", friendOnServer(yan).get("status").getAsString());
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == 0);
    }

    @Test
    public void linkingDevicesKeepsTheLinksAndAServerFailureIsShown() throws Exception {
        signInWithWatches("Ann", "Ben");
        ActivityController<ContactListActivity> list = openContacts();
        waitFor(() -> ((ListView) list.get().findViewById(R.id.contact_list)).getAdapter() != null);

        Activity link = openLink(list.get());
        RecyclerView linked = link.findViewById(R.id.linkedDevicesList);
        // Turns on the first listed switch and saves. The server then keeps a contact for the
        // first watch, with the second watch as its linked device.
        click(linked.getChildAt(0), R.id.selectSwitch);
        click(link, R.id.saveButton);
        waitFor(link::isFinishing);
        JsonObject annAsContact = data.contacts(user).get(0);
        assertEquals(ids.get(0).intValue(), annAsContact.get("ownerDeviceId").getAsInt());
        assertEquals(List.of(ids.get(1)), ints(annAsContact.getAsJsonArray("devices")));

        // Ben is shared with this user as a guest meanwhile: the server refuses the link.
        link = openLink(list.get());
        // The change comes after the link screen opened, so the screen still offers the device and
        // the save is refused.
        store.devices().device(ids.get(1)).addProperty("guest", true);
        click(link, R.id.saveButton);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(string(R.string.link_devices_link_failed_message), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // On failure the screen stays open under its error dialog.
        assertFalse(link.isFinishing());
    }

    // A watch saved as a phone contact: SetupCompleteFragment, the app's caller, comes with adding a device; DeviceContacts reads back

    @Test
    public void aWatchIsSavedAsAPhoneContactOnce() throws Exception {
        signInWithWatches("Ann");
        // Launching the map loads the device list that DeviceService returns below.
        Activity map = StartTest.launch();
        shadowOf(RalsaToApplication.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Registers PhoneContacts under the contacts authority, so ContactUtil's reads and writes
        // reach it.
        PhoneContacts phoneContacts = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Device ann = RalsaToApplication.getServiceComponent().getDeviceService().getDeviceList().get(0);

        assertTrue(ContactUtil.addContact(map, ann.getFirstName(), ann.getLastName(), ann.getGsmNumber(), null));
        assertTrue(ContactUtil.addContact(map, ann.getFirstName(), ann.getLastName(), ann.getGsmNumber(), null));
        // Two addContact calls for the same watch insert one raw contact.
        assertEquals(1, phoneContacts.raw);
        boolean[] updated = new boolean[1];
        // The callback flips the flag once the update has run, and waitFor polls for it.
        DeviceContacts.INSTANCE.updateDeviceContacts(map, List.of(ann), () -> updated[0] = true);
        waitFor(() -> updated[0]);
        assertTrue(DeviceContacts.INSTANCE.isContactExist(ann));
        // FileProvider keeps the folders it found first, an earlier test's (Robolectric gives each test new ones).
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The vCard Uri is served by the app's FileProvider authority.
        assertEquals("com.ralsato.files", ContactUtil.createVcard(map, "Ann Watch", ann.getGsmNumber()).getAuthority());
    }

    // Help

    /** A new signed-in user (phone +12125550100) with these kid watches, on the app's session and the stand-in. */
    private void signInWithWatches(String... names) throws Exception {
        String name = "contacts" + (++users) + "x" + System.nanoTime();
        // Every account gets TestSession.PASSWORD and the phone "+12125550100"; the form test uses
        // that phone to trigger the already-a-user refusal.
        int id = store.accounts().register(name + "@example.com", TestSession.PASSWORD, name, "Parent", "+12125550100").id;
        Gson gson = new Gson();
        // The store's sign-in result is turned to JSON and read back as the app's Session, so the
        // session starts without any network sign-in.
        RalsaToApplication.getApplication().getSessionManager().start(gson.fromJson(gson.toJson(store.accounts().signIn(name + "@example.com", TestSession.PASSWORD)), Session.class));
        // A minimal User with id, names and email is set as the session's user.
        User account = gson.fromJson("{\"id\":" + id + ",\"firstName\":\"" + name + "\",\"lastName\":\"Parent\",\"email\":\"" + name + "@example.com\"}", User.class);
        RalsaToApplication.getApplication().getSessionManager().setUser(account);
        user = String.valueOf(id);
        for (String watch : names) {
            JsonObject device = new JsonObject();
            device.addProperty("firstName", watch);
            device.addProperty("lastName", "Watch");
            // The number grows with the watch's index: the first watch is "+12125551000" and the
            // second "+12125551001".
            device.addProperty("gsmNumber", "+1212555" + (1000 + ids.size()));
            device.addProperty("type", 1);
            device.addProperty("initialized", true);
            device.addProperty("locationPermission", true);
            device.addProperty("guest", false);
            int deviceId = store.devices().add(user, device);
            // Gives each watch a location from ten minutes ago. The latitude grows with the index,
            // 40.0 then 41.0, so the watches are at different places.
            store.devices().report(deviceId, 40.0 + ids.size(), -75.0, Instant.now().minusSeconds(600), 1);
            ids.add(deviceId);
        }
    }

    /** A contact already on the user's account. */
    private JsonObject contact(String first, String last, String phone, boolean guardian, int... devices) {
        JsonObject contact = new JsonObject();
        contact.addProperty("firstName", first);
        contact.addProperty("lastName", last);
        contact.addProperty("phone", phone);
        // The guardian flag is stored as "guest"; the edit test shows that a guardian is saved
        // with "guest" true.
        contact.addProperty("guest", guardian);
        JsonArray array = new JsonArray();
        for (int device : devices) {
            array.add(device);
        }
        contact.add("devices", array);
        data.addContact(user, contact);
        return contact;
    }

    /** Another family's watch asks to be friends with the user's first watch. */
    private int friend(String name, boolean otherApproved) {
        JsonObject other = new JsonObject();
        other.addProperty("firstName", name);
        other.addProperty("lastName", "Other");
        other.addProperty("gsmNumber", "+12125550199");
        JsonObject friend = new JsonObject();
        friend.addProperty("deviceId", ids.get(0));
        friend.add("otherDevice", other);
        friend.addProperty("status", "PENDING_VALIDATION");
        // When otherApproved is false the property is left out entirely, not set to false.
        if (otherApproved) {
            friend.addProperty("otherApproved", true);
        }
        // Returns the id the store gave this friend request, which friendOnServer looks up.
        return data.addFriend(user, friend);
    }

    private JsonObject friendOnServer(int id) {
        // Linear scan of the user's friends; returns null when no friend has that id.
        for (JsonObject friend : data.friends(user)) {
            if (friend.get("id").getAsInt() == id) {
                return friend;
            }
        }
        return null;
    }

    /** From the launcher to the map, then the drawer's Contacts. */
    private ActivityController<ContactListActivity> openContacts() throws Exception {
        Activity map = StartTest.launch();
        assertTrue(map instanceof MapActivity);
        NavigationView navigation = map.findViewById(R.id.navigation_view);
        // Runs the drawer's Contacts item without opening the drawer; idle lets its work finish
        // before the started intent is read.
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_contacts, 0);
        idle();
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), next.getComponent().getClassName());
        // Returns the controller, so tests can pause and resume the list to reload it.
        return Robolectric.buildActivity(ContactListActivity.class, next).setup();
    }

    private Activity openAdd(Activity list) {
        click(list, R.id.button_add);
        return openForm(list);
    }

    private Activity openRow(Activity list, ListView rows, int position) {
        // Clicks a row bound straight from the adapter at that position; the started form is then
        // taken by openForm.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        idle();
        return openForm(list);
    }

    /** The contact form the list started, once its devices and countries are in. */
    private Activity openForm(Activity list) {
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ContactEditActivity.class.getName(), next.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(ContactEditActivity.class, next).setup().get();
        // Waits until the device switches exist, or the device area is not shown, so a form
        // without that area does not wait until timeout.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.device_container)).getChildCount() > 0
                || !form.findViewById(R.id.device_container).isShown());
        return form;
    }

    private Activity openLink(Activity list) {
        click(list, R.id.button_link_devices);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LinkDeviceActivity.class.getName(), next.getComponent().getClassName());
        Activity link = Robolectric.buildActivity(LinkDeviceActivity.class, next).setup().get();
        RecyclerView linked = link.findViewById(R.id.linkedDevicesList);
        // The link screen lists one fewer watch than the user has.
        waitFor(() -> linked.getChildCount() == ids.size() - 1);
        return link;
    }

    private static List<Integer> ints(JsonArray array) {
        List<Integer> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsInt()));
        return list;
    }

    private static View rowView(ListView list, int position, int id) {
        // Binds a fresh row from the adapter each time, so it shows the adapter's current data
        // without needing a layout pass.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private static String row(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        // Returns null past the end of the list, so waitFor conditions can ask before the rows
        // arrive.
        return position < adapter.getCount() ? ((TextView) rowView(list, position, id)).getText().toString() : null;
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // The TextInputLayout's error as a String, or null when the field has none.
        return error == null ? null : error.toString();
    }

    private static String string(int id) {
        return RalsaToApplication.getApplication().getString(id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles after every click, so the main-looper work that the click posts has run before the
        // next assertion.
        idle();
    }

    /** The phone's contacts (Robolectric has no contacts provider): names and numbers, as ContactUtil reads them. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Counts inserted raw contacts and is also the last raw id given out. Package-private, so
         * the test can read it.
         */
        int raw;
        /**
         * The data rows (names and numbers) in insertion order; each row carries its raw contact
         * id and MIME type.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
                // A raw-contact insert only takes the next id; for example, the first insert
                // returns a Uri ending in /1.
                return ContentUris.withAppendedId(uri, ++raw);
            }
            // Any other insert is kept as a data row, and its id is its 1-based place in the list.
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                // Lists one contact per raw id, from 1 to raw, with its display name and a phone
                // flag of 1 when a number row exists.
                for (long id = 1; id <= raw; id++) {
                    contacts.addRow(new Object[] {id, value(id, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME), value(id, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER) != null ? 1 : 0});
                }
                return contacts;
            }
            // Any other query is answered as a phone lookup. The raw id is read from the selection
            // after '=', so a selection ending in "= 2" asks for raw contact 2.
            long id = Long.parseLong(selection.substring(selection.indexOf('=') + 1).trim());
            MatrixCursor phones = new MatrixCursor(new String[] {Phone.NUMBER});
            phones.addRow(new Object[] {value(id, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER)});
            return phones;
        }

        private Object value(long rawId, String mimeType, String column) {
            for (ContentValues row : rows) {
                // Returns the first data row that matches both the raw id and the MIME type; null
                // when there is none.
                if (row.getAsLong(ContactsContract.Data.RAW_CONTACT_ID) == rawId && mimeType.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                    return row.get(column);
                }
            }
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given for any Uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Deleting removes nothing and reports zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Updating changes nothing and reports zero rows.
            return 0;
        }
    }
}
