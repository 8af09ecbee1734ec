/*
 * Hosts the app settings screen. On creation it fetches the user's preferences through the user
 * service; when they arrive it installs AppSettingsFragment with them, and a failed fetch shows a
 * toast and closes the screen. The fragment reports back through its Callbacks, and both of those
 * finish the activity. The logout dialog's callbacks drive logout(), which clears local device and
 * session state, starts a server logout request and restarts the app at the welcome screen.
 */
package com.ralsato.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.AccountService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.UserService;
import com.ralsato.framework.service.event.UserEvent;
import com.ralsato.ui.AsyncFragmentActivity;
import com.ralsato.ui.WelcomeActivity;
import com.ralsato.ui.map.LogoutConfirmationDialogFragment;
import com.ralsato.ui.map.MapActivity;

import java.util.Collection;

import timber.log.Timber;

public class AppSettingsActivity extends AsyncFragmentActivity implements AppSettingsFragment.Callbacks, LogoutConfirmationDialogFragment.Callbacks {

    private UserService userService = RalsaToApplication.getServiceComponent().getUserService();
    private SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();
    private AccountService accountService = RalsaToApplication.getServiceComponent().getAccountService();
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();

    /**
     * Receives null from the error branch in onCreate, so null means the fetch failed rather than
     * an empty result.
     */
    private void onGetUserPreferences(UserEvent.GetPreferencesV2 event) {
        if (event != null) {
            setFragment(AppSettingsFragment.newInstance(event.thePreferences));
        } else {
            Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is set only once the preferences arrive, so the screen shows no settings
        // until this request completes.
        mCompositeDisposable.add(userService.getPreferencesV2()
                .subscribe(this::onGetUserPreferences, error -> onGetUserPreferences(null)));
    }

    @Override
    protected void loadFragment() {

    }

    @Override
    public void onUpdateComplete() {
        finish();
    }

    @Override
    public void onUpdateCanceled() {
        finish();
    }

    /**
     * Back does not call super, so it does not finish this activity directly. With
     * FLAG_ACTIVITY_CLEAR_TOP, an existing MapActivity in the task is brought forward and the
     * activities above it, this one included, are closed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_async_fragment;
    }

    @Override
    public void logoutConfirmed() {
        logout();
    }

    @Override
    public void logoutCancelled() {
    }

    /**
     * The access token is read before destroy() so the server logout can still carry it. The
     * request is not awaited, and a failure is only logged. NEW_TASK with CLEAR_TASK empties the
     * back stack, so back cannot return to signed-in screens.
     */
    private void logout() {
        deviceService.clearListDevices();
        String accessToken = sessionManager.current().getAccessToken();
        sessionManager.destroy();
        preferencesManager.setLastTimeAppNotificationsChecking(0L);

        mCompositeDisposable.add(accountService.logout("Bearer " + accessToken)
                .subscribe(baseResponse -> {
                }, error -> Timber.e("Unable to destroy session.")));

        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
    public void updateNavMenuItems(NavigationView navigationView, boolean testFamilyLinkVisible, Collection<Device> devices) {

        updateNavMenuItemsVisibility(navigationView, !devices.isEmpty(), devices);


    }
}
