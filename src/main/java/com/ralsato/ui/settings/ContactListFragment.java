/*
 * Shows the account's contacts as a grouped list inside a screen that also hosts the app's
 * navigation drawer. Each time the fragment resumes, it fetches contacts through ContactService.
 * If newInstance was given a device, only contacts linked to it are kept. The rest are split into
 * primary, guardian, ordinary and device groups, each sorted by name, and handed to
 * ContactListAdapter; pending friend requests are then fetched and added as extra rows, and
 * contact pictures arrive one at a time through onGetImage. Row taps and the add button go to the
 * host activity through Callbacks, while drawer items start other screens. The contacts, friends
 * and adapter fields are replaced on every load and read later by the click and image handlers.
 */
package com.ralsato.ui.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.api.model.BaseListResponse;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.contact.Contact;
import com.ralsato.framework.model.contact.PendingFriend;
import com.ralsato.framework.model.contact.PendingFriendStatus;
import com.ralsato.framework.model.user.User;
import com.ralsato.framework.service.ContactService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.MessageCenterService;
import com.ralsato.framework.service.UserService;
import com.ralsato.framework.service.event.ContactEvent;
import com.ralsato.messagecenter.MessageCenterActivity;
import com.ralsato.messagecenter.MessageCenterFragment;
import com.ralsato.ui.BaseActivity;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.daily_planner_att.PlannerActivity;
import com.ralsato.ui.healthcenter.HealthCenterActivity;
import com.ralsato.ui.linkdevice.LinkDeviceActivity;
import com.ralsato.ui.map.LogoutConfirmationDialogFragment;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.message.MessageActivity;
import com.ralsato.ui.safezone.SafeZoneActivity;
import com.ralsato.ui.support.SupportActivity;
import com.ralsato.ui.webview.WebViewActivity;
import com.ralsato.util.NetworkUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import timber.log.Timber;

/**
 * The host activity must implement Callbacks, or onCreate throws IllegalArgumentException.
 */
public class ContactListFragment extends BaseFragment {

    /**
     * Key under which newInstance stores the device in the arguments bundle and onCreate reads it
     * back; a null value turns off filtering by device.
     */
    private static final String ARG_DEVICE = ContactListFragment.class.getName() + ".theDevice";

    /**
     * Intent extra holding a Device array. onCreate reads it from the host activity's intent, and
     * it is written again when the profile screen is opened.
     */
    public static final String EXTRA_DEVICES = "com.ralsato.service.extra.devices";

    /**
     * The host activity, cast once in onCreate; it receives contact taps, pending friend taps and
     * add requests.
     */
    private Callbacks callbacks;

    /**
     * Each service is fetched from the application's component when the fragment object is built,
     * before any lifecycle method runs.
     */
    private ContactService contactService = RalsaToApplication.getServiceComponent().getContactService();
    private UserService userService = RalsaToApplication.getServiceComponent().getUserService();
    private ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
    private MessageCenterService messageCenterService = RalsaToApplication.getServiceComponent().getMessageCenterService();

    @BindView(R.id.TextView_No_Device)
    TextView tvNoDevice;

    @BindView(R.id.contact_list)
    ListView listView;

    @BindView(R.id.empty)
    TextView textViewEmpty;

    @BindView(R.id.button_add)
    View addButton;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.button_link_devices)
    Button linkDevicesButton;

    private ContactListAdapter adapter;
    /**
     * Device chosen by the caller; when non-null, only contacts whose device ids include its id
     * are listed.
     */
    protected Device theDevice;
    /**
     * Contacts currently shown, in display order; rebuilt on each successful load and searched by
     * id in editContact and onGetImage.
     */
    List<Contact> contacts;
    /**
     * Devices from the host intent, used only to decide whether the "no device" text shows; null
     * when the extra is absent.
     */
    private List<Device> devices;
    /**
     * Every pending friend from the last successful response, including ones addFriends skipped;
     * editContact looks up tapped friend rows here.
     */
    private List<PendingFriend> friends;

    private Menu mMenu;

    /**
     * Signed-in user and picture, filled in asynchronously from onResume; getView uses them to
     * show the user's own photo on a matching contact row.
     */
    private User mUser = null;
    private Bitmap mUserBitmap = null;

    /**
     * The device goes into the bundle as Serializable; passing null lists every contact.
     */
    public static Fragment newInstance(Device theDevice) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, theDevice);

        ContactListFragment fragment = new ContactListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make sure the activity is implementing the right interface.
        if (getActivity() instanceof ContactListFragment.Callbacks)
            callbacks = (ContactListFragment.Callbacks) getActivity();
        else
            throw new IllegalArgumentException("Activity must implement ContactListFragment.Callbacks");

        // Expects the bundle set by newInstance; the device read here may be null.
        theDevice = (Device) getArguments().getSerializable(ARG_DEVICE);

        if (getActivity().getIntent().hasExtra(EXTRA_DEVICES)) {
            Device[] devicesObj = (Device[]) getActivity().getIntent().getSerializableExtra(EXTRA_DEVICES);
            // Arrays.asList wraps the array in a fixed-size list, so elements cannot be added or
            // removed.
            this.devices = Arrays.asList(devicesObj);
        }

        // Required so onOptionsItemSelected receives the menu action that opens the drawer.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        ButterKnife.bind(this, view);

        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        // The layout's toolbar becomes the action bar, with the title and up arrow hidden.
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });

            // Connects the drawer to the toolbar; this and the listeners below are set up only
            // when an action bar exists.
            setDrawerLayout(view, toolbar);

            navigationView.setBackgroundColor(getColor(R.color.primary));
            // listen to navigation item click
            navigationView.setNavigationItemSelectedListener(item -> {
                // Passing the Contacts item id makes choosing Contacts again just close the
                // drawer; returning false leaves the item unchecked.
                handleNavigationItemSelected(item, R.id.navigation_item_contacts);
                return false;
            });
            // set navigation drawer header close button click
            View headerView = navigationView.getHeaderView(0);
            // The header or its close button may be missing from the layout, so each lookup is
            // null-checked before a listener is attached.
            if (headerView != null) {
                ImageView imageView_CloseNavigation = headerView.findViewById(R.id.imageView_CloseNavigation);
                if (imageView_CloseNavigation != null) {
                    imageView_CloseNavigation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            drawerLayout.closeDrawers();
                        }
                    });
                }
            }

            // The logout entry is looked up as a view inside the drawer and gets its own listener,
            // showing the same confirmation dialog as the logout case in
            // handleNavigationItemSelected.
            TextView textView_Logout = navigationView.findViewById(R.id.navigation_item_logout);
            if (textView_Logout != null) {
                textView_Logout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogoutConfirmationDialogFragment.confirm().show(getActivity().getSupportFragmentManager(), "LOGOUT_CONF_DLG");
                    }
                });
            }
        }


        // Drawer items are shown or hidden depending on whether the service knows any device, and
        // the full list is passed along.
        BaseActivity.updateNavMenuItemsVisibility(navigationView, !deviceService.getDeviceList().isEmpty(), deviceService.getDeviceList());

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_navigation_menu) {
            // Opens the drawer from the left edge; returning true marks the action handled so it
            // goes no further.
            drawerLayout.openDrawer(Gravity.LEFT);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables the list that editContact disabled before handing a row to the host activity.
        if (listView != null) {
            listView.setEnabled(true);
        }

        // link devices button
        List<Device> deviceList = deviceService.getDeviceList().stream().filter(Device -> !Device.isGuest()).collect(Collectors.toList());
        // Guest devices are filtered out first, so two or more own devices are needed. For
        // example, two own devices plus one guest gives a count of 2 and shows the button.
        linkDevicesButton.setVisibility(deviceList.size() > 1 ? View.VISIBLE : View.GONE);

        // The user is fetched on the subscribing thread; the user's picture is loaded on the IO
        // scheduler and delivered on the main thread. The bitmap is only stored, so rows show it
        // the next time they are drawn, such as after onGetImage calls notifyDataSetChanged.
        userService.getUserV2().subscribe(new Observer<User>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onComplete can dispose this subscription; errors are ignored and leave
                // mUser unchanged.
                disposable = d;
            }

            @Override
            public void onNext(User aUser) {
                mUser = aUser;
                if(mUser != null) {
                    imageService.getUserPictureV2(mUser.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Bitmap>() {
                                private Disposable disposable;

                                @Override
                                public void onSubscribe(Disposable d) {
                                    disposable = d;
                                }

                                @Override
                                public void onNext(Bitmap aBitmap) {
                                    mUserBitmap = aBitmap;
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    disposable.dispose();
                                }
                            });
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                disposable.dispose();
            }
        });

        // Added to the inherited compositeDisposable so this subscription is tracked with the
        // fragment's other work; every emission rebuilds the whole list.
        compositeDisposable.add(contactService.contacts()
            .subscribe(

                resultData-> {

                    // A fresh list on each emission, so rows from an earlier load are not carried
                    // over.
                    contacts = new ArrayList<> ();

                    // Filter by device id, if there one passed in by caller
                    List<Contact> filteredList = new ArrayList<>();
                    // A contact is kept if any of its device ids equals the chosen device's id,
                    // and break adds it only once. For example, with device 12, a contact with
                    // devices {5, 12} is kept and one with {5} is dropped.
                    if (theDevice != null) {
                        for (Contact contact : resultData) {
                            int[] devices = contact.getDevices();
                            for (int deviceId : devices) {
                                if (deviceId == theDevice.getId()) {
                                    filteredList.add(contact);
                                    break;
                                }
                            }
                        }
                        resultData = filteredList;
                    }

                    List<Contact> primaryList = new ArrayList<>();
                    List<Contact> guardianList = new ArrayList<>();
                    List<Contact> contactList = new ArrayList<>();
                    List<Contact> deviceContactList = new ArrayList<>();
                    // Branch order decides the group. A primary non-guest is always primary.
                    // Otherwise a relationship of "device", in any case, drops the contact, and a
                    // non-primary guest is a guardian. A contact that is both primary and guest
                    // fails both of those tests and ends up as a device or ordinary contact.
                    for (Contact contact : resultData) {
                        if (contact.isPrimary() && !contact.isGuest()) {
                            primaryList.add(contact);
                        } else if(!TextUtils.isEmpty(contact.getRelationship()) && contact.getRelationship().compareToIgnoreCase("device") == 0) {
                            // do nothing...
                        } else if (!contact.isPrimary() && contact.isGuest()) {
                            guardianList.add(contact);
                        } else if (contact.isDevice()) {
                            deviceContactList.add(contact);
                        } else {
                            contactList.add(contact);
                        }
                    }

                    // The display order is primary contacts, then guardians, then ordinary
                    // contacts, then device contacts.
                    contacts.addAll(getSortedContacts(primaryList));
                    contacts.addAll(getSortedContacts(guardianList));
                    contacts.addAll(getSortedContacts(contactList));
                    contacts.addAll(getSortedContacts(deviceContactList));

                    textViewEmpty.setVisibility(View.GONE);

                    // Requests an image for every contact just listed; each reply updates both the
                    // Contact and its adapter row.
                    getContactImages();

                    // The adapter copies each contact into its own ContactItem row, so a later
                    // change to a Contact is not seen until the row is updated as well.
                    adapter = new ContactListAdapter(contacts);

                    listView.setAdapter(adapter);

                    // With fewer than 50 contacts the add button is made visible; at 50 or more
                    // this code leaves its visibility as it was.
                    if (contacts.size() < 50)
                        addButton.setVisibility(View.VISIBLE);

                    // The text shows only when the intent supplied devices and every one of them
                    // is a guest. For example, 2 devices with 2 guests shows it; 2 devices with 1
                    // guest, or no extra at all, hides it.
                    boolean displayNoDevice = false;
                    if(this.devices != null && this.devices.size() > 0) {
                        int guestCount = 0;
                        // get guest count...
                        for(Device device: this.devices) {
                            if (device.isGuest()) {
                                guestCount ++;
                            }
                        }
                        if(this.devices.size() == guestCount) {
                            displayNoDevice = true;
                        }
                    }
                    tvNoDevice.setVisibility(displayNoDevice ? View.VISIBLE : View.GONE);
                    Timber.i("Loading contacts completed");

                    // get pending friends
                    compositeDisposable.add(contactService.getPendingFriends()
                            .subscribe(this::onPendingFriends));
                },
                error -> {
                    // On failure the previous list stays in place, and the list is re-enabled so
                    // taps work again.
                    Toast.makeText(getActivity(), "Failed to load contacts.", Toast.LENGTH_SHORT).show();

                    Timber.e("Failed to load contacts.");

                    if (listView != null) {
                        listView.setEnabled(true);
                    }
                }));
    }

    List<Contact> getSortedContacts(List<Contact> contacts) {
        // Sorts the given list in place and returns the same list, ordering by "first last" with
        // case-sensitive String.compareTo. Uppercase letters sort before lowercase, so "Zoe Ames"
        // comes before "adam Best".
        contacts.sort((lhs, rhs) -> lhs.getFirstName().concat(" " + lhs.getLastName()).compareTo(rhs.getFirstName() + " " + rhs.getLastName()));
        return contacts;
    }

    private void onPendingFriends(BaseListResponse<PendingFriend> pendingFriends) {
        // Only a successful response with data replaces friends; otherwise friends keeps its
        // earlier value, which is null before the first success.
        if (pendingFriends.isSuccessful() && pendingFriends.getData() != null) {
            friends = pendingFriends.getData();
            // getSortedFriends sorts this same list object, so friends also ends up in display
            // order.
            adapter.addFriends(getSortedFriends(friends));
        }
    }

    private List<PendingFriend> getSortedFriends(List<PendingFriend> friends) {
        // Sorts in place by the other device's first name only; List.sort is stable, so equal
        // names keep their response order.
        Comparator<PendingFriend> comparator = Comparator
                .comparing((PendingFriend lhs) -> lhs.getOtherDevice().getFirstName());

        friends.sort(comparator);

        return friends;
    }

    private void getContactImages() {
        // One image request per listed contact; each reply is handled by onGetImage.
        for (Contact contact : contacts) {
            compositeDisposable.add(contactService.getImageV2(contact.getId())
                    .subscribe(this::onGetImage));
        }
    }

    /**
     * The image is stored on the Contact and on the matching adapter rows, because each adapter row
     * copied the image when it was built.
     */
    private void onGetImage(ContactEvent.GetImage event) {
        // Every contact with the event's id gets the image, compared through intValue.
        for (Contact contact : contacts) {
            if (contact.getId().intValue() == event.theContactId) {
                contact.setImage(event.theImage);
            }
        }

        // Rows hold their own copy of the image, so the row with the same contactId must be
        // updated separately; pending friend rows carry contactId 0.
        for (int i = 0; i < adapter.getCount(); i++) {
            ContactListAdapter.ContactItem item = adapter.getItem(i);
            if (item != null && item.contactId == event.theContactId) {
                item.image = event.theImage;
            }
        }

        // Redraws the visible rows so new images appear; this also shows mUserBitmap if it has
        // arrived by now.
        adapter.notifyDataSetChanged();
    }

    /**
     * ButterKnife routes taps on the contact list here, with the tapped position.
     */
    @OnItemClick(R.id.contact_list)
    public void editContact(int position) {
        ContactListAdapter.ContactItem item;

        // Don't do anything editing Primary line
        if (adapter.getItem(position) == null || adapter.getItem(position).isPrimary) {
            return;
        }
        // Turns the list off so further taps are ignored until onResume enables it again.
        listView.setEnabled(false);

        item = adapter.getItem(position);
        // Contact rows have a nonzero contactId and pending friend rows a nonzero friendId; the
        // matching object is found by id and passed to the host.
        if (item.contactId != 0) {
            for (Contact contact : contacts) {
                // getId returns an Integer; comparing it with the int field unboxes it, so this
                // compares values.
                if (contact.getId() == item.contactId) {
                    callbacks.editContact(contact);
                    return;
                }
            }
        } else if (item.friendId != 0) {
            for (PendingFriend friend : friends) {
                if (friend.getId() == item.friendId) {
                    callbacks.reviewPendingFriend(friend);
                    return;
                }
            }
        }
    }

    @OnClick(R.id.button_add)
    public void handleAdd() {
        // The host activity decides how a new contact is added.
        callbacks.addContact();
    }

    @OnClick(R.id.button_link_devices)
    public void handleLinkDevices() {
        startActivity(new Intent(getActivity(), LinkDeviceActivity.class));
    }


    // region Navigation drawer

    public void setDrawerLayout(View view, final Toolbar toolbar) {
        final FragmentActivity activity = getActivity();
        drawerLayout = view.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                activity,                  /* Activity */
                drawerLayout,         /* DrawerLayout object */
                toolbar,
                R.string.navigation_open_drawer,  /* "open drawer" description */
                R.string.navigation_close_drawer  /* "close drawer" description */
        ) {

            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.addDrawerListener(mDrawerToggle);
        // sync the toggle indicator with the drawer state
        mDrawerToggle.syncState();
    }

    /**
     * Opens the health center only when airplane mode is off and a connection exists; otherwise
     * the matching dialog is shown instead.
     */
    private void OpenLeaderBoard() {
        // check for airplane mode
        if (NetworkUtil.isAirPlaneMode(getActivity())) {
            showAirPlaneModeDialog();
            return;
        }

        if (!isConnected(getActivity())) {
            showNoConnectionDialog();
            return;
        }

        // navigate to Health Center Activity
        startActivity(new Intent(getActivity(), HealthCenterActivity.class));
    }

    /**
     * Passes every known device as a Device array under the message center's own extra key; no
     * network check is made here.
     */
    protected void OpenNotifications() {
        List<Device> deviceList = deviceService.getDeviceList();
        Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
        intent.putExtra(MessageCenterFragment.EXTRA_DEVICES, (Serializable) deviceList.toArray(new Device[deviceList.size()]));
        startActivity(intent);
    }

    /**
     * Same airplane mode and connectivity checks as the other network-bound screens before
     * starting ContactListActivity.
     */
    private void OpenContacts() {
        // check for airplane mode
        if (NetworkUtil.isAirPlaneMode(getActivity())) {
            showAirPlaneModeDialog();
            return;
        }

        if (!isConnected(getActivity())) {
            showNoConnectionDialog();
            return;
        }

        // navigate to Contact List Activity
        startActivity(new Intent(getActivity(), ContactListActivity.class));
    }

    /**
     * Closes the drawer first, then returns early if the fragment is detached or the chosen item
     * is the current screen. Planner, leaderboard, contacts, messages, safe zones and support
     * require airplane mode off and a connection; the other items open directly.
     */
    protected void handleNavigationItemSelected(MenuItem menuItem, int currentNavigationItem) {
        final int id = menuItem.getItemId();

        drawerLayout.closeDrawers();

        final FragmentActivity activity = getActivity();

        if (activity == null)
            return;

        // Read before the switch; only the My Account case uses it.
        List<Device> deviceList = deviceService.getDeviceList();

        if (id == currentNavigationItem) {
            return;
        }

        switch (id) {
            case R.id.navigation_item_daily_planner:
                // check for airplane mode
                if (NetworkUtil.isAirPlaneMode(activity)) {
                    showAirPlaneModeDialog();
                    return;
                }

                if (!isConnected(activity)) {
                    showNoConnectionDialog();
                    return;
                }

                // navigate to Daily Planner Activity
                startActivity(new Intent(activity, PlannerActivity.class));

                break;
            case R.id.navigation_item_leaderboard:
                OpenLeaderBoard();

                break;
            case R.id.navigation_item_notifications:
                OpenNotifications();

                break;
            case R.id.navigation_item_contacts:
                OpenContacts();

                break;
            case R.id.navigation_item_message:
                // check for airplane mode
                if (NetworkUtil.isAirPlaneMode(activity)) {
                    showAirPlaneModeDialog();
                    return;
                }

                if (!isConnected(activity)) {
                    showNoConnectionDialog();
                    return;
                }

                // navigate to Message Activity
                startActivity(new Intent(activity, MessageActivity.class));

                break;
            case R.id.navigation_item_parent_controls:
                Intent intent = new Intent(activity, WebViewActivity.class);
                // Opens a web view on the URL from resources, passed under the web view's
                // "app.webview.url" extra key.
                intent.putExtra("app.webview.url", getString(R.string.family_link_url));
                startActivity(intent);

                break;
            case R.id.navigation_item_devices:
                drawerLayout.closeDrawers();
                // Devices and Map both store the chosen item id in preferences, return to
                // MapActivity with CLEAR_TOP, and finish the current activity.
                preferencesManager.setDashBoardCommand(id);

                intent = new Intent(activity, MapActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                getActivity().finish();

                break;
            case R.id.navigation_item_map:
                drawerLayout.closeDrawers();
                preferencesManager.setDashBoardCommand(id);

                intent = new Intent(activity, MapActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                getActivity().finish();

                break;
            case R.id.navigation_item_safe_zones:
                // check for airplane mode
                if (NetworkUtil.isAirPlaneMode(activity)) {
                    showAirPlaneModeDialog();
                    return;
                }

                if (!isConnected(activity)) {
                    showNoConnectionDialog();
                    return;
                }

                // navigate to SafeZones Activity
                startActivity(new Intent(activity, SafeZoneActivity.class));

                break;
            case R.id.navigation_item_settings:
                // navigate to App Settings Activity
                startActivity(new Intent(getActivity(), AppSettingsActivity.class));

                break;
            case R.id.navigation_item_my_account:
                // Stores the result of isPrimaryUser over all devices, then opens the profile with
                // the device array under EXTRA_DEVICES.
                preferencesManager.setPrimaryUser(isPrimaryUser(deviceList));

                Intent profileIntent = new Intent(activity, EditProfileActivity.class);
                profileIntent.putExtra(EXTRA_DEVICES, (Serializable) deviceList.toArray(new Device[deviceList.size()]));
                startActivity(profileIntent);

                break;
            case R.id.navigation_item_support:
                // check for airplane mode
                if (NetworkUtil.isAirPlaneMode(activity)) {
                    showAirPlaneModeDialog();
                    return;
                }

                if (!isConnected(activity)) {
                    showNoConnectionDialog();
                    return;
                }

                // navigate to Support Hub Activity
                startActivity(new Intent(activity, SupportActivity.class));
                break;
            case R.id.navigation_item_logout:
                // Same dialog and tag as the logout view's click listener in onCreateView.
                LogoutConfirmationDialogFragment.confirm().show(getActivity().getSupportFragmentManager(), "LOGOUT_CONF_DLG");

                break;
        }
    }


    // endregion





    public interface Callbacks {
        /**
         * Called for taps on contact rows, with the Contact whose id matches the row.
         */
        void editContact(Contact contact);
        /**
         * Called for taps on pending friend rows, with the PendingFriend whose id matches the row.
         */
        void reviewPendingFriend(PendingFriend friend);
        /**
         * Called when the add button is tapped.
         */
        void addContact();
    }

    /**
     * Rows are ContactItem copies built from the contacts in the constructor; pending friends are
     * added later through addFriends. The resource id 0 is passed because getView inflates
     * row_item_contact itself.
     */
    public class ContactListAdapter extends ArrayAdapter<ContactListAdapter.ContactItem> {

        ContactListAdapter(List<Contact> contacts) {
            super(getActivity(), 0);

            for (Contact contact : contacts) {
                add(new ContactItem(contact));
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep the visibility and text left by earlier rows, so each optional
            // view below is set for both cases.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_item_contact, parent, false);
            }

            ContactListAdapter.ContactItem item = getItem(position);
            if (item == null) {
                return convertView;
            }

            // Fill in the full name field
            TextView fullName = convertView.findViewById(R.id.full_name);
            // Device rows show only the first name; other rows show first and last name separated
            // by a space.
            if (item.isDevice)
                fullName.setText(item.firstName);
            else
                fullName.setText(String.format("%s %s", item.firstName, item.lastName));

            // Set contact image
            ImageView contactImage = convertView.findViewById(R.id.contact_image);
            // The row's own image comes first; otherwise the default image is used. It is replaced
            // by the user's picture when the row is not a device and its first name, last name and
            // phone equal the signed-in user's, and the picture has loaded.
            if (item.image != null) {
                contactImage.setImageBitmap(item.image);
            } else {
                contactImage.setImageBitmap(imageService.getDefaultContactImage());
                // If the contact is the current user, use the user's picture
                if(mUser != null && !item.isDevice && TextUtils.equals(mUser.getFirstName(), item.firstName) && TextUtils.equals(mUser.getLastName(), item.lastName) &&
                        TextUtils.equals(mUser.getPhone(), item.phoneNumber) && mUserBitmap != null) {
                    contactImage.setImageBitmap(mUserBitmap);
                }
            }

            TextView deviceList = convertView.findViewById(R.id.device_list);
            View itemTag = convertView.findViewById(R.id.contact_friend_tag);
            // Device rows show the friend tag. Pending friend rows, which have a nonzero friendId,
            // show approval progress; device contacts list the devices they are friends with.
            if (item.isDevice) {
                itemTag.setVisibility(View.VISIBLE);

                if (item.friendId != 0) {
                    deviceList.setVisibility(View.VISIBLE);

                    // Both flags null shows the general pending text, and only youApproved null
                    // shows the text asking for your approval. Only otherApproved null shows the
                    // other-side text, naming the device stored in devices[0].
                    if (item.otherApproved == null && item.youApproved == null) {
                        deviceList.setText(R.string.contacts_friend_pending_approval);
                    }
                    else if (item.youApproved == null) {
                        deviceList.setText(R.string.contacts_friend_pending_approval_yours);
                    }
                    else if (item.otherApproved == null) {
                        deviceList.setText(parent.getContext().getString(R.string.contacts_friend_pending_approval_other,
                                deviceService.getDeviceName(item.devices[0])));
                    }

                } else {
                    deviceList.setVisibility(View.VISIBLE);
                    // The device names come from joinDeviceNames and are inserted into the
                    // friend-device format string.
                    deviceList.setText(String.format(getString(R.string.contacts_friend_device_friend), joinDeviceNames(item.devices)));
                }
            }
            else {
                itemTag.setVisibility(View.GONE);
                deviceList.setVisibility(View.GONE);
            }

            TextView primaryContact = convertView.findViewById(R.id.primary_contact);
            if (item.isPrimary) {
                primaryContact.setVisibility(View.VISIBLE);
            }
            else {
                primaryContact.setVisibility(View.GONE);
            }

            TextView guardianContact = convertView.findViewById(R.id.guardian_contact);
            TextView guardianContactPending = convertView.findViewById(R.id.guardian_contact_pending);
            ImageView shieldImage = convertView.findViewById(R.id.ImageView_Shield);
            if(shieldImage != null) {
                // The shield icon, when the layout has one, is always hidden.
                shieldImage.setVisibility(View.GONE);
            }
            // Non-primary guests get the guardian label, plus the pending marker while their
            // invite is pending.
            if (!item.isPrimary && item.isGuest) {
                guardianContact.setVisibility(View.VISIBLE);
                guardianContactPending.setVisibility((item.isInvitePending) ? View.VISIBLE : View.GONE);
            }
            else {
                guardianContact.setVisibility(View.GONE);
                guardianContactPending.setVisibility(View.GONE);
            }

            // Shows the spacer under the last row of a group: a primary row followed by a
            // non-primary row, a guest followed by a non-guest, or an ordinary contact followed by
            // a device row. For example, in rows primary, guardian, guardian, device, row 0 gets a
            // spacer, and row 2 gets one when the device row is not a guest.
            boolean enableVertSpace = false;

            // set the vertical space
            int nextPosition = position + 1;
            if(nextPosition < getCount()) {
                ContactListAdapter.ContactItem nextItem = getItem(nextPosition);
                if(nextItem != null) {
                    if((item.isPrimary && !nextItem.isPrimary) ||
                            (item.isGuest && !nextItem.isGuest) ||
                            (!item.isPrimary && !item.isGuest && !item.isDevice && nextItem.isDevice)) {
                        enableVertSpace = true;
                    }
                    if(enableVertSpace) {
                        LinearLayout linearLayoutVertSpace = convertView.findViewById(R.id.LayoutVertSpace);
                        if(linearLayoutVertSpace != null) {
                            linearLayoutVertSpace.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        LinearLayout linearLayoutVertSpace = convertView.findViewById(R.id.LayoutVertSpace);
                        if(linearLayoutVertSpace != null) {
                            linearLayoutVertSpace.setVisibility(View.GONE);
                        }
                    }
                }
            }

            return convertView;
        }

        /**
         * Looks up each id's name, skips empty names, and joins the rest with ", ". For example,
         * ids {3, 7} named "Tab" and "" give "Tab"; an empty array gives "".
         */
        private String joinDeviceNames(int[] id) {
            String deviceName;
            StringBuilder join = new StringBuilder();

            for (int value : id){

                deviceName = deviceService.getDeviceName(value);

                if (!deviceName.isEmpty()) {

                    // A separator is added only once the result already holds a name, so there is
                    // no leading comma.
                    if (!join.toString().isEmpty())
                        join.append(", ");

                    join.append(deviceName);
                }

            }

            return join.toString();
        }

        /**
         * Adds rows after the contact rows, only for friends whose status string equals
         * PENDING_VALIDATION; ArrayAdapter.add notifies the list by default, so the new rows
         * appear without an explicit refresh.
         */
        public void addFriends(List<PendingFriend> friends) {
            for (PendingFriend friend : friends) {
                if (friend.getStatus().equals(PendingFriendStatus.PENDING_VALIDATION.toString())) {
                    add(new ContactListAdapter.ContactItem(friend));
                }
            }
        }


        /**
         * Snapshot of one row, built from a contact or a pending friend. Contact rows have
         * friendId 0 and friend rows have contactId 0, which is how editContact tells them apart.
         */
        class ContactItem {

            int contactId;
            int friendId;

            Boolean isGuest;
            Boolean isPrimary;
            Boolean isInvitePending;
            Boolean isDevice;

            String firstName;
            String lastName;
            String phoneNumber;

            /**
             * Copied at construction and replaced later by onGetImage when the contact's image
             * arrives.
             */
            Bitmap image;
            int[] devices;

            /**
             * Null means that side has not approved yet; both are null on contact rows.
             */
            Boolean youApproved;
            Boolean otherApproved;

            public ContactItem(Contact contact) {
                contactId = contact.getId();
                friendId = 0;

                isGuest = contact.isGuest();
                isPrimary = contact.isPrimary();
                isInvitePending = contact.isInvitePending();
                isDevice = contact.isDevice();

                firstName = contact.getFirstName();
                lastName= contact.getLastName();
                phoneNumber = contact.getPhone();

                image = contact.getImage();

                devices = contact.getDevices();

                youApproved = null;
                otherApproved = null;
            }

            /**
             * Pending friend rows are named after the other device and marked as device rows. With
             * no phone, they never match the user's picture. devices holds the friend's
             * getDeviceId value, which the approval text looks up by name.
             */
            public ContactItem(PendingFriend friend) {
                contactId = 0;
                friendId = friend.getId();

                isGuest = false;
                isPrimary = false;
                isInvitePending = false;
                isDevice = true;

                firstName = friend.getOtherDevice().getFirstName();
                lastName = friend.getOtherDevice().getLastName();
                phoneNumber = null;

                image = null;
                devices = new int[1];
                devices[0] = friend.getDeviceId();

                youApproved = friend.getYouApproved();
                otherApproved = friend.getOtherApproved();
            }

        }

    }

}
