package com.ralsato.framework.api;

public interface AlarmApi {
}
