package com.ralsato.framework.di;

import com.ralsato.framework.safezonev2.SafeZoneServiceV2;
import com.ralsato.framework.service.AccountService;
import com.ralsato.framework.service.AppNotificationsService;
import com.ralsato.framework.service.AttService;
import com.ralsato.framework.service.ContactService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.UserService;
import com.ralsato.framework.service.MessageCenterService;
import com.ralsato.framework.service.TokkService;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = ApiModule.class)
public interface ServiceComponent {

    AccountService getAccountService();

    DeviceService getDeviceService();

    ImageService getImageService();

    UserService getUserService();
    TokkService getTokkService();

    MessageCenterService getMessageCenterService();

    AppNotificationsService getAppNotificationsService();
    AttService getAttService();
    ContactService getContactService();

    SafeZoneServiceV2 getSafeZoneServiceV2();
}
