/*
 * A Dagger component that hands out the app's service objects, built from the bindings in
 * ApiModule. Dagger generates its implementation at build time. Each getter returns a service
 * whose dependencies Dagger resolves from ApiModule or from the service's injectable constructor.
 * @Singleton-scoped bindings are shared within one component instance. The app therefore gets one
 * shared set only if it keeps a single component.
 */
package com.ralsato.framework.di;

import com.ralsato.framework.safezonev2.SafeZoneServiceV2;
import com.ralsato.framework.service.AccountService;
import com.ralsato.framework.service.AlarmService;
import com.ralsato.framework.service.AppNotificationsService;
import com.ralsato.framework.service.AttService;
import com.ralsato.framework.service.CallService;
import com.ralsato.framework.service.ContactService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.LeaderboardService;
import com.ralsato.framework.service.MedicationService;
import com.ralsato.framework.service.MessageCenterService;
import com.ralsato.framework.service.TodoService;
import com.ralsato.framework.service.TokkService;
import com.ralsato.framework.service.UserService;
import com.ralsato.framework.settings.DeviceSettingsService;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = ApiModule.class)
public interface ServiceComponent {

    AccountService getAccountService();

    UserService getUserService();

    DeviceService getDeviceService();

    /**
     * The getter name differs from its type, DeviceSettingsService; callers use this name.
     */
    DeviceSettingsService getDeviceSettingService();

    CallService getCallService();

    AttService getAttService();

    ImageService getImageService();

    ContactService getContactService();

    /**
     * The one service here taken from the safezonev2 package rather than the service package.
     */
    SafeZoneServiceV2 getSafeZoneServiceV2();

    TokkService getTokkService();

    MessageCenterService getMessageCenterService();

    AppNotificationsService getAppNotificationsService();

    AlarmService getAlarmService();

    MedicationService getMedicationService();

    TodoService getTodoService();

    /**
     * A new service added here must be injectable or provided by ApiModule, or the build fails.
     */
    LeaderboardService getLeaderboardService();
}
