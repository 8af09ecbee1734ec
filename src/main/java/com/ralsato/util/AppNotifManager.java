package com.ralsato.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsato.RalsaToApplication;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.appNotification.AppNotification;
import com.ralsato.framework.model.appNotification.AppNotifications;
import com.ralsato.framework.service.AppNotificationsService;
import com.ralsato.framework.service.event.AppNotificationEvent;
import com.ralsato.ui.util.AppNotificationsDatabaseHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AppNotifManager {
    /**
     * Six hours in milliseconds, the minimum gap between network fetches of notifications.
     */
    private static final Long REFRESH_APP_NOTIFICATIONS_INTERVAL_RELEASE = TimeUnit.HOURS.toMillis(6);

    /**
     * Either replays notifications from the local database or fetches them from the service,
     * depending on how long ago the last fetch finished. Both paths end in the same broadcast,
     * restricted to this app's package, which carries an AppNotifications under the
     * "AppNotifications" key. Only a completed service response updates the last-check time, so a
     * stream error leaves the next call free to fetch again. Subscriptions join the caller's
     * CompositeDisposable, which the caller is responsible for disposing.
     */
    public static void checkingForAppNotifications(Context ctx, CompositeDisposable disposables,
                                                   String latestFileVersion) {
        AppPreferencesManager appPrefsManager = RalsaToApplication.getApplication().getAppPrefsManager();
        AppNotificationsDatabaseHelper databaseHelper =
                AppNotificationsDatabaseHelper.getInstance(ctx,
                        appPrefsManager.getCurrentEndpointServer());
        AppNotificationsService notificationsService =
                RalsaToApplication.getServiceComponent().getAppNotificationsService();

        // Holds the time of the last completed fetch; 0 means none has happened yet, which forces
        // a fetch.
        long nextNotifCheckTime = appPrefsManager.getLastTimeAppNotificationsChecking();
        Long intervalNotificationsChecking = REFRESH_APP_NOTIFICATIONS_INTERVAL_RELEASE;
        // Within the refresh interval the cached notifications are broadcast instead of fetching
        if (nextNotifCheckTime > 0L && (System.currentTimeMillis() - nextNotifCheckTime <= intervalNotificationsChecking)) {
            logTime(nextNotifCheckTime + intervalNotificationsChecking - System.currentTimeMillis(),"Check AppNotifications in ");
            Timber.i("Checking Persistent AppNotifications from cache...");
            List<AppNotification> tempList = databaseHelper.getNotifications(ctx, true);
            AppNotifications appNotifications = new AppNotifications();
            // The "-1" version marks this payload as built from the cache rather than returned by
            // the service.
            appNotifications.setFileVersion("-1");
            appNotifications.setNotifications(tempList);

            Intent intent = new Intent("com.ralsato.action.app_notifications_found");
            Bundle bundle = new Bundle();
            bundle.putSerializable("AppNotifications", appNotifications);
            intent.putExtras(bundle);
            // Setting the package keeps the broadcast inside this app.
            intent.setPackage(ctx.getPackageName());
            ctx.sendBroadcast(intent);
        } else {
            disposables.add(notificationsService.getAppNotifications(latestFileVersion)
                    .subscribe(events -> onGetAppNotificationEvents(events, disposables),
                            throwable -> {
                                Timber.e("Cannot parse inapp notifs");
                                Timber.e(throwable);
                            }));
        }
    }

    private static void onGetAppNotificationEvents(AppNotificationEvent.GetAppNotificationEvents events, CompositeDisposable disposables) {
        // Recorded before checking success, so an unsuccessful response also postpones the next
        // fetch by the full interval.
        RalsaToApplication.getApplication().getAppPrefsManager().setLastTimeAppNotificationsChecking(System.currentTimeMillis());
        if (events.response.isSuccessful()) {
            AppNotifications appNotifications = events.appNotifications;

            Intent intent = new Intent("com.ralsato.action.app_notifications_found");
            Bundle bundle = new Bundle();
            bundle.putSerializable("AppNotifications", appNotifications);
            intent.putExtras(bundle);
            intent.setPackage(RalsaToApplication.getApplication().getPackageName());
            RalsaToApplication.getApplication().sendBroadcast(intent);
        } else {
            Timber.e(!TextUtils.isEmpty(events.response.getMessage()) ? events.response.getMessage() : "");
        }
    }

    /**
     * Splits a positive duration into days, hours, minutes and seconds; e.g. 93,784,000 ms gives
     * s=93784, m=1563, h=26, then d=1, h=2, m=3, s=4, logging "1 day(s), 2h 3m 4s". Zero or
     * negative durations are logged raw as errors.
     */
    private static void logTime(long msec, String message) {
        if (msec > 0L) {
            long s = msec / 1000L;
            long m = s / 60L;
            long h = m / 60L;

            long d = h / 24L;
            h %= 24L;
            m %= 60L;
            s %= 60L;

            Timber.i(message + d + " day(s), " + h + "h " + m + "m " + s + "s");
        } else {
            Timber.e(message + msec);
        }
    }
}
