/*
 * Base for the app's drawer screens, gathering helpers that the subclasses call. Subscriptions
 * added to mCompositeDisposable are disposed together in onDestroy. Permissions are handled in two
 * stages. First, requestPermissions asks, showing the explanation dialog first when the system
 * wants one. Then isAllPermissionsGranted, called with the request's result, accepts the result,
 * asks again through requestPermissions, or offers the app's settings page once the system will no
 * longer show its prompt.
 */
package com.ralsato.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.map.RequestPermissionDialog;

import java.util.Collection;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The screens with the app's drawer: their subscriptions, the connection checks and dialogs, the
 * drawer's device-dependent items, and permission requests with their explanations.
 */
public class BaseActivity extends AppCompatActivity {

    /** The drawer items that need at least one device. */
    private static final int[] DEVICE_ITEMS = {R.id.navigation_item_devices, R.id.navigation_item_leaderboard,
            R.id.navigation_item_daily_planner, R.id.navigation_item_safe_zones};

    /**
     * Shared by all subclasses. Once it is disposed in onDestroy, anything added later is disposed
     * at once instead of kept.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // Disposing here stops pending results from reaching a screen that is being destroyed.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    protected boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may give null. Having no service and having no active network both
        // count as not connected.
        NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /** onOk (may be null) runs when the dialog's OK is pressed. */
    protected void showNoConnectionDialog(DialogInterface.OnClickListener onOk) {
        NoInternetConnectionDialog.alert(this, onOk).show();
    }

    protected void showAirPlaneModeDialog() {
        AirPlaneModeDialog.alert(this, null).show();
    }

    /** Whether the user owns at least one of the devices rather than following it as a guest. */
    protected boolean isPrimaryUser(Collection<Device> devices) {
        // Returns at the first owned device. An empty collection gives false.
        for (Device device : devices) {
            if (!device.isGuest()) {
                return true;
            }
        }
        return false;
    }

    /** Shows the drawer's device-dependent items only when there are devices. */
    public static void updateNavMenuItemsVisibility(NavigationView navigationView, boolean hasDevices, Collection<Device> devices) {
        Menu menu = navigationView.getMenu();
        // Ids missing from this menu are skipped, so a drawer lacking some of these items still
        // works.
        for (int id : DEVICE_ITEMS) {
            MenuItem item = menu.findItem(id);
            if (item != null) {
                item.setVisible(hasDevices);
            }
        }
    }

    protected boolean hasPermissions(String... permissions) {
        // Every permission must be granted, so one denial gives false. An empty list gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; when the system says the user should be told why, reason first. */
    protected void requestPermissions(int requestCode, String reason, String[] permissions) {
        // In this case the request runs from the dialog's callback rather than at once.
        if (shouldShowRationale(permissions)) {
            RequestPermissionDialog.explain(reason, () -> ActivityCompat.requestPermissions(this, permissions, requestCode))
                    .show(getSupportFragmentManager(), "REQ_PERM_DIALOG");
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Whether every permission was granted. If not, asks again with the reason (reasonResId, formatted
     * with the app's name) while the system allows asking, else offers the app's settings page.
     */
    protected boolean isAllPermissionsGranted(int titleResId, int requestCode, int reasonResId, String[] permissions, int[] grantResults) {
        // An empty result counts as denied; the system gives one when the request was interrupted.
        // Otherwise every entry must be granted. For example, {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return true;
        }
        String reason = getString(reasonResId, getString(R.string.app_name));
        // While the system still allows an explanation, the user is asked again. After that, only
        // the settings page can grant the permission.
        if (shouldShowRationale(permissions)) {
            requestPermissions(requestCode, reason, permissions);
        } else {
            // OK opens this app's details page in the system settings, where the permissions can
            // be switched on by hand.
            new AlertDialog.Builder(this)
                    .setTitle(titleResId)
                    .setMessage(reason)
                    .setPositiveButton(R.string.dialog_ok, (dialog, which) -> startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show();
        }
        return false;
    }

    /**
     * True as soon as any one permission wants an explanation.
     */
    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }
}
