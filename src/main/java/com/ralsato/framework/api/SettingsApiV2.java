package com.ralsato.framework.api;

public interface SettingsApiV2 {
}
