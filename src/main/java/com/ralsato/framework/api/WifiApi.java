/*
 * An interface with no methods, so it declares no requests.
 */
package com.ralsato.framework.api;

public interface WifiApi {
}
