package com.ralsato.framework.settings;

public interface DeviceSettingsApi {
}
