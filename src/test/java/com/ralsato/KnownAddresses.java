/*
 * Replaces Geocoder for Robolectric so that both lookups return a copy of one shared static list,
 * whatever coordinates, name or maxResults are passed. Tests add addresses before the app looks
 * one up, and the resetter empties the list between tests.
 */
package com.ralsato;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the geocoder's backend, which these machines lack (robolectric.properties names it):
 * every place is at the addresses a test puts here, none by default.
 */
@Implements(Geocoder.class)
public class KnownAddresses {
    public static final List<Address> addresses = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // This is a fresh copy, so the app can change the returned list without changing what
        // later lookups see.
        return new ArrayList<>(addresses);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return new ArrayList<>(addresses);
    }

    @Resetter
    public static void reset() {
        addresses.clear();
    }
}
