package com.ralsato.framework.di;

import com.ralsato.framework.safezonev2.SafeZoneServiceV2;
import com.ralsato.framework.service.AccountService;
import com.ralsato.framework.service.ContactService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = ApiModule.class)
public interface ServiceComponent {

    AccountService getAccountService();

    DeviceService getDeviceService();

    ImageService getImageService();

    ContactService getContactService();

    SafeZoneServiceV2 getSafeZoneServiceV2();
}
