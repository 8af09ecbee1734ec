package com.ralsato.framework.di;

import com.ralsato.framework.service.AccountService;
import com.ralsato.framework.service.CallService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.settings.DeviceSettingsService;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = ApiModule.class)
public interface ServiceComponent {

    AccountService getAccountService();

    DeviceService getDeviceService();

    DeviceSettingsService getDeviceSettingService();

    CallService getCallService();

    ImageService getImageService();
}
