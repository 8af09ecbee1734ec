/*
 * Acts as the launch gate: it shows the splash screen, applies the stored language, then decides
 * on every resume where to send the user. A session counts only when a user and a current session
 * exist, the access token and expiry date are non-empty, and isValid agrees. Without one it opens
 * WelcomeActivity on a cleared task. With one it checks airplane mode and then connectivity,
 * showing a dialog that ends the process when OK is pressed, and otherwise loads the device list
 * before opening MapActivity.
 */
package com.ralsato.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.splashscreen.SplashScreen;

import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.util.AppLocaleManager;
import com.ralsato.util.LanguageUtil;
import com.ralsato.util.NetworkUtil;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class MainActivity extends Activity {

    /**
     * Collects the device-list subscription started in onResume.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private SecureSessionManager sessionManager;
    private LanguageUtil languageUtil;
    private AppPreferencesManager mPreferencesManager;
    private DeviceService deviceService;

    /**
     * Collaborators are resolved here, before attachBaseContext or onCreate run, so the
     * application object must already provide its session manager, service component and
     * preferences manager when the activity is created.
     */
    public MainActivity() {
        sessionManager = RalsaToApplication.getApplication().getSessionManager();
        languageUtil = new LanguageUtil();
        deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
        mPreferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash is installed before super.onCreate, as the splash-screen library requires.
        // The keep-on-screen condition always returns true, so the splash stays up for this
        // activity's whole life until it finishes and another activity takes over.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        splashScreen.setKeepOnScreenCondition(() -> true);
        AppPreferencesManager pm = RalsaToApplication.getApplication().getAppPrefsManager();
        setUpLanguage(pm);
        // setHideOverlayWindows only exists from API 31 (S); on those versions it hides non-system
        // overlay windows drawn above this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getWindow().setHideOverlayWindows(true);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so this wrapping happens ahead of the setLanguage call in
        // setUpLanguage.
        base = AppLocaleManager.updateResources(base);
        super.attachBaseContext(base);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Routing lives in onResume, so it is re-evaluated each time the activity returns to the
        // foreground. The order is fixed: session first, then airplane mode, then connectivity.
        boolean isOkSession = isSessionOk();
        Timber.i("Is previous Session : %s", isOkSession);
        if (!isOkSession) {
            startActivity(createWelcomeIntent());
            finish();
        } else if (NetworkUtil.isAirPlaneMode(this)) {
            showAirPlaneModeDialog();
        } else if (!isConnected()) {
            showNoConnectionDialog();
        } else {
            // The safezone list is flagged for refresh before the device list is requested.
            mPreferencesManager.setRefreshSafezoneList(true);
            mCompositeDisposable.add(deviceService.getDeviceListWithSettingsObservable(this, true, true)
                    .subscribe(res -> {
                        startActivity(new Intent(this, MapActivity.class));
                        finish();
                    }, error -> {
                        // On a load error, MapActivity still opens if the session remains usable;
                        // otherwise nothing happens and the activity stays on its splash.
                        if (isSessionOk()) {
                            startActivity(new Intent(this, MapActivity.class));
                            finish();
                        }
                    }));
        }
    }

    private boolean isSessionOk() {
        // The && chain short-circuits: a null or empty token or expiry string fails the check
        // before isValid is ever consulted.
        return sessionManager.getUser() != null
                && sessionManager.current() != null
                && !(TextUtils.isEmpty(sessionManager.current().getAccessToken()))
                && !(TextUtils.isEmpty(sessionManager.current().getExpDate()))
                && sessionManager.isValid();
    }

    private void setUpLanguage(AppPreferencesManager pm) {
        // On first launch, when "en" is available, English is stored as the choice; in every case
        // the stored selection is then handed to AppLocaleManager.
        if (pm.isAppFirstLaunch() && languageUtil.isLanguageAvailable("en")) {
            pm.setSelectedLanguage("en");
        }
        AppLocaleManager.setLanguage(pm.getSelectedLanguage());
    }

    private Intent createWelcomeIntent() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // CLEAR_TOP and NEW_TASK start the welcome flow on its own task; the caller then finishes
        // this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;

        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, and a connection that
            // is still being set up counts as connected.
            isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        }
        return isConnected;
    }

    private void showNoConnectionDialog() {
        showErrorDialog(this, getString(R.string.no_internet_connection_message));
    }

    private void showAirPlaneModeDialog() {
        showErrorDialog(this, getString(R.string.air_plane_mode_message));
    }

    private void showErrorDialog(Context context, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name)
                .setMessage(message)

                .setPositiveButton(R.string.dialog_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The only button closes every activity of this task and then ends
                                // the process, so the app must be relaunched to try again.
                                MainActivity.this.finishAffinity();
                                System.exit(0);
                            }
                        }
                );
        builder.create().show();
    }

}
