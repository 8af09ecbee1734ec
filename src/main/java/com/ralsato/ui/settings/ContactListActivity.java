/*
 * Hosts the contact list screen for one device and acts on the list fragment's requests. Adding,
 * editing and reviewing a pending friend each open ContactEditActivity, with no extra, a
 * "theContact" extra or a "theFriend" extra. A confirmed logout clears cached devices, the local
 * session and the notification-check time. It then sends a server logout in the background and
 * restarts at WelcomeActivity in a fresh task. The device comes from the launching intent and is
 * handed to the fragment when it is created.
 */
package com.ralsato.ui.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralsato.RalsaToApplication;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.contact.Contact;
import com.ralsato.framework.model.contact.PendingFriend;
import com.ralsato.framework.service.AccountService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.ui.SingleFragmentActivity;
import com.ralsato.ui.WelcomeActivity;
import com.ralsato.ui.map.LogoutConfirmationDialogFragment;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class ContactListActivity extends SingleFragmentActivity implements ContactListFragment.Callbacks, LogoutConfirmationDialogFragment.Callbacks
{
    /**
     * Intent key for the Device, prefixed with the class name, e.g.
     * "com.ralsato.ui.settings.ContactListActivity.theDevice", to keep it apart from extras used
     * by other screens.
     */
    public static final String EXTRA_DEVICE = ContactListActivity.class.getName() + ".theDevice";

    private Device theDevice;

    private SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();
    private AccountService accountService = RalsaToApplication.getServiceComponent().getAccountService();
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();

    /**
     * Holds the background logout request started in logout().
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected Fragment createFragment()
    {
        return ContactListFragment.newInstance(theDevice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Read before super.onCreate so theDevice is already set if createFragment is called
        // during that call; null when the intent has no EXTRA_DEVICE.
        theDevice = (Device) getIntent().getSerializableExtra(EXTRA_DEVICE);
        super.onCreate(savedInstanceState);
        Timber.i("ContactListActivity: onCreate()");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void addContact() {
        // No extras: the edit screen opens without a contact or a friend.
        Intent intent = new Intent(this, ContactEditActivity.class);
        startActivity(intent);
    }

    @Override
    public void reviewPendingFriend(PendingFriend theFriend) {
        Intent intent = new Intent(this, ContactEditActivity.class);
        // The key is a bare string literal, so a receiver must use "theFriend" exactly.
        intent.putExtra("theFriend", theFriend);
        startActivity(intent);
    }

    @Override
    public void editContact(Contact contact) {
        startContactActivity(contact);
    }

    private void startContactActivity(Contact contact) {
        Intent intent = new Intent(this, ContactEditActivity.class);
        intent.putExtra("theContact", contact);
        // This runs after putExtra but before startActivity, which is when the intent is packed,
        // so the extra goes out without the image; it also clears the image on the caller's own
        // contact object.
        contact.setImage(null);
        startActivity(intent);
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
        // and moves on regardless.
        mCompositeDisposable.add(accountService.logout("Bearer " + oAuthToken)
                .subscribe(baseResponse -> { }, throwable -> Timber.e("Unable to destroy session.")));

        Intent intent = new Intent(this, WelcomeActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity of the current task, so pressing back on
        // the welcome screen cannot return to the contact list.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }
}
