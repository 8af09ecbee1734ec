/*
 * Holds the refresh token to send, fixed once and never read back.
 */
package com.ralsato.framework.api.model;

public class RefreshRequest {

    private final String refreshToken;

    public RefreshRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
