/*
 * Places SupportFragment in a container and carries out sign-out when the logout dialog the
 * fragment shows is confirmed. Sign-out clears local state first, sends the server logout in the
 * background, and goes straight to the welcome screen. The request's outcome never delays leaving.
 */
package com.ralsato.ui.support;

import android.content.Intent;
import android.os.Bundle;

import com.ralsato.RalsaToApplication;
import com.ralsato.databinding.ActivitySupportBinding;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.ui.BaseActivity;
import com.ralsato.ui.WelcomeActivity;
import com.ralsato.ui.map.LogoutConfirmationDialogFragment;

import timber.log.Timber;

/** The drawer's support page (SupportFragment); it signs out when the drawer asks to. */
public class SupportActivity extends BaseActivity implements LogoutConfirmationDialogFragment.Callbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySupportBinding binding = ActivitySupportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Added only on first creation. After recreation the fragment manager restores the
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(binding.fragmentContainer.getId(), new SupportFragment())
                    .commit();
        }
    }

    @Override
    public void logoutConfirmed() {
        SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();
        RalsaToApplication.getServiceComponent().getDeviceService().clearListDevices();
        // The token is copied into a local before destroy, so the logout request below still
        // carries it.
        String accessToken = sessionManager.current().getAccessToken();
        sessionManager.destroy();
        // Zero resets the stored time of the last notification check.
        RalsaToApplication.getApplication().getAppPrefsManager().setLastTimeAppNotificationsChecking(0L);
        mCompositeDisposable.add(RalsaToApplication.getServiceComponent().getAccountService().logout("Bearer " + accessToken)
                .subscribe(response -> { }, error -> Timber.e("Unable to destroy session.")));
        // NEW_TASK together with CLEAR_TASK removes every screen of the old session from the back
        // stack.
        startActivity(new Intent(this, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void logoutCancelled() {
    }
}
