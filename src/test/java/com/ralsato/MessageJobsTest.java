/*
 * Exercises the messaging screens under Robolectric against the StubServer: the device chat list
 * and its TokkMessageActivity chats, the legacy group editor, preset messages, and the messages
 * home with its own chat. setUp signs in a new user; each test seeds devices, contacts, groups,
 * presets or messages straight into the Store's Messages, launches the app, then clicks through
 * views and waits with TestSession.waitFor. Results are checked on screen, by finding list rows
 * that hold a given text, and on the server, by reading a device thread's last message, uploads,
 * downloads, groups and presets. Activities the app starts are caught from the shadow's queue of
 * started intents and built by hand with Robolectric.buildActivity.
 */
package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static com.ralsato.TestSession.idle;
import static com.ralsato.TestSession.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.ralsato.framework.model.Device;
import com.ralsato.stub.server.Messages;
import com.ralsato.stub.server.Store;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.message.MessageActivity;
import com.ralsato.ui.message.chat.MessageChatAdapter;
import com.ralsato.ui.message.chat.MessageChatType;
import com.ralsato.ui.tokk.TokkActivity;
import com.ralsato.ui.tokk.TokkGroupActivity;
import com.ralsato.ui.tokk.TokkMessageActivity;
import com.ralsato.ui.tokk.presetmessages.PresetMessagesEditActivity;
import com.ralsato.ui.tokk.presetmessages.PresetMessagesListActivity;
import com.ralsato.ui.video_player.VideoPlayerActivity;
import com.soundcloud.android.crop.Crop;

import org.junit.After;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The messages from the app's start, with a signed-in user, and the rules of the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class MessageJobsTest {

    /**
     * Values written to a device's "type" field by device(); the chat list treats a SENIOR_WATCH
     * that has a GSM number differently from a TABLET.
     */
    private static final int KID_WATCH = 1;
    private static final int SENIOR_WATCH = 2;
    private static final int TABLET = 3;
    /**
     * Counts setUp calls in this JVM so that, with nanoTime, every sign-in name is new.
     */
    private static int users;

    private Store store;
    /**
     * Shortcut to the store's messaging data, used for seeding and for checks.
     */
    private Messages messages;
    private int user;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Before
    public void setUp() throws Exception {
        // The server started for the class is reached again by port to get its store.
        store = StubServer.start(StubServer.DEFAULT_PORT).store();
        messages = store.messages();
        String name = "msg" + (++users) + "x" + System.nanoTime();
        user = TestSession.signIn(name);
        // Audio, camera and storage permissions are granted so recording, photo and file paths
        // pass the app's permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Kept across tests in one JVM, while Robolectric gives each test new folders and a new queue:
        // FileProvider's folders, and ButterKnife's "a click is being handled" (cleared by a queued task).
        clearStatic(androidx.core.content.FileProvider.class, "sCache");
        // Sets ButterKnife's static enabled flag back to true by reflection; if an earlier test
        // left it false and the task that resets it went with the old queue, every ButterKnife
        // click here would be dropped.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void runWhatIsQueued() {
        // Runs whatever is still queued on the main looper at the end of each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the static field by reflection (a null receiver) and clears it as a Map; it throws if
     * the field is missing and a ClassCastException if it holds no Map.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        ((java.util.Map<?, ?>) field.get(null)).clear();
    }

    @Test
    public void chatListOpensATabletsChatWhereTextPhotoAndVoiceAreSent() throws Exception {
        // The tablet gets no GSM number and the senior watch does, which decides what tapping each
        // row does below.
        int tablet = device("Tab", TABLET, null);
        int senior = device("Cal", SENIOR_WATCH, "5550199");
        // Devices are added as contacts with 2 and the person account with 1, the same values the
        // ChatEntry list of the group uses.
        messages.addContact(user, tablet, "Tab", 2);
        messages.addContact(user, senior, "Cal", 2);
        messages.post(tablet, 2, "device", tablet, 1, "Hello from the tablet");
        int gran = store.accounts().register("gran" + System.nanoTime() + "@example.com", "secret", "Gran", "Lee", "5550111").id;
        // A 30-pixel-wide PNG is stored as the second account's picture; the group chat's avatar
        // must show that width.
        store.putPicture("user/" + gran, MapHomeTest.png(30));
        int family = messages.saveGroup(null, user, "Family", List.of(new Messages.ChatEntry(tablet, "Tab", 2), new Messages.ChatEntry(gran, "Gran", 1))).id();
        messages.post(gran, 1, "group", family, 1, "Hi family");
        Activity map = launch();

        // Robolectric does not start activities, so the chat list is built with an intent from the
        // map.
        AppCompatActivity chats = Robolectric.buildActivity(TokkActivity.class, new Intent(map, TokkActivity.class)).setup().get();
        assertNotNull(chats.getSupportActionBar());
        RecyclerView devices = chats.findViewById(R.id.device_chat_rv);
        waitFor(() -> row(devices, "Tab") != null && row(devices, "Cal") != null);
        waitFor(() -> row(chats.findViewById(R.id.group_chat_rv), "Family") != null);
        assertTrue(chats.findViewById(R.id.tokk_group_label).isShown());

        // Tapping a device with a GSM number opens an SMS to it instead of a chat.
        row(devices, "Cal").performClick();
        Intent sms = shadowOf(chats).getNextStartedActivity();
        assertEquals("smsto:5550199", sms.getDataString());
        // The tablet, without a number, opens TokkMessageActivity with its id in the DeviceId
        // extra.
        row(devices, "Tab").performClick();
        Intent open = shadowOf(chats).getNextStartedActivity();
        assertEquals(TokkMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(tablet, open.getIntExtra("DeviceId", 0));

        TokkMessageActivity chat = Robolectric.buildActivity(TokkMessageActivity.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.tokk_messages_rv);
        waitFor(() -> row(list, "Hello from the tablet") != null);
        assertEquals("Tab", text(chat, R.id.tokk_messages_name_tv));
        ((TextView) chat.findViewById(R.id.tokk_messages_et)).setText("Dinner at six");
        chat.findViewById(R.id.tokk_messages_send_bt).performClick();
        waitFor(() -> row(list, "Dinner at six") != null);
        assertEquals("Dinner at six", last(tablet).data());
        assertEquals(user, last(tablet).senderId());

        chat.findViewById(R.id.tokk_messages_image_bt).performClick();
        assertNotNull(shadowOf(chat).getNextStartedActivityForResult());
        // The crop result is handed straight to onActivityResult with EXTRA_OUTPUT pointing at a
        // PNG file, skipping the crop screen; the message then has type 4 and an upload on the
        // server.
        chat.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(png(chat, "cropped"))));
        waitFor(() -> last(tablet).messageType() == 4);
        assertNotNull(messages.upload(fileId(last(tablet).data())));

        View record = chat.findViewById(R.id.tokk_messages_record_iv);
        // ACTION_DOWN on the record view starts recording and shows the timer; after 1200 ms of
        // real time, ACTION_UP at down + 1200 ends it, which sends a type 3 message whose upload
        // reads "voice".
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(chat.findViewById(R.id.recording_timer_tv).isShown());
        Thread.sleep(1200);
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> last(tablet).messageType() == 3);
        assertEquals("voice", new String(messages.upload(fileId(last(tablet).data())).bytes()));

        // In the group, Gran's message shows her picture.
        row(chats.findViewById(R.id.group_chat_rv), "Family").performClick();
        // The group row's click queues its intent, which is built here as a second chat.
        TokkMessageActivity group = Robolectric.buildActivity(TokkMessageActivity.class, shadowOf(chats).getNextStartedActivity()).setup().get();
        RecyclerView groupList = group.findViewById(R.id.tokk_messages_rv);
        waitFor(() -> {
            View message = row(groupList, "Hi family");
            // Succeeds only when the message row's avatar bitmap is 30 pixels wide, the width of
            // the picture stored for the sender.
            Bitmap avatar = message == null ? null : ((BitmapDrawable) ((ImageView) message.findViewById(R.id.tokk_message_avatar)).getDrawable()).getBitmap();
            return avatar != null && avatar.getWidth() == 30;
        });
    }

    @Test
    public void legacyGroupIsCreatedAndDeleted() throws Exception {
        int tablet = device("Tab", TABLET, null);
        messages.addContact(user, tablet, "Tab", 2);
        Activity map = launch();
        Activity chats = Robolectric.buildActivity(TokkActivity.class, new Intent(map, TokkActivity.class)).setup().get();

        // The button starts TokkGroupActivity for a result; its intent is kept so the result can
        // be fed back to the same request later.
        chats.findViewById(R.id.tokk_create_fab).performClick();
        Intent create = shadowOf(chats).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(TokkGroupActivity.class, create).setup().get();
        RecyclerView devices = editor.findViewById(R.id.tokk_device_contacts_list);
        waitFor(() -> row(devices, "Tab") != null);
        row(devices, "Tab").performClick();
        assertEquals("Tab", text(editor, R.id.tokk_selected_devices_tv));
        ((TextView) editor.findViewById(R.id.tokk_group_name_et)).setText("Team");
        editor.findViewById(R.id.tokk_create_group_iv).performClick();
        waitFor(editor::isFinishing);
        // Saving closes the editor with RESULT_SAVED and stores a group holding only the chosen
        // tablet.
        assertEquals(TokkGroupActivity.RESULT_SAVED, shadowOf(editor).getResultCode());
        Messages.Group group = group(user, "Team");
        assertEquals(List.of(tablet), ids(group));

        // Feeding RESULT_SAVED back to the chat list makes it show the new group.
        shadowOf(chats).receiveResult(create, TokkGroupActivity.RESULT_SAVED, null);
        RecyclerView groups = chats.findViewById(R.id.group_chat_rv);
        waitFor(() -> row(groups, "Team") != null);
        // A long click opens the editor for that group, with its id in the groupId extra.
        row(groups, "Team").performLongClick();
        Intent edit = shadowOf(chats).getNextStartedActivityForResult().intent;
        assertEquals(group.id(), edit.getIntExtra("groupId", 0));
        Activity editing = Robolectric.buildActivity(TokkGroupActivity.class, edit).setup().get();
        waitFor(() -> "Team".equals(text(editing, R.id.tokk_group_name_et)));
        editing.findViewById(R.id.group_delete).performClick();
        waitFor(editing::isFinishing);
        // Deleting closes the editor with RESULT_DELETED and removes the group from the server.
        assertEquals(TokkGroupActivity.RESULT_DELETED, shadowOf(editing).getResultCode());
        assertFalse(messages.hasGroup(group.id()));
    }

    @Test
    public void presetMessagesAreListedAddedEditedAndDeleted() throws Exception {
        // The watch starts with one preset, so the list must first count one row.
        int watch = device("Ann", KID_WATCH, null);
        messages.addPreset(watch, "Come home");
        launch();
        // Requires launch first, since presetList reads the device from the app's loaded device
        // list.
        ActivityController<PresetMessagesListActivity> controller = presetList(watch);
        Activity list = controller.get();
        ListView presets = list.findViewById(R.id.preset_messages_list);
        waitFor(() -> presets.getAdapter() != null && presets.getAdapter().getCount() == 1);

        list.findViewById(R.id.button_add).performClick();
        Activity add = edit(list);
        assertEquals(list.getString(R.string.title_activity_preset_messages_new), text(add, R.id.title));
        ((TextView) add.findViewById(R.id.edPresetMessage)).setText("On my way");
        add.findViewById(R.id.saveButton).performClick();
        waitFor(add::isFinishing);
        // A new preset follows the existing one, so it sits at index 1.
        assertEquals("On my way", messages.presets(watch).get(1).message());

        // Pausing and resuming the list makes it load again, now with two rows.
        controller.pause().resume();
        waitFor(() -> presets.getAdapter().getCount() == 2);
        // Clicking position 1 opens the new preset for editing; its text is shown in the editor.
        presets.performItemClick(null, 1, 1);
        Activity change = edit(list);
        assertEquals("On my way", text(change, R.id.edPresetMessage));
        ((TextView) change.findViewById(R.id.edPresetMessage)).setText("Almost there");
        change.findViewById(R.id.saveButton).performClick();
        waitFor(change::isFinishing);
        assertEquals("Almost there", messages.presets(watch).get(1).message());

        // Deleting the preset at position 0 leaves only the edited one on the server.
        presets.performItemClick(null, 0, 0);
        Activity delete = edit(list);
        delete.findViewById(R.id.preset_message_delete).performClick();
        waitFor(delete::isFinishing);
        assertEquals(List.of("Almost there"), messages.presets(watch).stream().map(Messages.PresetMessage::message).toList());
    }

    @Test
    public void aFailedSaveOfAPresetMessageLeavesTheWindowTouchable() throws Exception {
        int watch = device("Ann", KID_WATCH, null);
        Messages.PresetMessage preset = messages.addPreset(watch, "Come home");
        launch();
        Activity list = presetList(watch).get();
        ListView presets = list.findViewById(R.id.preset_messages_list);
        waitFor(() -> presets.getAdapter() != null && presets.getAdapter().getCount() == 1);
        presets.performItemClick(null, 0, 0);
        Activity change = edit(list);
        // The preset is removed on the server while its editor is open, so the save that follows
        // fails.
        messages.deletePreset(watch, preset.id());

        change.findViewById(R.id.saveButton).performClick();
        // A failed save shows the failure toast; the window must have FLAG_NOT_TOUCHABLE cleared
        // (the AND gives 0), the spinner hidden and the editor still open.
        waitFor(() -> change.getString(R.string.preset_message_save_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, change.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertFalse(change.findViewById(R.id.activity_spinner).isShown());
        assertFalse(change.isFinishing());
    }

    @Test
    public void messagesHomeFromTheDrawerListsDevicesPeopleAndGroupsAndOpensAChat() throws Exception {
        int watch = device("Ann", KID_WATCH, null);
        device("Cal", SENIOR_WATCH, "5550199");
        // A second account with a unique name; it is added as a contact under the name "Grandma"
        // with contact type 1.
        String name = "other" + System.nanoTime();
        int other = store.accounts().register(name + "@example.com", TestSession.PASSWORD, name, "Parent", "5550100").id;
        messages.addContact(user, other, "Grandma", 1);
        messages.saveGroup(null, user, "Family", List.of(new Messages.ChatEntry(watch, "Ann", 2)));
        Activity home = messagesHome();

        RecyclerView devices = home.findViewById(R.id.deviceList);
        waitFor(() -> row(devices, "Ann Lee") != null);
        // Two devices exist, yet the device list holds exactly one row, the kid watch's.
        assertEquals(1, devices.getAdapter().getItemCount());
        waitFor(() -> row(home.findViewById(R.id.userList), "Grandma") != null);
        waitFor(() -> row(home.findViewById(R.id.groupList), "Family") != null);
        assertTrue(home.findViewById(R.id.groupListTitle).isShown());

        // Tapping the device opens its chat in the same activity, whose header shows the device's
        // first name.
        row(devices, "Ann Lee").performClick();
        idle();
        waitFor(() -> "Ann".equals(text(home, R.id.username)));

        // Opened with chat_id and chat_type, MessageActivity goes straight to that chat and has no
        // device list.
        Activity direct = Robolectric.buildActivity(MessageActivity.class, new Intent(home, MessageActivity.class)
                .putExtra("chat_id", watch).putExtra("chat_type", MessageChatType.DEVICE)).setup().get();
        waitFor(() -> "Ann".equals(text(direct, R.id.username)));
        assertNull(direct.findViewById(R.id.deviceList));
    }

    @Test
    public void groupIsSavedOnlyWithANameAndAMemberThenEditedAndDeleted() throws Exception {
        int watch = device("Ann", KID_WATCH, null);
        Activity home = messagesHome();
        home.findViewById(R.id.newMessageButton).performClick();
        idle();
        RecyclerView devices = home.findViewById(R.id.deviceParticipantList);
        waitFor(() -> row(devices, "Ann Lee") != null);
        View save = home.findViewById(R.id.saveButton);
        ((TextView) home.findViewById(R.id.groupNameEditText)).setText("Team");
        idle();
        // A name alone leaves Save disabled; it turns on once a member's switch is on.
        assertFalse(save.isEnabled());
        row(devices, "Ann Lee").findViewById(R.id.switchButton).performClick();
        waitFor(save::isEnabled);
        save.performClick();
        waitFor(() -> home.findViewById(R.id.groupList) != null && row(home.findViewById(R.id.groupList), "Team") != null);
        Messages.Group group = group(user, "Team");
        assertEquals(List.of(watch), ids(group));

        // The row's edit button loads the group into the same form; the rename is saved as a group
        // found under the new name.
        row(home.findViewById(R.id.groupList), "Team").findViewById(R.id.editButton).performClick();
        idle();
        waitFor(() -> "Team".equals(text(home, R.id.groupNameEditText)));
        ((TextView) home.findViewById(R.id.groupNameEditText)).setText("Team B");
        waitFor(() -> home.findViewById(R.id.saveButton).isEnabled());
        home.findViewById(R.id.saveButton).performClick();
        waitFor(() -> findGroup(user, "Team B") != null);

        waitFor(() -> home.findViewById(R.id.groupList) != null && row(home.findViewById(R.id.groupList), "Team B") != null);
        row(home.findViewById(R.id.groupList), "Team B").findViewById(R.id.editButton).performClick();
        idle();
        // The secondary button asks for confirmation; its positive button deletes the group on the
        // server.
        home.findViewById(R.id.secondaryButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        waitFor(() -> !messages.hasGroup(group.id()));
    }

    @Test
    public void aPersonAndAWatchWithTheSameIdAreChosenApartForAGroup() throws Exception {
        int watch = device("Ann", KID_WATCH, null);
        // The person contact gets the watch's id, so a device and a person share one id.
        messages.addContact(user, watch, "Grandma", 1);
        Activity home = messagesHome();
        home.findViewById(R.id.newMessageButton).performClick();
        idle();
        RecyclerView devices = home.findViewById(R.id.deviceParticipantList);
        RecyclerView people = home.findViewById(R.id.userParticipantList);
        waitFor(() -> row(devices, "Ann Lee") != null && row(people, "Grandma") != null);
        ((TextView) home.findViewById(R.id.groupNameEditText)).setText("Team");
        idle();
        row(people, "Grandma").findViewById(R.id.switchButton).performClick();
        waitFor(home.findViewById(R.id.saveButton)::isEnabled);
        idle();
        // Choosing the person must not turn on the device row with the same id.
        assertFalse(((CompoundButton) row(devices, "Ann Lee").findViewById(R.id.switchButton)).isChecked());

        row(devices, "Ann Lee").findViewById(R.id.switchButton).performClick();
        idle();
        row(people, "Grandma").findViewById(R.id.switchButton).performClick();
        idle();
        // After the device is switched on and the person off, only the device stays chosen and
        // Save stays enabled.
        assertTrue(((CompoundButton) row(devices, "Ann Lee").findViewById(R.id.switchButton)).isChecked());
        assertFalse(((CompoundButton) row(people, "Grandma").findViewById(R.id.switchButton)).isChecked());
        assertTrue(home.findViewById(R.id.saveButton).isEnabled());
    }

    @Test
    public void chatSendsTextPictureVideoAndVoicePlaysVoiceAndOpensTheVideo() throws Exception {
        int watch = device("Ann", KID_WATCH, null);
        messages.post(watch, 2, "device", watch, 1, "Hi mom");
        Activity chat = chat(watch);
        RecyclerView list = chat.findViewById(R.id.messageList);
        waitFor(() -> row(list, "Hi mom") != null);

        ((TextView) chat.findViewById(R.id.chatEditText)).setText("  Dinner at six ");
        chat.findViewById(R.id.sendButton).performClick();
        waitFor(() -> row(list, "Dinner at six") != null);
        assertEquals("Dinner at six", last(watch).data());
        assertEquals("", text(chat, R.id.chatEditText));

        pick(chat, Uri.fromFile(png(chat, "photo.png")));
        waitFor(() -> last(watch).messageType() == 4);
        int picture = fileId(last(watch).data());
        // The picture's file id must appear among the server's downloads by this user.
        waitFor(() -> messages.downloads(picture).contains(user));

        // A 1000-byte file named .mp4 is sent as a type 5 message, and the server keeps all 1000
        // bytes.
        File clip = new File(chat.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[1000]);
        }
        pick(chat, Uri.fromFile(clip));
        waitFor(() -> last(watch).messageType() == 5);
        String video = last(watch).data();
        assertEquals(1000, messages.upload(fileId(video)).bytes().length);

        // The mic swaps in the recording container; sending swaps the default container back and
        // posts a type 3 message.
        chat.findViewById(R.id.micButton).performClick();
        waitFor(() -> chat.findViewById(R.id.recordingContainer).isShown());
        chat.findViewById(R.id.sendRecordingButton).performClick();
        waitFor(() -> last(watch).messageType() == 3);
        assertTrue(chat.findViewById(R.id.defaultContainer).isShown());
        String voice = last(watch).data();
        assertEquals("voice", new String(messages.upload(fileId(voice)).bytes()));

        // What the voice message's decoder would tell: three seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects each player's shadow so the first one can be checked after
        // the click.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        waitFor(() -> sound(list) != null);
        sound(list).findViewById(R.id.messageSound).performClick();
        // Drawables loaded from the same resource share one ConstantState, so comparing by
        // identity tells when the pause icon is shown.
        Object pause = chat.getDrawable(R.drawable.ic_pause_sound).getConstantState();
        waitFor(() -> ((android.widget.ImageView) sound(list).findViewById(R.id.messageSoundIcon)).getDrawable().getConstantState() == pause);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // The player plays the voice message's URL.
        assertEquals(DataSource.toDataSource(voice), players.get(0).getDataSource());

        waitFor(() -> videoRow(list) != null);
        videoRow(list).findViewById(R.id.messageVideo).performClick();
        // The video row opens VideoPlayerActivity with the message's URL as its extra.
        Intent play = awaitStarted(chat, VideoPlayerActivity.class);
        assertEquals(video, play.getStringExtra(VideoPlayerActivity.EXTRA_VIDEO_URL));
        // Downloads are counted before the player is built; the player's own fetch adds this user
        // at index before.
        int before = messages.downloads(fileId(video)).size();
        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertTrue(player.findViewById(R.id.playerView).isShown());
        waitFor(() -> messages.downloads(fileId(video)).size() > before);
        assertEquals(user, (int) messages.downloads(fileId(video)).get(before));
        player.findViewById(R.id.backButton).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        int watch = device("Ann", KID_WATCH, null);
        Activity chat = chat(watch);
        ((TextView) chat.findViewById(R.id.chatEditText)).setText("   ");
        chat.findViewById(R.id.sendButton).performClick();
        idle();
        // A short real sleep between idles gives any send time to reach the server before the
        // thread is checked for emptiness.
        Thread.sleep(300);
        idle();
        assertTrue(messages.messages(user, "device", watch).isEmpty());
    }

    @Test
    public void aVideoOverThirtyMegabytesIsRefused() throws Exception {
        int watch = device("Ann", KID_WATCH, null);
        Activity chat = chat(watch);
        File clip = new File(chat.getCacheDir(), "long.mp4");
        try (RandomAccessFile file = new RandomAccessFile(clip, "rw")) {
            // setLength makes a 31 MiB file (32,505,856 bytes) without writing it, just over the
            // 30 MiB limit.
            file.setLength(31L * 1024 * 1024);
        }
        pick(chat, Uri.fromFile(clip));
        waitFor(() -> chat.getString(R.string.message_video_too_big).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(messages.messages(user, "device", watch).isEmpty());
    }

    @Test
    public void messagesOfAnotherDayFollowADateSeparator() throws Exception {
        int watch = device("Ann", KID_WATCH, null);
        // Noon local time two days back keeps both older messages on one calendar day.
        Instant twoDaysAgo = LocalDate.now().minusDays(2).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant();
        messages.post(watch, 2, "device", watch, 1, "Two days ago", twoDaysAgo);
        messages.post(watch, 2, "device", watch, 1, "Also then", twoDaysAgo.plusSeconds(60));
        messages.post(watch, 2, "device", watch, 1, "Today", Instant.now());
        Activity chat = chat(watch);
        RecyclerView list = chat.findViewById(R.id.messageList);
        waitFor(() -> row(list, "Today") != null);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are labelled by view type: TYPE_NEW_DATE is a date separator, every other type
            // a message.
            rows.add(list.getAdapter().getItemViewType(i) == MessageChatAdapter.TYPE_NEW_DATE ? "date" : "message");
        }
        // A separator comes before each day's run of messages: one before the two older messages
        // and one before today's.
        assertEquals(List.of("date", "message", "message", "date", "message"), rows);
    }

    // Help

    /** A device of the signed-in user, named with last name Lee. */
    private int device(String name, int type, String gsmNumber) {
        // Builds an initialized device with location permission, owned by the signed-in user; the
        // GSM number is added only when given.
        JsonObject device = new JsonObject();
        device.addProperty("firstName", name);
        device.addProperty("lastName", "Lee");
        device.addProperty("type", type);
        device.addProperty("initialized", true);
        device.addProperty("locationPermission", true);
        device.addProperty("guest", false);
        if (gsmNumber != null) {
            device.addProperty("gsmNumber", gsmNumber);
        }
        int id = store.devices().add(String.valueOf(user), device);
        // A location report ten minutes old is stored for the device.
        store.devices().report(id, 40.0, -75.0, Instant.now().minusSeconds(600), 1);
        return id;
    }

    /** Starts the app from its launcher: with the session, the map (the device list is loaded). */
    private static Activity launch() throws Exception {
        // With the session from setUp, the launcher must end on MapActivity.
        Activity map = StartTest.launch();
        assertTrue(map instanceof MapActivity);
        return map;
    }

    /** The drawer's Messages item of the map, and the messages home it opens. */
    private static Activity messagesHome() throws Exception {
        // The drawer is opened and its Messages item run; the MessageActivity intent this starts
        // is caught and built.
        Activity map = launch();
        ((DrawerLayout) map.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        idle();
        ((NavigationView) map.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navigation_item_message, 0);
        idle();
        return Robolectric.buildActivity(MessageActivity.class, awaitStarted(map, MessageActivity.class)).setup().get();
    }

    /** The device's chat, from the messages home. */
    private static Activity chat(int deviceId) throws Exception {
        // Waits for the device list, clicks its first row and waits for the chat's message list in
        // the same activity, which is returned.
        Activity home = messagesHome();
        RecyclerView devices = home.findViewById(R.id.deviceList);
        waitFor(() -> devices.getChildCount() > 0);
        devices.getChildAt(0).performClick();
        idle();
        waitFor(() -> home.findViewById(R.id.messageList) != null);
        return home;
    }

    /** The preset messages of the watch, opened as its dashboard opens them. */
    private static ActivityController<PresetMessagesListActivity> presetList(int deviceId) {
        // Looks the device up in the app's loaded device list, throwing NoSuchElementException
        // when it is not there, and passes it as the ARG_DEVICE extra.
        Device device = RalsaToApplication.getServiceComponent().getDeviceService().getDeviceList().stream()
                .filter(d -> d.getId() == deviceId).findFirst().orElseThrow();
        return Robolectric.buildActivity(PresetMessagesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PresetMessagesListActivity.class).putExtra(PresetMessagesListActivity.ARG_DEVICE, device)).setup();
    }

    private static Activity edit(Activity list) {
        // Waits until the list starts the editor, builds it from that intent and runs queued work
        // once.
        Intent edit = awaitStarted(list, PresetMessagesEditActivity.class);
        Activity activity = Robolectric.buildActivity(PresetMessagesEditActivity.class, edit).setup().get();
        idle();
        return activity;
    }

    /** The gallery's answer to the chat's gallery button: the file picked. */
    private static void pick(Activity chat, Uri picked) {
        // Clicks the gallery button, checks that it asked for ACTION_GET_CONTENT and answers
        // RESULT_OK with the file's URI as data.
        chat.findViewById(R.id.galleryButton).performClick();
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    private static File png(Activity activity, String name) throws Exception {
        File picture = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 40 by 40 bitmap compressed to PNG in the cache folder.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    private Messages.Message last(int deviceId) {
        List<Messages.Message> thread = messages.messages(user, "device", deviceId);
        // An empty thread gives a message of zeros and empty strings, so wait conditions such as
        // messageType() == 3 stay false rather than throwing.
        return thread.isEmpty() ? new Messages.Message(0, 0, 0, 0, "", "") : thread.get(thread.size() - 1);
    }

    private Messages.Group group(int owner, String name) {
        Messages.Group group = findGroup(owner, name);
        assertNotNull("No group " + name, group);
        return group;
    }

    private Messages.Group findGroup(int owner, String name) {
        // The chats answer is a map whose "chatList" map holds a "groups" list of Messages.Group;
        // a different shape throws a ClassCastException.
        Object groups = ((java.util.Map<?, ?>) messages.chats(owner).get("chatList")).get("groups");
        for (Object group : (List<?>) groups) {
            if (((Messages.Group) group).name().equals(name)) {
                // The first group whose name matches exactly wins; null when none does.
                return (Messages.Group) group;
            }
        }
        return null;
    }

    private static List<Integer> ids(Messages.Group group) {
        // Participant ids in their stored order, compared with List.of in the tests.
        return group.participants().stream().map(Messages.ChatEntry::id).toList();
    }

    private static int fileId(String url) {
        // The file id is the URL's last path segment, so a URL ending in /17 gives 17; any other
        // ending throws NumberFormatException.
        return Integer.parseInt(Uri.parse(url).getLastPathSegment());
    }

    private static View sound(RecyclerView list) {
        // Only rows currently attached to the list are searched, so a row scrolled out of view is
        // not found.
        return childWhere(list, child -> child.findViewById(R.id.messageSound) != null && child.findViewById(R.id.messageSound).isShown());
    }

    private static View videoRow(RecyclerView list) {
        return childWhere(list, child -> child.findViewById(R.id.messageVideo) != null && child.findViewById(R.id.messageVideo).isShown());
    }

    private static View childWhere(RecyclerView list, java.util.function.Predicate<View> test) {
        // Returns the first attached child that passes the test, or null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (test.test(list.getChildAt(i))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Matches a row that contains a TextView with exactly this text anywhere inside it.
        return childWhere(list, child -> hasText(child, text));
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the text's characters, so a styled CharSequence matches its plain
        // text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches child views depth first and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Gives null when the activity has no view with that id, so wait conditions can call it
        // before the screen exists.
        return view == null ? null : view.getText().toString();
    }

    private static Intent awaitStarted(Activity from, Class<?> type) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // and checked against the expected class.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
