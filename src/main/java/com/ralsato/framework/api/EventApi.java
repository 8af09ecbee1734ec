package com.ralsato.framework.api;

public interface EventApi {
}
