/*
 * Loads the signed-in user's profile, shows it in an EditProfileFragment and handles that
 * fragment's requests: changing the password, finishing after an edit and logging out. The profile
 * request starts in onCreate, and its subscription goes into the inherited mCompositeDisposable.
 * Each emitted user replaces the fragment, and a failure shows a toast and closes the screen.
 * Logout clears cached devices, the local session and the notification-check time, fires a server
 * logout whose failure is only logged, and restarts at WelcomeActivity in a fresh task. Back goes
 * to MapActivity rather than closing this screen in the usual way.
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
import com.ralsato.framework.model.user.User;
import com.ralsato.framework.service.AccountService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.UserService;
import com.ralsato.ui.AsyncFragmentActivity;
import com.ralsato.ui.WelcomeActivity;
import com.ralsato.ui.map.LogoutConfirmationDialogFragment;
import com.ralsato.ui.map.MapActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collection;

import timber.log.Timber;

public class EditProfileActivity extends AsyncFragmentActivity implements EditProfileCallback, LogoutConfirmationDialogFragment.Callbacks
{
    private UserService userService = RalsaToApplication.getServiceComponent().getUserService();
    private SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();
    private AccountService accountService = RalsaToApplication.getServiceComponent().getAccountService();
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The fragment is set only when the user arrives, so until then the screen shows no
        // profile form.
        userService.getUserV2().subscribe(new Observer<User>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onComplete can dispose this subscription.
                disposable = d;
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(User user) {
                // Each emission builds a new fragment, so a later user value replaces the fragment
                // already shown.
                setFragment(EditProfileFragment.newInstance(user));
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(EditProfileActivity.this, R.string.toast_error_when_getting_profile, Toast.LENGTH_LONG).show();
                // Closes the screen because there is no profile to edit.
                finish();
            }

            @Override
            public void onComplete() {
                // Disposed on completion; otherwise it is disposed when the activity is destroyed.
                disposable.dispose();
            }
        });
    }

    @Override
    protected void loadFragment()
    {
        // async access is handled in onCreate callback
    }

    @Override
    public void changePassword(User user)
    {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity by itself;
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MapActivity forward and finishes the
        // activities above it in the task, this one included.
        Intent intent = new Intent(this, MapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onEditComplete()
    {
        // Finishing returns to the screen below this one in the task.
        finish();
    }

    @Override
    public void logoutConfirmed()
    {
        logout();
    }

    @Override
    public void logoutCancelled()
    {
    }

    private void logout()
    {
        deviceService.clearListDevices();

        // The token is read before destroy() because the server logout below is sent after the
        // local session is gone.
        String oAuthToken = sessionManager.current().getAccessToken();

        // Clear the session so they're logged out locally even if the server call fails.
        sessionManager.destroy();

        // clear ApplicationNotifications
        preferencesManager.setLastTimeAppNotificationsChecking(0L);

        // Success is ignored and failure is only logged; the user is already logged out locally
        // either way.
        mCompositeDisposable.add(accountService.logout("Bearer " + oAuthToken)
                .subscribe(baseResponse -> { }, throwable -> Timber.e("Unable to destroy session.")));

        Intent intent = new Intent(this, WelcomeActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity of the current task, so back from the
        // welcome screen cannot reach the profile screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

    public void updateNavMenuItems(NavigationView navigationView, boolean gpsModuleAppSupported, Collection<Device> devices) {
        // The second argument is true when at least one device exists, so an empty collection
        // passes false; devices must be non-null.
        updateNavMenuItemsVisibility(navigationView, !devices.isEmpty(), devices);
    }
}
