/*
 * Builds the map screen in two stages. onCreate binds the views and creates the MapView, and only
 * onMapReady creates the presenter and loads the devices, so presenter is null until then. Every
 * load ends in onDevicesLoaded, which rebuilds the markers and both lists of device rows, then
 * selects the device whose id is in selectOnLoad or else shows everyone. The field selected is the
 * state shared by the card, the info bar, the back key and the centring button. While the activity
 * is resumed, a location broadcast reloads the list and keeps the current selection.
 */
package com.ralsato.ui.map;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.LatLng;
import com.ralsato.framework.model.user.User;
import com.ralsato.framework.service.AccountService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.MessageCenterService;
import com.ralsato.framework.settings.DeviceSettingsService;
import com.ralsato.framework.settings.model.DeviceSettingsV2;
import com.ralsato.service.MapService;
import com.ralsato.ui.BaseActivity;
import com.ralsato.ui.WelcomeActivity;
import com.ralsato.messagecenter.MessageCenterActivity;
import com.ralsato.messagecenter.MessageCenterFragment;
import com.ralsato.ui.healthcenter.HealthCenterActivity;
import com.ralsato.ui.daily_planner_att.PlannerActivity;
import com.ralsato.ui.message.MessageActivity;
import com.ralsato.ui.addtablet.AddTabletActivity;
import com.ralsato.ui.createaccount.adddevice.AddDeviceActivity;
import com.ralsato.ui.profile.ChildProfileActivity;
import com.ralsato.ui.safezone.SafeZoneActivity;
import com.ralsato.ui.settings.AppSettingsActivity;
import com.ralsato.ui.settings.EditProfileActivity;
import com.ralsato.ui.settings.EditProfileFragment;
import com.ralsato.ui.support.SupportActivity;
import com.ralsato.ui.webview.WebViewActivity;
import com.ralsato.ui.settings.ContactListActivity;
import com.ralsato.ui.view.SlidingLayer;
import com.ralsato.util.GpsUtil;
import com.ralsato.util.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

/**
 * The home of a signed-in user: the devices on a map, the status card of the selected device (or of
 * everyone), the drawer, and the new-events badge. Extras DeviceSelected / DeviceAdded (a device id)
 * select that device; DeviceAdded and DeviceRemoved fetch the list again.
 */
public class MapActivity extends BaseActivity implements OnMapReadyCallback, MapPresenter.MapPresenterCallback,
        StatusCardFragment.OnStatusCardCallback, LogoutConfirmationDialogFragment.Callbacks {

    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Request code for the location permissions; onRequestPermissionsResult reacts only to this
     * code.
     */
    private static final int REQ_LOCATION = 102;
    /**
     * One minute. A new-events count is fetched only when the last check is older than this.
     */
    private static final long NOTIFICATIONS_CHECK_MILLIS = 60000L;

    View mLayoutDevices;
    View mFamilyLinkContainer;
    Button mFamilyLinkButton;
    SlidingLayer statusCardLayer;
    View layoutMapMask;
    ImageButton buttonMapMenu;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    LinearLayout mlayout_multiple_view;
    ImageButton buttonMapChilds;
    RelativeLayout mLayout_Infos_Watch;
    View mLayoutInfosBar;
    View mLayoutInfosBarButton;
    TextView mChildName;
    TextView mDevice_BatteryLabel;
    TextView mDevice_BatteryLevel;
    TextView mDevice_Gps_Date;
    TextView mDeviceAddress;
    TextView mDeviceCity;
    LinearLayout mlayout_infos_bar;
    LinearLayout mLayout_Active_Tracking_Bar;
    LinearLayout mLayout_offline;
    MapWrapperLayout mLayoutMapView;
    View mLayoutWelcomeAndDevices;
    View mLayoutProgress;
    LinearLayout mLayoutWelcomeTitle;
    View mLayoutWelcomeInfos;
    ImageButton button_satellite_view;
    Button buttonViewDevice;
    ViewGroup layoutInfoLiveTracking;
    Drawable startRefreshDevice;
    Drawable stopRefreshDevice;

    private final DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private final DeviceSettingsService settingsService = RalsaToApplication.getServiceComponent().getDeviceSettingService();
    private final ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();
    private final AccountService accountService = RalsaToApplication.getServiceComponent().getAccountService();
    private final MessageCenterService messageCenterService = RalsaToApplication.getServiceComponent().getMessageCenterService();
    private final SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();
    private final AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();

    private MapView mapView;
    private MapPresenter presenter;
    private StatusCardFragment statusCard;
    private Menu menu;
    /**
     * Replaced by each load, never changed in place; an empty list means the welcome page is shown
     * instead of the device list.
     */
    private List<Device> devices = new ArrayList<>();
    /**
     * Markers keyed by device id. A device whose marker came back null has no entry, so get() can
     * return null.
     */
    private final SparseArray<Marker> markers = new SparseArray<>();
    private Device selected;
    /**
     * Id to select after the next load; 0 means none. onDevicesLoaded resets it to 0, so it
     * applies only once.
     */
    private int selectOnLoad;

    private final BroadcastReceiver locationUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the broadcast carries no device id.
            int deviceId = intent.getIntExtra(MapService.EXTRA_DEVICE_ID, -1);
            statusCard.updatesCompleted(deviceId);
            // Stores the current selection so the reload below selects the same device again
            // instead of falling back to everyone.
            if (selected != null) {
                selectOnLoad = selected.getId();
            }
            // true asks the service for a fresh list rather than a cached one.
            loadDevices(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_fragment);
        // The status card's fragment is in the layout, so its views (Button_View_Device) are bound too.
        ButterKnife.bind(this);
        // The card is declared in the layout, so it exists right after setContentView and needs no
        // transaction.
        statusCard = (StatusCardFragment) getSupportFragmentManager().findFragmentById(R.id.status_card);
        statusCard.setStatusCardCallBack(this);

        setSupportActionBar(toolbar);
        setupDrawer();
        buttonMapMenu.setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        // Live tracking acts on the selected device's marker; with no selection, or no marker for
        // it, the card gets null.
        layoutInfoLiveTracking.setOnClickListener(v -> statusCard.toggleTurboMode(selected != null ? markers.get(selected.getId()) : null));

        // DeviceSelected wins over DeviceAdded; with neither extra the value is 0, which selects
        // nothing.
        selectOnLoad = getIntent().getIntExtra("DeviceSelected", getIntent().getIntExtra("DeviceAdded", 0));
        mapView = new MapView(this);
        // Index 0 puts the map beneath the other children of mLayoutMapView, so they are drawn on
        // top of it.
        mLayoutMapView.addView(mapView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The MapView must receive onCreate before getMapAsync; onMapReady is then called back
        // later.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    private void setupDrawer() {
        navigationView.setNavigationItemSelectedListener(item -> {
            handleNavigationItemSelected(item);
            // Returning false leaves the tapped item unchecked in the drawer.
            return false;
        });
        View header = navigationView.getHeaderView(0);
        header.findViewById(R.id.imageView_CloseNavigation).setOnClickListener(v -> drawerLayout.closeDrawers());
        User user = sessionManager.getUser();
        if (user != null) {
            ((TextView) header.findViewById(R.id.TextView_FamilyView)).setText(getString(R.string.navigation_family_view, user.getLastName()));
        }
        // The logout item gets its own click listener, so the confirmation dialog opens even
        // without the item-selected listener above.
        navigationView.findViewById(R.id.navigation_item_logout).setOnClickListener(v ->
                LogoutConfirmationDialogFragment.confirm().show(getSupportFragmentManager(), "LOGOUT_CONF_DLG"));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // From here on presenter is non-null; the handlers that check it for null may run before
        // this point.
        presenter = new GoogleMapsMapPresenter(this, googleMap, imageService, mLayoutMapView, this);
        if (preferencesManager.isSatelliteEnabled()) {
            presenter.turnOnSatellite();
        }
        presenter.setShowUserLocation(preferencesManager.isShowMyLocationEnabled(), false);
        // A device was added or removed elsewhere, so the cached list is out of date and must be
        // fetched again.
        boolean changed = getIntent().hasExtra("DeviceAdded") || getIntent().hasExtra("DeviceRemoved");
        loadDevices(changed);
    }

    private void loadDevices(boolean refresh) {
        // The progress view is hidden again on both success and error.
        mLayoutProgress.setVisibility(View.VISIBLE);
        mCompositeDisposable.add(deviceService.getDeviceListWithSettingsObservable(this, refresh, true)
                .subscribe(this::onDevicesLoaded, error -> {
                    Timber.e(error, "Device list");
                    mLayoutProgress.setVisibility(View.GONE);
                }));
    }

    private void onDevicesLoaded(List<Device> list) {
        mLayoutProgress.setVisibility(View.GONE);
        devices = list;
        // The device list is passed along, so the drawer can decide per item from these devices.
        updateNavMenuItemsVisibility(navigationView, !devices.isEmpty(), devices);
        // Markers and rows are rebuilt from scratch, so removed devices disappear and nothing is
        // added twice.
        presenter.clear();
        markers.clear();
        ViewGroup strip = mlayout_multiple_view.findViewById(R.id.childs_container);
        ViewGroup page = mLayoutDevices.findViewById(R.id.device_container);
        fillDeviceRows(strip);
        fillDeviceRows(page);
        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            // The position in the list is the marker's z-index, so later devices are drawn over
            // earlier ones. With three devices, the markers get 0, 1 and 2.
            float zIndex = i;
            // The cached picture is placed at once; the fetch below replaces it in the marker and
            // in both rows when it arrives.
            placeDevice(device, imageService.getCachedDevicePicture(device.getId()), zIndex);
            mCompositeDisposable.add(imageService.getDevicePicture(device.getId(), true)
                    .subscribe(picture -> {
                        // Not if the list was fetched again meanwhile.
                        if (devices.contains(device)) {
                            placeDevice(device, picture, zIndex);
                            // The rows were tagged with the boxed device id, and findViewWithTag
                            // compares with equals, so the same id finds them.
                            for (ViewGroup rows : new ViewGroup[] {strip, page}) {
                                ((ImageView) rows.findViewWithTag(device.getId()).findViewById(R.id.device_photo)).setImageBitmap(picture);
                            }
                        }
                    }, error -> Timber.w(error, "Picture of device #%d", device.getId())));
        }
        mLayoutDevices.setVisibility(devices.isEmpty() ? View.GONE : View.VISIBLE);
        mLayoutWelcomeInfos.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);

        Device toSelect = find(selectOnLoad);
        // Cleared before selecting, so later reloads do not jump back to this device.
        selectOnLoad = 0;
        if (toSelect != null) {
            selectDevice(toSelect);
        } else {
            showEveryone();
        }
        // The devices page opens when there is no device, or when the stored dashboard command
        // asks for it. The command is then reset, so it acts only once.
        if (devices.isEmpty() || preferencesManager.getDashBoardCommand() == R.id.navigation_item_devices) {
            showDevicesPage(true);
        }
        preferencesManager.setDashBoardCommand(0);
    }

    private void placeDevice(Device device, Bitmap picture, float zIndex) {
        // Only the marker, the first item of the presenter's result, is kept here.
        Marker marker = presenter.addOrUpdateDevice(device, picture, zIndex).first;
        if (marker != null) {
            markers.put(device.getId(), marker);
        }
    }

    /** One row per device (picture, name, battery), tagged with its id; a tap selects it. */
    private void fillDeviceRows(ViewGroup container) {
        // Emptied first because the same containers are refilled on every load.
        container.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (Device device : devices) {
            View row = inflater.inflate(R.layout.nav_device_row_item, container, false);
            ((TextView) row.findViewById(R.id.device_first_name)).setText(device.getFirstName());
            ((TextView) row.findViewById(R.id.device_battery_level)).setText(getString(R.string.device_battery_percent, device.getBatteryLevel()));
            row.findViewById(R.id.guest_indicator).setVisibility(device.isGuest() ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.device_alert).setVisibility(device.isShutdown() ? View.VISIBLE : View.GONE);
            ((ImageView) row.findViewById(R.id.device_photo)).setImageBitmap(imageService.getCachedDevicePicture(device.getId()));
            // Used by onDevicesLoaded to find this row again when the device's picture arrives.
            row.setTag(device.getId());
            row.setOnClickListener(v -> {
                // The tap leaves the devices page and closes the strip of devices before
                // selecting.
                showDevicesPage(false);
                mlayout_multiple_view.setVisibility(View.GONE);
                selectDevice(device);
            });
            container.addView(row);
        }
    }

    private Device find(int deviceId) {
        for (Device device : devices) {
            if (device.getId() == deviceId) {
                return device;
            }
        }
        return null;
    }

    /** The card of one device: its actions, with the settings it needs, and the device's info bar. */
    private void selectDevice(Device device) {
        selected = device;
        statusCard.display(device);
        // Filled first with the settings the device object already holds, which may be null or
        // stale; the fetch below replaces them.
        statusCard.displayButtonsSelected(true, device, device.getSettings());
        statusCard.displayExpandedCard(true);
        buttonViewDevice.setVisibility(View.VISIBLE);
        statusCardLayer.openLayer();
        mCompositeDisposable.add(settingsService.getDeviceSettings(device.getId())
                .subscribe(settings -> {
                    // The fresh settings are stored on the device, so showTrackingState and later
                    // selections read them.
                    device.setSettings(settings);
                    statusCard.onGetSettings(device, settings);
                    showTrackingState(device);
                }, error -> Timber.e(error, "Settings of device #%d", device.getId())));
        showInfoBar(device);
        presenter.zoomToDevice(device);
    }

    /** The card of everyone: only the refresh of every device's position. */
    private void showEveryone() {
        selected = null;
        mlayout_infos_bar.setVisibility(View.GONE);
        buttonViewDevice.setVisibility(View.GONE);
        if (devices.isEmpty()) {
            statusCardLayer.closeLayer();
        } else {
            // With no selection, the first device only fills the card; false and null settings
            // give it the buttons for everyone.
            statusCard.display(devices.get(0));
            statusCard.displayButtonsSelected(false, devices.get(0), null);
            statusCard.displayExpandedCard(true);
            statusCardLayer.openLayer();
        }
        // After the next layout: opening or closing the card's layer changes the map's size, which
        // the fit depends on.
        mLayoutMapView.post(presenter::zoomToEveryone);
    }

    private void showInfoBar(Device device) {
        mlayout_infos_bar.setVisibility(View.VISIBLE);
        mChildName.setText(device.getFirstName());
        mDevice_BatteryLevel.setText(getString(R.string.device_battery_percent, device.getBatteryLevel()));
        // Shown relative to now at minute resolution, for example "5 minutes ago"; a device
        // without a valid position shows the unavailable text.
        mDevice_Gps_Date.setText(device.isValid()
                ? DateUtils.getRelativeTimeSpanString(device.getGpsDate().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                : getString(R.string.device_location_unavailable));
        // Cleared first, so the previous device's address does not stay visible while the lookup
        // runs.
        mDeviceAddress.setText(null);
        mDeviceCity.setText(null);
        mLayout_offline.setVisibility(device.isShutdown() ? View.VISIBLE : View.GONE);
        // Live tracking is offered only for a device that is not a guest and has granted location
        // permission.
        layoutInfoLiveTracking.setVisibility(!device.isGuest() && device.getLocationPermission() ? View.VISIBLE : View.GONE);
        showTrackingState(device);
        if (device.isValid()) {
            mCompositeDisposable.add(GpsUtil.getAddressFromLocationObservable(this, new GpsUtil.DeviceAddress(), device.getLatitude(), device.getLongitude())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(address -> {
                        // Results arriving after another device was selected, or after the
                        // selection was cleared, are dropped.
                        if (device == selected) {
                            mDeviceAddress.setText(address.getAddress());
                            mDeviceCity.setText(address.getCity());
                        }
                    }, error -> Timber.i("No address for device #%d", device.getId())));
        }
    }

    private void showTrackingState(Device device) {
        // Without settings the tracking bar stays hidden.
        boolean tracking = device.getSettings() != null && device.getSettings().isActiveTrackingEnabled();
        mLayout_Active_Tracking_Bar.setVisibility(tracking ? View.VISIBLE : View.GONE);
    }

    /** The page of devices (or, with none, the welcome) in place of the map and the card. */
    private void showDevicesPage(boolean show) {
        mLayoutWelcomeAndDevices.setVisibility(show ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE, so the map view keeps its size and layout while it is
        // covered.
        mLayoutMapView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        if (show) {
            statusCardLayer.closeLayer();
        } else if (!devices.isEmpty()) {
            statusCardLayer.openLayer();
        }
        User user = sessionManager.getUser();
        if (show && user != null) {
            ((TextView) mLayoutWelcomeTitle.findViewById(R.id.Textview_FamilyName)).setText(getString(R.string.navigation_family_view, user.getLastName()));
            ((TextView) mLayoutWelcomeTitle.findViewById(R.id.Textview_Email)).setText(user.getEmail());
        }
    }

    void onMapChilds() {
        // Toggles the strip of devices above the map.
        mlayout_multiple_view.setVisibility(mlayout_multiple_view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onSatelliteClick() {
        if (presenter == null) {
            return;
        }
        // The new state is the opposite of the presenter's current one, and it is saved as the
        // preference for the next onMapReady.
        boolean satellite = !presenter.isSatelliteEnabled();
        if (satellite) {
            presenter.turnOnSatellite();
        } else {
            presenter.turnOffSatellite();
        }
        preferencesManager.setSatelliteEnabled(satellite);
    }

    void onViewDevice(View view) {
        onDashBoardClick();
    }

    /** Shows or hides the user's own place on the map (kept as a preference). */
    void onShowUserLocation(View view) {
        // Hiding is chosen only when the preference is on and the permissions are granted; every
        // other case asks to show. If the preference is on but the permission was revoked, show is
        // true, so the permission is requested and nothing is saved.
        boolean show = !(preferencesManager.isShowMyLocationEnabled() && hasPermissions(LOCATION_PERMISSIONS));
        if (show && !hasPermissions(LOCATION_PERMISSIONS)) {
            askLocationPermission();
            return;
        }
        preferencesManager.setShowMyLocationEnabled(show);
        view.setSelected(show);
        if (presenter != null) {
            // false: shows the position without moving the camera, unlike onLocateUser.
            presenter.setShowUserLocation(show, false);
        }
    }

    /** Asks what to add (dialog_select_device_type), then starts adding a watch or a tablet. */
    void onAddWatchClicked() {
        View view = getLayoutInflater().inflate(R.layout.dialog_select_device_type, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
        view.findViewById(R.id.ll_device_type_smart_watch).setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(this, AddDeviceActivity.class)
                    .putExtra("deviceTypeId", getResources().getInteger(R.integer.kid_watch_device_type)));
        });
        view.findViewById(R.id.ll_device_type_tablet).setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(this, AddTabletActivity.class));
        });
    }

    /** Opens the plan sign-up page in the browser, as the add-device steps' "need a plan" message does. */
    void onSignUpClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_sign_up))));
    }

    /** Moves to the user's own place. */
    void onLocateUser() {
        if (!hasPermissions(LOCATION_PERMISSIONS)) {
            askLocationPermission();
        } else if (presenter != null) {
            // true also moves the camera to the user's position.
            presenter.setShowUserLocation(true, true);
        }
    }

    void onCenterMap() {
        if (presenter == null) {
            return;
        }
        if (selected != null) {
            presenter.zoomToDevice(selected);
        } else {
            presenter.zoomToEveryone();
        }
    }

    /** The selected device's dashboard. */
    void onDashBoardClick() {
        if (selected != null) {
            Intent intent = new Intent(this, ChildProfileActivity.class);
            // Only the selected device is passed on; without a selection the tap does nothing.
            intent.putExtra(ChildProfileActivity.EXTRA_DEVICE, selected);
            startActivity(intent);
        }
    }

    /** From the status card, after it changed the device's settings. */
    public void onSettingsUpdated(Device device, DeviceSettingsV2 settings) {
        device.setSettings(settings);
        // Unlike onSettingsUpdated's callers in the card, this needs presenter, so it relies on
        // the map being ready.
        presenter.updateDeviceSettings(device, settings);
        showTrackingState(device);
    }

    private void askLocationPermission() {
        // Both onShowUserLocation and onLocateUser ask with this code, so a grant from either one
        // continues in onLocateUser.
        requestPermissions(REQ_LOCATION, getString(R.string.permission_request_location_message, getString(R.string.app_name)), LOCATION_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class's check runs first and handles the denied case with the given message.
        if (requestCode == REQ_LOCATION && isAllPermissionsGranted(R.string.app_name, requestCode, R.string.permissions_locations_are_disabled, permissions, grantResults)) {
            onLocateUser();
        }
    }

    // MapPresenter.MapPresenterCallback

    @Override
    public void locateDevice(Device device) {
        presenter.zoomToDevice(device);
    }

    @Override
    public void deviceSelected(Device device) {
        // The list's own Device object is preferred, so fetched settings land on the instance the
        // rest of the screen uses; the passed object is used only when the id is not in the list.
        Device known = find(device.getId());
        selectDevice(known != null ? known : device);
    }

    @Override
    public void shortClick(LatLng latlng) {
        // A tap on the map only closes the strip of devices.
        mlayout_multiple_view.setVisibility(View.GONE);
    }

    @Override
    public void longClick(LatLng latlng) {
    }

    // StatusCardFragment.OnStatusCardCallback

    @Override
    public void onEmergencyModeChange(Device device, Marker marker, boolean enabled) {
    }

    @Override
    public void onTurboModeChange(Device device, Marker marker, boolean enabled) {
        // Tracking may have been switched on or off, so the bar is redrawn from the device's
        // settings.
        showTrackingState(device);
    }

    // The drawer and the toolbar's menu

    private void handleNavigationItemSelected(MenuItem menuItem) {
        // Every choice closes the drawer first, including those that only show a dialog.
        drawerLayout.closeDrawers();
        int id = menuItem.getItemId();
        if (id == R.id.navigation_item_map) {
            showDevicesPage(false);
        } else if (id == R.id.navigation_item_devices) {
            showDevicesPage(true);
        } else if (id == R.id.navigation_item_settings) {
            startActivity(new Intent(this, AppSettingsActivity.class));
        } else if (id == R.id.navigation_item_my_account) {
            // The primary-user flag is recomputed from the current devices just before the profile
            // screen reads it.
            preferencesManager.setPrimaryUser(isPrimaryUser(devices));
            startActivity(new Intent(this, EditProfileActivity.class)
                    .putExtra(EditProfileFragment.EXTRA_DEVICES, (Serializable) devices.toArray(new Device[0])));
        } else if (id == R.id.navigation_item_notifications) {
            openNotifications();
        } else if (id == R.id.navigation_item_support) {
            startActivity(new Intent(this, SupportActivity.class));
        } else if (id == R.id.navigation_item_parent_controls) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("app.webview.url", getString(R.string.family_link_url)));
        } else if (id == R.id.navigation_item_leaderboard) {
            // Airplane mode is checked before general connectivity, so it gets its own dialog.
            // Safe zones, below, check only connectivity.
            if (NetworkUtil.isAirPlaneMode(this)) {
                showAirPlaneModeDialog();
            } else if (!isConnected()) {
                showNoConnectionDialog(null);
            } else {
                startActivity(new Intent(this, HealthCenterActivity.class));
            }
        } else if (id == R.id.navigation_item_contacts) {
            if (NetworkUtil.isAirPlaneMode(this)) {
                showAirPlaneModeDialog();
            } else if (!isConnected()) {
                showNoConnectionDialog(null);
            } else {
                startActivity(new Intent(this, ContactListActivity.class));
            }
        } else if (id == R.id.navigation_item_daily_planner) {
            if (NetworkUtil.isAirPlaneMode(this)) {
                showAirPlaneModeDialog();
            } else if (!isConnected()) {
                showNoConnectionDialog(null);
            } else {
                startActivity(new Intent(this, PlannerActivity.class));
            }
        } else if (id == R.id.navigation_item_message) {
            if (NetworkUtil.isAirPlaneMode(this)) {
                showAirPlaneModeDialog();
            } else if (!isConnected()) {
                showNoConnectionDialog(null);
            } else {
                startActivity(new Intent(this, MessageActivity.class));
            }
        } else if (id == R.id.navigation_item_safe_zones) {
            if (isConnected()) {
                startActivity(new Intent(this, SafeZoneActivity.class));
            } else {
                showNoConnectionDialog(null);
            }
        }
    }

    private void openNotifications() {
        startActivity(new Intent(this, MessageCenterActivity.class)
                .putExtra(MessageCenterFragment.EXTRA_DEVICES, (Serializable) devices.toArray(new Device[0])));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map, menu);
        // Kept so updateNotificationsCounter can reach the badge later; until this runs, menu is
        // null and the badge is not updated.
        this.menu = menu;
        MenuItem messageCenter = menu.findItem(R.id.action_message_center);
        // An item with its own action view does not pass its clicks on by itself.
        messageCenter.getActionView().setOnClickListener(v -> onOptionsItemSelected(messageCenter));
        updateNotificationsCounter();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_navigation_menu) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        if (item.getItemId() == R.id.action_message_center) {
            openNotifications();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The new-events count comes from the server at most once a minute. */
    private void checkNotificationsCounter() {
        // Example: a check 30 seconds ago gives 30000, which is not over 60000, so only the stored
        // counter is drawn.
        if (System.currentTimeMillis() - preferencesManager.getLastTimeNotificationsChecking() > NOTIFICATIONS_CHECK_MILLIS) {
            mCompositeDisposable.add(messageCenterService.getNewEventsCount()
                    .subscribe(count -> updateNotificationsCounter(), error -> updateNotificationsCounter()));
        } else {
            updateNotificationsCounter();
        }
    }

    private void updateNotificationsCounter() {
        MenuItem item = menu != null ? menu.findItem(R.id.action_message_center) : null;
        if (item != null) {
            TextView badge = item.getActionView().findViewById(R.id.counter_badge);
            int counter = preferencesManager.getLastNotificationsCounter();
            // A count of 0 hides the badge.
            badge.setVisibility(counter > 0 ? View.VISIBLE : View.GONE);
            badge.setText(String.valueOf(counter));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost layer first: the drawer, then the devices page (only when
        // there are devices to return to), then the selection, then the card. Only after that does
        // it leave the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (mLayoutWelcomeAndDevices.getVisibility() == View.VISIBLE && !devices.isEmpty()) {
            showDevicesPage(false);
        } else if (selected != null) {
            showEveryone();
        } else if (statusCardLayer.isOpened()) {
            statusCardLayer.closeLayer();
        } else {
            super.onBackPressed();
        }
    }

    // Sign out

    @Override
    public void logoutConfirmed() {
        deviceService.clearListDevices();
        // The token is taken while the session still exists, then sent with the server logout
        // below.
        String oldToken = sessionManager.current().getAccessToken();
        sessionManager.destroy();
        // Resetting the last-check time to 0 makes the next sign-in check at once.
        preferencesManager.setLastTimeAppNotificationsChecking(0);
        // Not tied to this screen, which closes now: the server ends the session in the background.
        accountService.logout("Bearer " + oldToken)
                .subscribe(response -> { }, error -> Timber.e("Unable to destroy session."));
        Intent intent = new Intent(this, WelcomeActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity of the task, so back from the welcome
        // screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void logoutCancelled() {
    }

    // The map view follows the activity's life

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
        // Runs at every start, but the one-minute limit in checkNotificationsCounter keeps server
        // calls rare.
        checkNotificationsCounter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Registered only while resumed and not exported, so only this app's broadcasts reach it;
        // onPause unregisters it, keeping the pair balanced.
        ContextCompat.registerReceiver(this, locationUpdated, new IntentFilter(MapService.ACTION_LOCATION_UPDATED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        // Unregistered first, so no broadcast reloads the list while the activity is pausing.
        unregisterReceiver(locationUpdated);
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before the activity's own teardown, mirroring the order used in
        // onCreate.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle that onCreate passes back to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
