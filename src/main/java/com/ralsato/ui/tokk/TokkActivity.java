/*
 * Shows the signed-in user's chat threads in three lists (user, device and group chats) and routes
 * taps on them. Two service subscriptions started in onCreate fill the lists. Device chats for
 * non-tablet devices hand off to the phone's SMS app and other chats open TokkMessageActivity. A
 * long press or the add button opens TokkGroupActivity, and any return from it reloads the group
 * list. The screen also hosts a navigation drawer, a message-center badge redrawn from a stored
 * counter, and a logout flow confirmed by a dialog. The device list is read from DeviceService at
 * each use rather than kept in the activity.
 */
package com.ralsato.ui.tokk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.tokk.ChatWrapper;
import com.ralsato.framework.service.AccountService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.MessageCenterService;
import com.ralsato.framework.service.TokkService;
import com.ralsato.framework.service.event.TokkEvent;
import com.ralsato.messagecenter.MessageCenterActivity;
import com.ralsato.messagecenter.MessageCenterFragment;
import com.ralsato.ui.BaseActivity;
import com.ralsato.ui.WelcomeActivity;
import com.ralsato.ui.daily_planner_att.PlannerActivity;
import com.ralsato.ui.healthcenter.HealthCenterActivity;
import com.ralsato.ui.map.LogoutConfirmationDialogFragment;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.message.MessageActivity;
import com.ralsato.ui.safezone.SafeZoneActivity;
import com.ralsato.ui.settings.AppSettingsActivity;
import com.ralsato.ui.settings.ContactListActivity;
import com.ralsato.ui.settings.EditProfileActivity;
import com.ralsato.ui.support.SupportActivity;
import com.ralsato.ui.webview.WebViewActivity;
import com.ralsato.util.NetworkUtil;

import java.io.Serializable;
import java.util.List;

import timber.log.Timber;

/**
 * Receives tap and long-press callbacks from its three ChatAdapter instances through
 * OnChatSelected, and the logout answer from the confirmation dialog through its Callbacks.
 */
public class TokkActivity extends BaseActivity implements OnChatSelected,
        LogoutConfirmationDialogFragment.Callbacks {

    /**
     * The three lists are filled only by onNewMessageThread, which picks one by each chat's type.
     */
    @BindView(R.id.device_chat_rv)
    RecyclerView deviceChatList;
    @BindView(R.id.user_chat_rv)
    RecyclerView userChatList;
    @BindView(R.id.group_chat_rv)
    RecyclerView groupChatList;
    @BindView(R.id.threads_layout)
    NestedScrollView threadLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    /**
     * Request code shared by creating and editing a group, so onActivityResult reloads the group
     * list after either one.
     */
    public static final int EDIT_GROUP = 100;
    private ChatAdapter deviceChatAdapter;
    private ChatAdapter userChatAdapter;
    private ChatAdapter groupChatAdapter;
    /**
     * These service and manager fields are taken from the application's components when the
     * activity object is built, before onCreate runs.
     */
    private TokkService service = RalsaToApplication.getServiceComponent().getTokkService();
    private ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();
    /**
     * Id of the last long-pressed chat, which is passed to TokkGroupActivity as the group to edit.
     */
    private int currentId;
    /**
     * Read from the "ActivitySource" extra at the end of onCreate; onBackPressed uses it to decide
     * where back leads.
     */
    private String mActivitySource;
    private SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();
    private AccountService accountService = RalsaToApplication.getServiceComponent().getAccountService();
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
    private MessageCenterService messageCenterService = RalsaToApplication.getServiceComponent().getMessageCenterService();

    /**
     * Kept so onStart and onPrepareOptionsMenu can reach the badge; it stays null until
     * onCreateOptionsMenu runs.
     */
    private Menu mMenu;

    /**
     * Opens TokkGroupActivity with no groupId, under the same request code used for editing an
     * existing group.
     */
    @OnClick(R.id.tokk_create_fab)
    public void createTokk() {
        Intent intent = new Intent(this, TokkGroupActivity.class);
        startActivityForResult(intent, EDIT_GROUP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.i("TokkActivity onCreate()");

        setContentView(R.layout.activity_tokk);
        // Binding must follow setContentView so that the annotated views exist when they are
        // looked up.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // The toggle ties the toolbar's navigation icon to the drawer; syncState below makes
            // the icon match the drawer's current open or closed state.
            ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_open_drawer, R.string.navigation_close_drawer) {
                /**
                 * Called when a drawer has settled in a completely open state.
                 */
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }
            };
            // Set the drawer toggle as the DrawerListener
            drawerLayout.addDrawerListener(mDrawerToggle);

            mDrawerToggle.syncState();

            navigationView.setBackgroundColor(getColor(R.color.primary));
            // Every drawer selection goes through handleNavigationItemSelected with the message
            // item marked as the current screen; returning false leaves the tapped item
            // unhighlighted.
            navigationView.setNavigationItemSelectedListener(
                    menuItem -> {
                        handleNavigationItemSelected(menuItem, R.id.navigation_item_message);
                        return false;
                    });
            List<Device> devices = deviceService.getDeviceList();
            // Drawer items are shown or hidden according to whether any device is registered.
            updateNavMenuItemsVisibility(navigationView, !devices.isEmpty(), devices);

            //close button closes the drawer
            View hView = navigationView.getHeaderView(0);
            if (hView != null) {
                ImageView imgClose = hView.findViewById(R.id.imageView_CloseNavigation);
                if (imgClose != null) {
                    imgClose.setOnClickListener((View.OnClickListener) v -> {
                        drawerLayout.closeDrawers();
                    });
                }
            }

            //Logout custom menu item
            TextView txtLogout = navigationView.findViewById(R.id.navigation_item_logout);
            if (txtLogout != null) {
                txtLogout.setOnClickListener((View.OnClickListener) v -> LogoutConfirmationDialogFragment
                        .confirm()
                        .show(getSupportFragmentManager(), "LOGOUT_CONF_DLG"));
            }
        }

        // All three adapters get the same signed-in user id; sessionManager.getUser() must return
        // a user by this point.
        int userId = sessionManager.getUser().getId();
        deviceChatAdapter = new ChatAdapter(this, userId, imageService, false);
        deviceChatList.setAdapter(deviceChatAdapter);
        deviceChatList.setLayoutManager(new LinearLayoutManager(this));
        deviceChatAdapter.setOnThreadClickedListener(this);

        userChatAdapter = new ChatAdapter(this, userId, imageService, false);
        userChatList.setAdapter(userChatAdapter);
        userChatList.setLayoutManager(new LinearLayoutManager(this));
        userChatAdapter.setOnThreadClickedListener(this);

        groupChatAdapter = new ChatAdapter(this, userId, imageService, false);
        groupChatList.setAdapter(groupChatAdapter);
        groupChatList.setLayoutManager(new LinearLayoutManager(this));
        groupChatAdapter.setOnThreadClickedListener(this);


        // Each emitted event carries one chat, which onNewMessageThread sorts into its list; both
        // subscriptions are held in mCompositeDisposable.
        mCompositeDisposable.add(service.fetchIndividualChats(0).subscribe(this::onNewMessageThread));
        mCompositeDisposable.add(service.fetchGroupChats().subscribe(this::onNewMessageThread));

        mActivitySource = getIntent().getStringExtra("ActivitySource");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map, menu);
        mMenu = menu;

        if ( mMenu != null) {
            MenuItem item = mMenu.findItem(R.id.action_message_center);
            if ( item != null) {
                // The message-center item uses a custom action view, which takes the click itself,
                // so the click is forwarded to onOptionsItemSelected by hand.
                item.getActionView().setOnClickListener(v -> onOptionsItemSelected(item));
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The badge is redrawn from the stored counter each time the menu is prepared.
        updateNotificationsCounter(mMenu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();

        // On every start the badge is refreshed, and a new count is requested from the server only
        // if the last check is old enough.
        CheckNotificationsCounter(mMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_navigation_menu:
                drawerLayout.openDrawer(Gravity.LEFT);
                return true;
            case R.id.action_message_center:
                OpenNotifications();

                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with ActivitySource equal to "TokkMessageActivity" (case ignored), back goes
        // to MapActivity with CLEAR_TOP, which removes activities above an existing map, instead
        // of returning to the previous screen.
        if (!TextUtils.isEmpty(mActivitySource) && mActivitySource.compareToIgnoreCase("TokkMessageActivity") == 0) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sorts each arriving chat by type: 1 goes to user chats, 2 to device chats and 3 to group
     * chats. The matching section label becomes visible as soon as a chat of that kind arrives,
     * and a chat of any other type is dropped.
     */
    private void onNewMessageThread(TokkEvent.NewChats newMessageThreadEvent) {
        final ChatWrapper chatWrapper = newMessageThreadEvent.chatWrapper;
        Timber.i("onNewMessageThread( " + chatWrapper.type + " )");
        switch (chatWrapper.type) {
            case 1:
                findViewById(R.id.tokk_user_label).setVisibility(View.VISIBLE);
                userChatAdapter.add(newMessageThreadEvent.chatWrapper);
                break;
            case 2:
                findViewById(R.id.tokk_device_label).setVisibility(View.VISIBLE);
                deviceChatAdapter.add(newMessageThreadEvent.chatWrapper);
                break;
            case 3:
                findViewById(R.id.tokk_group_label).setVisibility(View.VISIBLE);
                groupChatAdapter.add(newMessageThreadEvent.chatWrapper);
                break;
        }
    }

    @Override
    public void onClick(ChatAdapter adapter, ChatWrapper chat) {
        // The selected chat is stored on the service before this screen hands off to the next one.
        service.setChatWrapper(chat);

        int tabletDeviceTypeId = getResources().getInteger(R.integer.tablet_device_type);
        // Finds the device whose id equals the chat id; a device chat with no matching device
        // counts as non-tablet below.
        Device device = deviceService.getDeviceList().stream().filter(d -> d.id == chat.id).findFirst().orElse(null);
        // Only a device chat whose device is not a tablet hands off to the phone's SMS app; the
        // other chats open the in-app conversation.
        if (chat.type == 2 && (device == null || device.getType() != tabletDeviceTypeId)) {
            openNativeSmsApp(chat.id);
        } else {
            Intent intent = new Intent(TokkActivity.this, TokkMessageActivity.class);
            // The chat id is passed under "DeviceId" for user and group chats as well.
            intent.putExtra("DeviceId", chat.id);
            startActivity(intent);
        }
    }

    /**
     * Looks up the device again by id and opens the default messaging app addressed to its GSM
     * number. If no device matches, it returns without starting anything.
     */
    private void openNativeSmsApp(int deviceId) {
        final DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
        final List<Device> devices = deviceService.getDeviceList();
        final Device device = devices.stream().filter(d -> d.id == deviceId).findFirst().orElse(null);

        if (device == null) {
            return;
        }

        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("smsto:" + device.getGsmNumber()));
        startActivity(smsIntent);
    }

    @Override
    public void onLongClick(ChatAdapter adapter, ChatWrapper chatWrapper) {
        currentId = chatWrapper.id;
        Intent intent = new Intent(this, TokkGroupActivity.class);
        intent.putExtra("groupId", currentId);
        startActivityForResult(intent, EDIT_GROUP);
    }


    /**
     * Runs for every result under EDIT_GROUP, cancellation included. The group list is cleared and
     * fetched again so that new, edited and deleted groups show up, and a toast appears only for
     * the saved or deleted result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDIT_GROUP:
                // Clearing first stops the refetched groups from being added next to the old
                // entries.
                groupChatAdapter.clearAll();
                mCompositeDisposable.add(service.fetchGroupChats().subscribe(this::onNewMessageThread));
                if (resultCode == TokkGroupActivity.RESULT_SAVED) {
                    Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
                } else if (resultCode == TokkGroupActivity.RESULT_DELETED) {
                    Toast.makeText(this, getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Called by LogoutConfirmationDialogFragment once the user confirms.
     */
    public void logoutConfirmed() {
        logout();
    }

    public void logoutCancelled() {
        //Nothing to do
    }

    /**
     * Clears local device and session state first, then sends a server logout with the old token.
     * It leaves for the welcome screen without waiting for the server's answer.
     */
    private void logout() {
        deviceService.clearListDevices();
        // The token is read before destroy() because the logout request sent afterwards still
        // needs it.
        final String oldToken = sessionManager.current().getAccessToken();
        sessionManager.destroy();
        // Resetting the last check time to zero makes the next badge check fetch from the server.
        preferencesManager.setLastTimeAppNotificationsChecking(0);

        // A success is ignored and a failure is only logged; the local sign-out has already
        // happened either way.
        mCompositeDisposable.add(accountService.logout("Bearer " + oldToken)
                .subscribe(resp -> {
                }, return401Error -> {
                    Timber.e("Unable to destroy session.");
                }));

        Intent intent = new Intent(this, WelcomeActivity.class);
        // NEW_TASK with CLEAR_TASK sends the user to the welcome screen in an emptied task, so
        // back does not return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

    /**
     * primaryId names the drawer item for the current screen, and choosing that item only closes
     * the drawer. Support, messages, planner, safe zones, contacts and leaderboard first check
     * airplane mode and then connectivity, and they show the matching dialog instead of opening
     * when either check fails.
     */
    protected void handleNavigationItemSelected(MenuItem menuItem, int primaryId) {
        drawerLayout.closeDrawers();

        // Read up front because the my-account branch passes the device list on.
        final List<Device> devices = deviceService.getDeviceList();

        int menuItemId = menuItem.getItemId();

        // Already on the selected screen
        if (menuItemId == primaryId) {
            return;
        }

        // Handle menu clicks
        switch (menuItemId) {
            case R.id.navigation_item_settings:
                Intent intent = new Intent(this, AppSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.navigation_item_support:
                if (!NetworkUtil.isAirPlaneMode(this)) {
                    if (isConnected()) {
                        intent = new Intent(this, SupportActivity.class);
                        startActivity(intent);
                    } else {
                        showNoConnectionDialog(null);
                    }
                } else {
                    showAirPlaneModeDialog();
                }
                break;
            // Map and devices both store the chosen item id as the dashboard command, bring up
            // MapActivity with CLEAR_TOP and finish this screen.
            case R.id.navigation_item_map:
                // Switch to map
                drawerLayout.closeDrawers(); // move drawer to closed state
                preferencesManager.setDashBoardCommand(menuItemId);
                intent = new Intent(this, MapActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.navigation_item_message:
                if (!NetworkUtil.isAirPlaneMode(this)) {
                    if (isConnected()) {
                        intent = new Intent(this, MessageActivity.class);
                        startActivity(intent);
                    } else {
                        showNoConnectionDialog(null);
                    }
                } else {
                    showAirPlaneModeDialog();
                }
                break;
            case R.id.navigation_item_daily_planner:
                if (NetworkUtil.isAirPlaneMode(this)) {
                    showAirPlaneModeDialog();
                } else if (!isConnected()) {
                    showNoConnectionDialog(null);
                } else {
                    intent = new Intent(this, PlannerActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.navigation_item_safe_zones:
                if (!NetworkUtil.isAirPlaneMode(this)) {
                    if (isConnected()) {
                        intent = new Intent(this, SafeZoneActivity.class);
                        startActivity(intent);
                    } else {
                        showNoConnectionDialog(null);
                    }
                } else {
                    showAirPlaneModeDialog();
                }

                break;
            case R.id.navigation_item_parent_controls:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("app.webview.url", getString(R.string.family_link_url));
                startActivity(intent);
                break;

            case R.id.navigation_item_my_account:
                // The primary-user flag is saved before the profile opens, and the devices travel
                // along as a Serializable array.
                preferencesManager.setPrimaryUser(isPrimaryUser(devices));
                intent = new Intent(this, EditProfileActivity.class);
                intent.putExtra("com.ralsato.service.extra.devices", (Serializable) devices.toArray(new Device[devices.size()]));
                startActivity(intent);
                break;

            case R.id.navigation_item_logout:
                LogoutConfirmationDialogFragment
                        .confirm()
                        .show(getSupportFragmentManager(), "LOGOUT_CONF_DLG");
                break;
            case R.id.navigation_item_devices:
                    drawerLayout.closeDrawers(); // move drawer to closed state
                    preferencesManager.setDashBoardCommand(menuItemId);
                    intent = new Intent(this, MapActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                break;
            case R.id.navigation_item_contacts:
                OpenContacts();
                break;
            case R.id.navigation_item_leaderboard:
                OpenLeaderBoard();
                break;
            case R.id.navigation_item_notifications:
                OpenNotifications();
                break;
            default:
                break;
        }
    }

    /**
     * Calls the server only when more than 60000 ms have passed since the stored last check. For
     * example, 90 s since the last check triggers a fetch, while 30 s only redraws. Whether the
     * fetch succeeds or fails, the badge is redrawn from the stored counter, not from the fetch
     * result.
     */
    protected void CheckNotificationsCounter(Menu mMenu) {
        final long lastCheckingTime = System.currentTimeMillis() - preferencesManager.getLastTimeNotificationsChecking();

        if (lastCheckingTime > 60000L) {
            Timber.i( "Check notifications count");
            mCompositeDisposable.add(messageCenterService
                    .getNewEventsCount()
                    .subscribe(events -> updateNotificationsCounter(mMenu)
                            , throwable -> updateNotificationsCounter(mMenu)));
        } else {
            Timber.i( "Notifications checking time laps too short. Ignored.");
            updateNotificationsCounter(mMenu);
        }
    }

    /**
     * Does nothing while the menu is null, as before onCreateOptionsMenu runs. A stored counter of
     * 0 hides the badge; a counter of 3 shows it with the text "3".
     */
    protected void updateNotificationsCounter(Menu mMenu) {
        if (mMenu != null) {

            MenuItem item = mMenu.findItem(R.id.action_message_center);
            if (item != null) {
                TextView counterTextView = item
                        .getActionView()
                        .findViewById(R.id.counter_badge);

                int counter = preferencesManager.getLastNotificationsCounter();

                if (counterTextView != null) {
                    counterTextView.setVisibility(counter > 0 ? View.VISIBLE : View.GONE);
                    counterTextView.setText(String.valueOf(counter));
                }
            }
        }
    }

    /**
     * The current devices are passed to MessageCenterActivity as an array so they can be put into
     * the intent as a Serializable extra.
     */
    protected void OpenNotifications() {
        final List<Device> devices = deviceService.getDeviceList();
        final Intent intent = new Intent(this, MessageCenterActivity.class);
        //noinspection unchecked
        intent.putExtra(MessageCenterFragment.EXTRA_DEVICES, (Serializable) devices.toArray(new Device[devices.size()]));
        startActivity(intent);
    }

    /**
     * Opens contacts only when airplane mode is off and a connection exists; otherwise it shows
     * the dialog for whichever check failed.
     */
    private void OpenContacts()
    {
        if (!NetworkUtil.isAirPlaneMode(this)) {
            if (isConnected()) {
                Intent intent = new Intent(this, ContactListActivity.class);
                startActivity(intent);
            }
            else
            {
                showNoConnectionDialog(null);
            }
        } else {
            showAirPlaneModeDialog();
        }
    }

    /**
     * Makes the same airplane-mode and connection checks as OpenContacts before opening
     * HealthCenterActivity.
     */
    private void OpenLeaderBoard()
    {
        if (NetworkUtil.isAirPlaneMode(this)) {
            showAirPlaneModeDialog();
        } else  if (!isConnected()) {
            showNoConnectionDialog(null);
        } else {
            Intent intent = new Intent(this, HealthCenterActivity.class);
            startActivity(intent);
        }
    }
}
