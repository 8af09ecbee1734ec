/*
 * Carries one id. With no setter or constructor, it stays 0 unless filled reflectively.
 */
package com.ralsato.framework.api.model;

public class DeviceIMEIRegisterResponse {

    private int id;

    public int getId() {
        return id;
    }
}
