/*
 * Holds the tokens that a sign-in returns; the expiry is kept as text, and nothing here parses or
 * checks it.
 */
package com.ralsato.framework.model;

public class Session {

    private String accessToken;
    private String refreshToken;
    private String expDate;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getExpDate() {
        return expDate;
    }
}
