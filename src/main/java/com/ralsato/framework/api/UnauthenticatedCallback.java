/*
 * A one-method listener for the moment a session is lost for good.
 */
package com.ralsato.framework.api;

/**
 * Called when a request is refused for want of a valid session and the token could not be refreshed.
 */
public interface UnauthenticatedCallback {
    void onUnauthenticatedRequest();
}
