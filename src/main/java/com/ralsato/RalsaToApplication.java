/*
 * Boots the process: it sets the static application instance, installs logging that writes both to
 * logcat and the RxLogger file, and starts App Center crash reporting and analytics. It then reads
 * the server environment from AppPreferencesManager to choose endpoint URLs and builds the
 * ServiceComponent through MyLib.init, which every later getServiceComponent() call returns. After
 * that it rebuilds any registration Device stored in default SharedPreferences and sets default
 * units. Last, it resets a few per-launch flags. The static `application` field must be assigned
 * before anything touches RxLogger or getServiceComponent(), so the order of steps in onCreate
 * matters.
 */
package com.ralsato;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.model.ErrorReport;
import com.ralsato.api.v2.RxLogger;
import com.ralsato.framework.MyLib;
import com.ralsato.framework.di.ServiceComponent;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.CountriesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.AccountService;
import com.ralsato.ui.WelcomeActivity;
import com.ralsato.util.CrashReporter;
import com.ralsato.util.LanguageUtil;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;

import timber.log.Timber;

public class RalsaToApplication extends MultiDexApplication {

    private static final String PREF_REGISTRATION_DEVICE_ID = "registrationDeviceId";
    private static final String PREF_REGISTRATION_DEVICE_PHOTO = "registrationDevicePhoto";
    private static final String PREF_REGISTRATION_DEVICE_FIRST_NAME = "registrationDeviceFirstName";
    private static final String PREF_REGISTRATION_DEVICE_LAST_NAME = "registrationPhotoLastName";
    /**
     * Shared by the startup parse and by setRegistrationDevice, so stored birth dates round-trip
     * in one format.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy");
    private static final String PREF_REGISTRATION_DEVICE_BIRTH_DATE = "registrationDeviceBirthDate";
    private static final String PREF_REGISTRATION_STEP = "registrationStep";

    public static RalsaToApplication application;
    /** The same component as getServiceComponent(), as Kotlin callers name it. */
    public static ServiceComponent serviceComponent;
    private SecureSessionManager sessionManager;
    private AppPreferencesManager appPreferencesManager;
    private CountriesManager countriesManager;

    public static RalsaToApplication getApplication() {
        return application;
    }

    public static ServiceComponent getServiceComponent() {
        return getApplication().mServiceComponent;
    }

    private ServiceComponent mServiceComponent;
    private Device registrationDevice;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initializeLogging: the first Timber call loads RxLogger, whose eager
        // singleton caches getApplication() and would otherwise hold null.
        application = this;
        initializeLogging();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());

        // The App Center secret comes from a string resource; Crashes must be started here before
        // setListener below has any effect.
        AppCenter.start(getApplication(), getString(R.string.app_center_secret), Analytics.class, Crashes.class);
        // Also sends each crash report's stack trace through Timber, so it reaches the on-disk log
        // file as well as App Center.
        Crashes.setListener(new CrashReporter() {
            @Override
            public void onBeforeSending(ErrorReport report) {
                super.onBeforeSending(report);
                Timber.e(report.getStackTrace());
            }
        });

        // Without a handler, RxJava routes undeliverable errors to the thread's uncaught-exception
        // handler and the app crashes; here they are only logged.
        RxJavaPlugins.setErrorHandler(e -> { Timber.e(e, "Undeliverable exception caught by RxJavaPlugins: %s", e.getMessage()); });

        appPreferencesManager = new AppPreferencesManager(this, LanguageUtil.getDefaultLanguageCode(), AppPreferencesManager.ServerEnv.PRODUCTION);

        String endpointUrl;
        // QA and PREPROD map to their own URLs; any other value, including PRODUCTION, falls to
        // the production URL.
        switch (appPreferencesManager.getCurrentEndpointServer()) {
            case QA:
                endpointUrl = getString(R.string.env_qa_url);
                break;
            case PREPROD:
                endpointUrl = getString(R.string.env_preprod_url);
                break;
            default:
                endpointUrl = getString(R.string.env_prod_url);
                break;
        }
        String inAppNotificationUrl = getString(appPreferencesManager.isProductionEndPoint() ? R.string.in_app_notification_url_prod : R.string.in_app_notification_url_qa);
        String gabbId = getString(R.string.app_gabb_id);
        String gabbCloud = getString(R.string.app_gabb_cloud);

        sessionManager = new SecureSessionManager(this);

        countriesManager = new CountriesManager(this, R.string.default_country_id);

        // The callback runs when the library reports an unauthenticated state. NEW_TASK is
        // required to start an activity from the application context, and CLEAR_TASK drops the
        // existing back stack so the user cannot navigate back into signed-in screens.
        mServiceComponent = MyLib.init(this, endpointUrl, sessionManager, inAppNotificationUrl + getString(R.string.app_notifications_url_flavor), getString(R.string.env_qa_url), appPreferencesManager, () -> {
            Timber.e("Received UnauthenticatedCallback.");

            // Return to the welcome screen in a fresh task
            Intent intent = new Intent(application.getApplicationContext(), WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            application.startActivity(intent);
        }, true, gabbId, gabbCloud).getServiceComponent();
        // Mirrors the instance field into the static so both access paths see one component.
        serviceComponent = mServiceComponent;

        // Only safe after mServiceComponent is assigned above, since getServiceComponent() reads
        // it.
        getServiceComponent().getImageService().setDefaultBitmaps(this, R.drawable.ic_default_user_avatar, R.drawable.ic_default_contact_avatar, R.drawable.ic_default_device_avatar);

        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int registrationDeviceId = defaultPreferences.getInt(PREF_REGISTRATION_DEVICE_ID, 0);
        // If no birth date was stored, the empty default fails to parse; the ParseException is
        // caught below and the device keeps no birth date.
        String registrationDeviceBirthDate = defaultPreferences.getString(PREF_REGISTRATION_DEVICE_BIRTH_DATE, "");
        String registrationDevicePhoto = defaultPreferences.getString(PREF_REGISTRATION_DEVICE_PHOTO, null);
        String registrationDeviceFirstName = defaultPreferences.getString(PREF_REGISTRATION_DEVICE_FIRST_NAME, null);
        String registrationDeviceLastName = defaultPreferences.getString(PREF_REGISTRATION_DEVICE_LAST_NAME, null);

        // The device is rebuilt only when the id is positive and photo, first and last name are
        // all non-empty; otherwise registrationDevice stays null.
        if (registrationDeviceId > 0 && !TextUtils.isEmpty(registrationDevicePhoto) && !TextUtils.isEmpty(registrationDeviceFirstName) && !TextUtils.isEmpty(registrationDeviceLastName)) {
            registrationDevice = new Device();
            registrationDevice.setId(registrationDeviceId);
            registrationDevice.setPhoto(registrationDevicePhoto);
            registrationDevice.setFirstName(registrationDeviceFirstName);
            registrationDevice.setLastName(registrationDeviceLastName);

            try {
                Date birthDate = SIMPLE_DATE_FORMAT.parse(registrationDeviceBirthDate);
                registrationDevice.setBirthDate(birthDate);
            } catch (ParseException e) {
                Timber.e("Unable to parse date. %s", e.getMessage());
            }
        }

        // Defaults to "US" (imperial) only on first run, so a units choice already saved survives
        // restarts.
        if (!appPreferencesManager.isSet("app.units")) {
            setUnits("US");
        }

        // Initializing a Connection Manager
        ConnectionManager.INSTANCE.Start(this);

        // The session's current access token is handed to the countries manager together with the
        // account service.
        String accessToken = sessionManager.current().getAccessToken();
        AccountService accountService = getServiceComponent().getAccountService();
        countriesManager.setAccountService(accountService, accessToken);

        // The login error flag is cleared on every process start.
        appPreferencesManager.setLoginError(false);

        // Resets this counter to 0 on every launch.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("app.get_silent_location_update", 0).apply();
    }

    private String getAppCenterSecret() {
        return "YOUR_APP_CENTER_SECRET";
    }

    public boolean isDebuggable() {
        // Tests the FLAG_DEBUGGABLE bit of the installed application's flags.
        return (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * The thread policy only logs disk and network access; the VM policy also kills the process on
     * a leaked SQLite or closable object.
     */
    private void strictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
            .detectDiskReads()
            .detectDiskWrites()
            .detectNetwork()   // or .detectAll() for all detectable problems
            .penaltyLog()
            .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
            .detectLeakedSqlLiteObjects()
            .detectLeakedClosableObjects()
            .penaltyLog()
            .penaltyDeath()
            .build());
    }

    private void initializeLogging() {
        // Lines containing the Unicode replacement character are dropped before both logcat and
        // the file; the rest go to logcat and to RxLogger's asynchronous queue.
        Timber.plant(new Timber.DebugTree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (message.contains("\uFFFD"))
                    return; // do not log

                super.log(priority, tag, message, t);
                RxLogger.write(priority, tag, message);
            }
        });

        // Startup banner written to the log file so each launch's entries can be told apart.
        String logMessage = "\n\n\n<------------ NEW STARTUP " + LocalDateTime.now().toString() + " ------------>\n";

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            logMessage += "Package Name : " + pInfo.packageName + "\n";
            logMessage += "Package Version Code : " + pInfo.versionCode + "\n";
            logMessage += "Package Version Name : " + pInfo.versionName + "\n";
            logMessage += "Device Info : " + Build.MANUFACTURER + " - " + Build.MODEL + "\n";
            logMessage += "OS Info : OS Info : " + Build.VERSION.RELEASE + " - " + Build.VERSION.SDK_INT + "\n";

            // Goes straight to the file on this thread instead of through the queue, so the banner
            // is on disk before any queued line.
            RxLogger.getInstance().writeUncaughtException(Log.INFO, "RalsaToApplication", logMessage);
        }
        catch (Exception ex) {
            // If package info cannot be read, the banner is skipped entirely and only this error
            // is logged.
            Timber.e("Error in logBasicInfo: %s", ex.getMessage());
        }
    }

    private void setUnits(String countryCode) {
        // Only the exact code "US" selects imperial; every other code selects metric.
        if (countryCode.equals("US")){
            appPreferencesManager.setToImperial(); //ft and mi
        } else {
            appPreferencesManager.setToMetric(); //m and km
        }
    }

    public SecureSessionManager getSessionManager() {
        return sessionManager;
    }

    public boolean isSignedIn() {
        return sessionManager.isValid();
    }

    public void setRegistrationStep(int registrationStep) {
        // Stored with apply(), so the write to disk is asynchronous.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PREF_REGISTRATION_STEP, registrationStep).apply();
    }

    public Device getRegistrationDevice() {
        return registrationDevice;
    }

    /**
     * Updates the in-memory device and persists it under the keys onCreate reads back. The birth
     * date is written only when non-null, so an earlier stored date is left in place otherwise.
     */
    public void setRegistrationDevice(Device registrationDevice) {
        this.registrationDevice = registrationDevice;

        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt(PREF_REGISTRATION_DEVICE_ID, registrationDevice.getId())
                .putString(PREF_REGISTRATION_DEVICE_PHOTO, registrationDevice.getPhoto())
                .putString(PREF_REGISTRATION_DEVICE_FIRST_NAME, registrationDevice.getFirstName())
                .putString(PREF_REGISTRATION_DEVICE_LAST_NAME, registrationDevice.getLastName());
        if (registrationDevice.getBirthDate() != null)
            edit.putString(PREF_REGISTRATION_DEVICE_BIRTH_DATE, SIMPLE_DATE_FORMAT.format(registrationDevice.getBirthDate()));
        edit.apply();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public AppPreferencesManager getAppPrefsManager() {
        return appPreferencesManager;
    }

    public CountriesManager getCountriesManager() {
        return countriesManager;
    }
}
