/*
 * Bundles the sign-in fields into an immutable object. There are no getters, so only
 * reflection-based serialization reads them. whiteLabelId is a primitive int, so it always has a
 * value.
 */
package com.ralsato.framework.api.model;

public class LoginRequest {

    private final int whiteLabelId;
    private final String email;
    private final String password;
    private final String appVersion;

    public LoginRequest(int whiteLabelId, String email, String password, String appVersion) {
        this.whiteLabelId = whiteLabelId;
        this.email = email;
        this.password = password;
        this.appVersion = appVersion;
    }
}
