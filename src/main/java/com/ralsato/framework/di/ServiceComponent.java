package com.ralsato.framework.di;

import com.ralsato.framework.service.AccountService;
import com.ralsato.framework.service.AlarmService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.LeaderboardService;
import com.ralsato.framework.service.MedicationService;
import com.ralsato.framework.service.TodoService;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = ApiModule.class)
public interface ServiceComponent {

    AccountService getAccountService();

    DeviceService getDeviceService();

    ImageService getImageService();

    AlarmService getAlarmService();

    MedicationService getMedicationService();

    TodoService getTodoService();

    LeaderboardService getLeaderboardService();
}
