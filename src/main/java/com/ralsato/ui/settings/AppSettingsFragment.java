/*
 * Builds the settings screen from the UserPrefs in its arguments: notification switches,
 * show-my-location, units, time format, language, version text, account deletion and the
 * navigation drawer. Initial widget states come from the server preferences and the local
 * AppPreferencesManager, and listeners are attached only after those states are set. Notification
 * and location changes are written into the shared theUserPreferences object and sent whole to the
 * server, while units, time format and language are stored locally, and a language change restarts
 * the app. Location needs a runtime permission, requested from the switch and resolved in
 * onRequestPermissionsResult. Drawer items route to other screens, several of them only when the
 * device is online and not in airplane mode.
 */
package com.ralsato.ui.settings;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.user.UserPrefs;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.UserService;
import com.ralsato.framework.service.event.UserEvent;
import com.ralsato.messagecenter.MessageCenterActivity;
import com.ralsato.messagecenter.MessageCenterFragment;
import com.ralsato.model.AppLanguage;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.MainActivity;
import com.ralsato.ui.WelcomeActivity;
import com.ralsato.ui.daily_planner_att.PlannerActivity;
import com.ralsato.ui.healthcenter.HealthCenterActivity;
import com.ralsato.ui.map.LogoutConfirmationDialogFragment;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.message.MessageActivity;
import com.ralsato.ui.safezone.SafeZoneActivity;
import com.ralsato.ui.support.SupportActivity;
import com.ralsato.ui.webview.WebViewActivity;
import com.ralsato.util.LanguageUtil;
import com.ralsato.util.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AppSettingsFragment extends BaseFragment {
    /**
     * Bundle key for the serialized UserPrefs, prefixed with the class name to keep it distinct
     * from other argument keys.
     */
    private static final String ARG_USER_PREFERENCES =
            AppSettingsFragment.class.getName() + "theUserPreferences";
    /**
     * Key in the activity's private preferences recording that location permission has been asked
     * for at least once. Combined with the rationale check, it tells a permanent denial apart from
     * a permission never requested.
     */
    private static final String PREF_LOCATION_PERMISSION_REQUESTED =
            AppSettingsFragment.class.getName() + "locationPermissionRequested";
    private Callbacks callbacks;

    @BindView(R.id.delete_account)
    View btnDeleteAccount;

    @BindView(R.id.show_my_location)
    SwitchCompat showMyLocationSwitch;

    @BindView(R.id.language_spinner)
    Spinner languageSpinner;

    @BindView(R.id.imperial) RadioButton btnImperial;
    @BindView(R.id.metric) RadioButton btnMetric;
    @BindView(R.id.time_format_radio_group) RadioGroup timeFormatRadioGroup;
    @BindView(R.id.exits_and_entries) SwitchCompat btnExitsAndEntries;
    @BindView(R.id.low_battery) SwitchCompat btnLowBattery;
    @BindView(R.id.lost_connection) SwitchCompat btnLostConnection;
    @BindView(R.id.ApplicationVersion) TextView txtVersionInfo;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    protected DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    protected NavigationView navigationView;

    private UserService userService;
    private AppPreferencesManager appPreferencesManager;
    private DeviceService deviceService;

    /**
     * Can be null if null was passed to newInstance. The switch setup and the notification
     * listener check for that before reading or changing it.
     */
    private UserPrefs theUserPreferences;
    private LanguageUtil languageUtil = new LanguageUtil();

    /**
     * Stores the preferences as a Serializable argument so they are kept when the system recreates
     * the fragment.
     */
    public static Fragment newInstance(UserPrefs theUserPreferences) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER_PREFERENCES, theUserPreferences);
        Fragment f = new AppSettingsFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Services are fetched from the application object at construction, so the application must be
     * set up before this fragment is created.
     */
    public AppSettingsFragment() {
        userService = RalsaToApplication.getServiceComponent()
                .getUserService();
        appPreferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
        deviceService = RalsaToApplication.getServiceComponent()
                .getDeviceService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails at once unless the host implements Callbacks; callbacks is cleared again in
        // onDetach.
        if (getActivity() == null || !(getActivity() instanceof Callbacks))
            throw new IllegalArgumentException("Activity must implement Callbacks");
        callbacks = (Callbacks) getActivity();
        theUserPreferences = (UserPrefs) getArguments().getSerializable(ARG_USER_PREFERENCES);
        appPreferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
        setHasOptionsMenu(true);
    }

    /**
     * Requires the host to be an AppCompatActivity, since the cast throws otherwise. It hides the
     * default title and writes the screen name into the toolbar's own TextView_Title view when the
     * layout has one.
     */
    private void setUpToolbar()
    {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(toolbar);
        if(appCompatActivity.getSupportActionBar() != null)
        {
            appCompatActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
            appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView toolbarTitle = toolbar.findViewById(R.id.TextView_Title);

            if(toolbarTitle != null)
            {
                toolbarTitle.setText(R.string.app_settings);
            }

            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before any bound view is used below.
        View v = inflater.inflate(R.layout.fragment_app_settings, container, false);
        ButterKnife.bind(this, v);

        setUpToolbar();


        setupLanguageSpinner();

        // Checked states are set before any listener is attached further down, so these initial
        // values do not send server updates.
        btnExitsAndEntries.setChecked(theUserPreferences != null && theUserPreferences.isZoneBreach());
        btnLostConnection.setChecked(theUserPreferences != null && theUserPreferences.isLostConnection());
        btnLowBattery.setChecked(theUserPreferences != null && theUserPreferences.isBatteryLow());

        // Any stored unit other than imperial checks the metric button.
        if(AppPreferencesManager.Units.imperial == appPreferencesManager.getUnits()){
            btnImperial.setChecked(true);
        }else {
            btnMetric.setChecked(true);
        }

        // if not granted - show unchecked switch, otherwise react on user preferences
        if (this.hasPermissions(MapActivity.LOCATION_PERMISSIONS))
        {
            showMyLocationSwitch.setChecked(appPreferencesManager.isShowMyLocationEnabled());
        }
        else
        {
                showMyLocationSwitch.setChecked(false);
        }

        // onItemSelected can also fire for the initial selection made in setupLanguageSpinner.
        // setLanguage returns false when the choice matches the stored language, so that first
        // call does not restart the app.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (setLanguage()) {
                    restartTheApp();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The group is checked before its listener is set below, so restoring the stored format
        // does not write it back.
        timeFormatRadioGroup.check(appPreferencesManager.isTime24HoursFormat() ? R.id.twenty_four_hours_format : R.id.twelve_hours_format);

        if (hasPermissions(MapActivity.LOCATION_PERMISSIONS))
        {
            showMyLocationSwitch.setChecked(appPreferencesManager.isShowMyLocationEnabled());
        }
        else
        {
            // The switch is disabled only when permission is missing, was requested before, and the
            // system would not show a rationale, for example after the user declined permanently.
            if (getActivity().getPreferences(Context.MODE_PRIVATE).getBoolean(PREF_LOCATION_PERMISSION_REQUESTED, false)
                    && !canAskForLocationPermissions())
            {
                showMyLocationSwitch.setEnabled(false);
            }
        }

        // Listeners are attached only now, after all initial states are set. The metric button's
        // listener covers both unit choices because updateUnits reads both buttons.
        showMyLocationSwitch.setOnCheckedChangeListener(onSelfLocationChecked);
        btnExitsAndEntries.setOnCheckedChangeListener(onNotificationChecked);
        btnLowBattery.setOnCheckedChangeListener(onNotificationChecked);
        btnLostConnection.setOnCheckedChangeListener(onNotificationChecked);
        btnMetric.setOnCheckedChangeListener((button, checked) -> updateUnits());
        timeFormatRadioGroup.setOnCheckedChangeListener((group, checkedId) ->
                appPreferencesManager.setTime24HoursFormat(checkedId == R.id.twenty_four_hours_format));


        // If the package lookup fails, the version row is hidden instead of showing partial text.
        try {
            txtVersionInfo.setText(getVersionInfo());
        } catch (PackageManager.NameNotFoundException e) {
            txtVersionInfo.setVisibility(View.GONE);
        }

        // Unregistering runs only from the dialog's confirm button. Both an unsuccessful response
        // and an error lead to onUnregistered(false), which shows a toast.
        btnDeleteAccount.setOnClickListener(
                v1 -> ConfirmationDialog.showDeleteAccountConfirmDialog(
                        getContext(),
                        (dialog, which) -> compositeDisposable.add(userService.unregisterUserProfile().subscribe(
                                resp -> onUnregistered(resp.isSuccessful()),
                                error -> onUnregistered(false)
                        )),
                        null));

        // Needs the bound toolbar, so it runs after binding.
        setDrawerLayout(v,toolbar);

        navigationView.setBackgroundColor(getColor(R.color.primary));

        // Returning false keeps the tapped item from being shown as selected in the drawer.
        // Settings is passed as the current item, so choosing it again does nothing.
        navigationView.setNavigationItemSelectedListener(item -> {
            handleNavigationItemSelected(item, R.id.navigation_item_settings);


            return false;
        });

        // The list is passed to the host activity to set drawer item visibility. The cast below
        // requires the host to be AppSettingsActivity.
        ArrayList<Device> devices = deviceService.getDeviceList();

        ((AppSettingsActivity)getActivity()).updateNavMenuItems(navigationView, !devices.isEmpty(), devices);


        // Index 0 is the first header view. Its close icon closes the drawer, and both lookups are
        // skipped when the view is absent.
        View headerView = navigationView.getHeaderView(0);
        if(headerView != null)
        {
            ImageView imageView_CloseNavigation = headerView.findViewById(R.id.imageView_CloseNavigation);
            if(imageView_CloseNavigation != null)
            {
                imageView_CloseNavigation.setOnClickListener(hover -> {
                    drawerLayout.closeDrawers();
                });
            }
        }


        // The logout entry is looked up as a view inside the drawer. Tapping it shows the
        // confirmation dialog, whose callbacks the host activity implements.
        TextView logout = navigationView.findViewById(R.id.navigation_item_logout);
        if(logout != null)
        {
            logout.setOnClickListener(hover -> {

                LogoutConfirmationDialogFragment.confirm()
                        .show(getActivity().getSupportFragmentManager(),
                                "LOGOUT_CONF_DLG");
            });
        }

        return v;
    }

    /**
     * Re-reads drawerLayout from the inflated view, then links an ActionBarDrawerToggle to the
     * toolbar so the toolbar's navigation button opens and closes the drawer. syncState() sets the
     * indicator to match the drawer's current open or closed state.
     */
    public void setDrawerLayout(View view, Toolbar toolbar) {
        final FragmentActivity activity = getActivity();
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.navigation_open_drawer, R.string.navigation_close_drawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Closes the drawer first, then routes by item id; each case does nothing when the item is the
     * screen already shown, as given by curMenuItem. Network-backed screens check airplane mode
     * first, then connectivity, and show the matching dialog instead of navigating.
     */
    protected void handleNavigationItemSelected(MenuItem menuItem, int curMenuItem) {
        drawerLayout.closeDrawers();

        if(getActivity() == null)
            return;
        // Read once here for the my-account case, which sets primary-user status from it and
        // passes the devices on.
        List<Device> devices = deviceService.getDeviceList();
        switch (menuItem.getItemId()) {
            case R.id.navigation_item_settings:
                if (curMenuItem == R.id.navigation_item_settings) break;
                Intent settingsIntent = new Intent(getActivity(), AppSettingsActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.navigation_item_message:
                if (curMenuItem == R.id.navigation_item_message) break;

                if (NetworkUtil.isAirPlaneMode(getActivity()))
                {
                    showAirPlaneModeDialog();
                }
                else if (isConnected(getActivity()))
                {

                    Intent messageIntent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(messageIntent);
                }
                else
                {
                    showNoConnectionDialog();
                }
                break;
            case R.id.navigation_item_daily_planner:
                if (curMenuItem == R.id.navigation_item_daily_planner) break;

                if (NetworkUtil.isAirPlaneMode(getActivity()))
                {
                    showAirPlaneModeDialog();
                }
                else if (isConnected(getActivity()))
                {
                    startActivity(new Intent(getActivity(), PlannerActivity.class));
                } else {
                    showNoConnectionDialog();
                }

                break;
            case R.id.navigation_item_notifications:
                if (curMenuItem == R.id.navigation_item_notifications) break;
                OpenNotifications();
                break;
            case R.id.navigation_item_map:
            // Map and devices share one path. The chosen id is stored through setDashBoardCommand
            // before MapActivity is brought forward with CLEAR_TOP, and then this activity
            // finishes.
            case R.id.navigation_item_devices: {
                if (curMenuItem == menuItem.getItemId())
                    break;

                drawerLayout.closeDrawers();


                appPreferencesManager.setDashBoardCommand(menuItem.getItemId());
                Intent mapIntent = new Intent(getActivity(), MapActivity.class);
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mapIntent);
                getActivity().finish();
                break;
            }
            case R.id.navigation_item_support:
                if (curMenuItem == R.id.navigation_item_support) break;

                if (NetworkUtil.isAirPlaneMode(getActivity()))
                {
                    showAirPlaneModeDialog();
                }
                else if (isConnected(getActivity()))
                {
                    Intent supportIntent = new Intent(getActivity(), SupportActivity.class);
                    startActivity(supportIntent);
                }
                else
                {
                    showNoConnectionDialog();
                }

                break;
            case R.id.navigation_item_parent_controls:
                if (curMenuItem == R.id.navigation_item_parent_controls) break;

                // Opens a page from a string resource in WebViewActivity, passed under the
                // app.webview.url extra, with no connectivity check.
                final Intent i = new Intent(getActivity(),
                        WebViewActivity.class);
                i.putExtra("app.webview.url",
                        getString(R.string.family_link_url));
                startActivity(i);
                break;
            case R.id.navigation_item_my_account:
                if (curMenuItem == R.id.navigation_item_my_account) break;

                // Stores whether the user is primary, computed from the current devices, before
                // the profile screen opens.
                RalsaToApplication.getApplication().getAppPrefsManager().setPrimaryUser(isPrimaryUser(devices));

                final Intent iAccount = new Intent(getActivity(),
                        EditProfileActivity.class);

                // The device list is copied into an array, which is Serializable, so it fits the
                // Serializable overload of putExtra.
                iAccount.putExtra("com.ralsato.service.extra.devices", (Serializable) devices.toArray(new Device[devices.size()]));
                startActivity(iAccount);
                break;
            case R.id.navigation_item_safe_zones:
                if (curMenuItem == R.id.navigation_item_safe_zones) break;

                if (NetworkUtil.isAirPlaneMode(getActivity()))
                {
                    showAirPlaneModeDialog();
                }
                else if (isConnected(getActivity()))
                {
                    Intent iSafeZones = new Intent(getActivity(), SafeZoneActivity.class);
                    startActivity(iSafeZones);
                }
                else
                {
                    showNoConnectionDialog();
                }
                break;
            case R.id.navigation_item_leaderboard:
                if (curMenuItem == R.id.navigation_item_leaderboard) break;

                OpenLeaderBoard();
                break;


            case R.id.navigation_item_contacts:
                if (curMenuItem == R.id.navigation_item_contacts) break;

                OpenContacts();
                break;

            // Same confirmation as the drawer's logout view, using the same fragment tag.
            case R.id.navigation_item_logout:
                if (curMenuItem == R.id.navigation_item_logout) break;

                LogoutConfirmationDialogFragment.confirm()
                        .show(getActivity().getSupportFragmentManager(),
                                "LOGOUT_CONF_DLG");
                break;
        }
    }


    /**
     * Same airplane-mode check, then connectivity check, as the drawer cases before opening the
     * contact list.
     */
    private void OpenContacts() {
        if (NetworkUtil.isAirPlaneMode(getActivity()))
        {
            showAirPlaneModeDialog();
        }
        else if (isConnected(getActivity()))
        {
            Intent contactListActivity = new Intent(getActivity(), ContactListActivity.class);
            startActivity(contactListActivity);
        }
        else
        {
            showNoConnectionDialog();
        }
    }

    /**
     * Makes no connectivity check; the message center opens with the current devices passed as an
     * array extra.
     */
    protected void OpenNotifications() {
        List<Device> devices = deviceService.getDeviceList();
        Intent iMessageCenter = new Intent(getActivity(), MessageCenterActivity.class);
        iMessageCenter.putExtra(MessageCenterFragment.EXTRA_DEVICES, (Serializable) devices.toArray(new Device[devices.size()]));
        startActivity(iMessageCenter);
    }

    /**
     * The leaderboard item opens HealthCenterActivity behind the same airplane-mode and
     * connectivity checks.
     */
    private void OpenLeaderBoard() {
        if (NetworkUtil.isAirPlaneMode(getActivity()))
        {
            showAirPlaneModeDialog();
        }
        else if (isConnected(getActivity()))
        {
            Intent leaderBoardIntent = new Intent(getActivity(), HealthCenterActivity.class);
            startActivity(leaderBoardIntent);
        }
        else
        {
            showNoConnectionDialog();
        }
    }


    /**
     * On success, clears the cached device list and the session, then restarts at the welcome
     * screen in a fresh task so back cannot reach signed-in screens. Any failure only shows a
     * toast and leaves the user on this screen.
     */
    private void onUnregistered(boolean isSuccessful) {
        if (isSuccessful) {
            RalsaToApplication.getServiceComponent().getDeviceService().clearListDevices();
            RalsaToApplication.getApplication().getSessionManager().destroy();
            Intent intent = new Intent(getActivity(), WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when the system would show a rationale for both coarse and fine location. The
     * rationale is false before the first request and after a permanent denial, so callers pair
     * this check with PREF_LOCATION_PERMISSION_REQUESTED or with a denial just received.
     */
    private boolean canAskForLocationPermissions() {
        return shouldShowRequestPermissionRationale(permission.ACCESS_COARSE_LOCATION)
        && shouldShowRequestPermissionRationale(permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 102 is the request code passed to requestPermissions in onSelfLocationChecked. Only the
        // first result is checked, and an empty array, as from a cancelled request, counts as
        // denied.
        if (requestCode == 102) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                appPreferencesManager.setShowMyLocationEnabled(showMyLocationSwitch.isChecked());
            } else {
                // The listener is removed while the switch is flipped back, because otherwise the
                // flip would run onSelfLocationChecked and request the permission again.
                showMyLocationSwitch.setOnCheckedChangeListener(null);
                showMyLocationSwitch.setChecked(!showMyLocationSwitch.isChecked());
                showMyLocationSwitch.setOnCheckedChangeListener(onSelfLocationChecked);

                // When the system will no longer show the prompt, a dialog tells the user the
                // permission is needed, naming the app by its short name.
                if (!canAskForLocationPermissions()) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.fragment_app_settings_perm_needed_title))
                            .setMessage(getString(R.string.fragment_app_settings_perm_needed_message, getString(R.string.app_name_short)))
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
            }
        }
    }

    private void setupLanguageSpinner()
    {

        // The adapter and getSelectedPos both read languageUtil.getLanguages(), so their positions
        // line up as long as that list keeps the same order.
        LanguageSpinnerAdapter languagesAdapter = new LanguageSpinnerAdapter(languageUtil.getLanguages());
        languageSpinner.setAdapter( languagesAdapter);
        String selectedLanguage = RalsaToApplication.getApplication().getAppPrefsManager().getSelectedLanguage();
        languageSpinner.setSelection(getSelectedPos(selectedLanguage));

    }

    /**
     * Matches the language id ignoring case, and with no match, including a null stored value, the
     * first entry is chosen. Example: for ids en, de, fr and a stored DE, the loop returns 1.
     */
    private int getSelectedPos(String selectedLanguage) {

        int i = 0;
        for (AppLanguage l : languageUtil.getLanguages()) {
            if (l.getId().equalsIgnoreCase(selectedLanguage)) {
                return i;
            }
            i++;
        }
        return 0;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    /**
     * Sends the whole theUserPreferences object, not just the changed field. Success only logs,
     * and an error logs and shows a toast without reverting the switch.
     */
    private void updatePreferences() {


         compositeDisposable.add(userService.updatePreferencesV2(theUserPreferences)
                 .subscribe(
                        this::onUserPreferencesUpdate,
                        e -> {
                            Timber.e(e, "Error updating user preferences");
                            Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                }));
    }

    /**
     * Stores the spinner's id and returns true only when it differs exactly from the saved one, so
     * the listener restarts the app only on a real change.
     */
    private boolean setLanguage() {
        String currentLanguage = appPreferencesManager.getSelectedLanguage();
        AppLanguage selectedItem = (AppLanguage) languageSpinner.getSelectedItem();
        if (!selectedItem.getId().equals(currentLanguage)) {
            appPreferencesManager.setSelectedLanguage(selectedItem.getId());
            return true;
        }
        return false;
    }

    /**
     * Finishes every activity with this task's affinity, then starts MainActivity as a launcher
     * entry in a new, cleared task so all screens are rebuilt with the newly stored language.
     */
    private void restartTheApp() {
        ActivityCompat.finishAffinity(getActivity());
        Intent i = new Intent(getActivity(), MainActivity.class);
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    private void onUserPreferencesUpdate(UserEvent.UpdatePreferencesV2 event) {

        Timber.d("user preferences updated");


    }

    private void saveFields() {
        if (theUserPreferences != null)
            theUserPreferences.setShowMyLocationOnMap(showMyLocationSwitch.isChecked());
        appPreferencesManager.setShowMyLocationEnabled(showMyLocationSwitch.isChecked());
    }

    /**
     * Runs on every check change of the metric button, in either direction, and reads both
     * buttons' actual states; if neither is checked, nothing is stored.
     */
    private void updateUnits() {
        if (btnMetric.isChecked()) {
            appPreferencesManager.updateUnits(AppPreferencesManager.Units.metric);
        } else if (btnImperial.isChecked()) {
            appPreferencesManager.updateUnits(AppPreferencesManager.Units.imperial);
        }
    }

    private int trueFalseValue(Switch switchOption) {
        if (switchOption.isChecked()) return 1;
        else return 0;
    }

    /**
     * With permission granted, the choice is saved locally and on the server. Without it, the
     * requested flag is stored first so a later refusal can be recognized as permanent, and the
     * switch stays as toggled until onRequestPermissionsResult keeps or reverts it.
     */
    private final CompoundButton.OnCheckedChangeListener onSelfLocationChecked = (buttonView, isChecked) -> {
        if (hasPermissions(MapActivity.LOCATION_PERMISSIONS)) {
            if (theUserPreferences != null)
                theUserPreferences.setShowMyLocationOnMap(isChecked);
            appPreferencesManager.setShowMyLocationEnabled(isChecked);
            updatePreferences();
        } else {
            getActivity().getPreferences(Context.MODE_PRIVATE).edit()
                    .putBoolean(PREF_LOCATION_PERMISSION_REQUESTED, true).apply();
            requestPermissions(MapActivity.LOCATION_PERMISSIONS, 102);
        }
    };

    /** The notification switches are saved on the server as soon as one changes. */
    private final CompoundButton.OnCheckedChangeListener onNotificationChecked = (buttonView, isChecked) -> {
        // All three flags are copied from the switches whichever one fired. Without a preferences
        // object, the change stays on screen only.
        if (theUserPreferences != null) {
            theUserPreferences.setZoneBreach(btnExitsAndEntries.isChecked());
            theUserPreferences.setBatteryLow(btnLowBattery.isChecked());
            theUserPreferences.setLostConnection(btnLostConnection.isChecked());
            updatePreferences();
        }
    };

    /**
     * Formats the installed versionName and versionCode into support_version_info, and throws when
     * the package lookup fails, which onCreateView handles.
     */
    private String getVersionInfo() throws PackageManager.NameNotFoundException {
        PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        return getString(R.string.support_version_info, pInfo.versionName, pInfo.versionCode);
    }

    /**
     * Implemented by the host activity, which onCreate checks.
     */
    public interface Callbacks {
        void onUpdateComplete();

        void onUpdateCanceled();
    }


    /**
     * Declared as an inner class so it can reach getActivity() for its inflater; item ids are
     * plain positions.
     */
    public class LanguageSpinnerAdapter  extends BaseAdapter {

        List<AppLanguage> languages;

        public LanguageSpinnerAdapter(List<AppLanguage> languages) {
            this.languages = languages;
        }

        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public AppLanguage getItem(int position) {
            return languages.get(position);
        }

        @Override
        public long getItemId(int position) { return position; }

        /**
         * The closed spinner and its dropdown rows use different layouts through the same
         * getCustomView.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent, R.layout.spinner_view_language);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent, R.layout.spinner_item_language);
        }

        private View getCustomView( int position, View convertedView, ViewGroup parent, int resId) {

            // Both layouts must have a TextView as their root, since reused and newly inflated
            // views are cast to it; a recycled view only gets its text replaced.
            TextView itemView  =(TextView)convertedView;

            if(itemView  == null) {
                // no cached view, need to inflate it
                itemView = (TextView)getActivity().getLayoutInflater().inflate(resId, parent, false);

            }

            itemView.setText(languages.get(position).getDisplayName());

            return itemView;
        }
    }

}
