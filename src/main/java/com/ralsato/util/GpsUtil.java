/*
 * Turns coordinates into a street address and city, and address text into candidate locations,
 * through the platform Geocoder. Both reverse lookups read only the first result and apply the
 * same rule: the city or the thoroughfare is blanked when it repeats the feature name, and the
 * address becomes the feature name plus the thoroughfare. The Observable form runs the blocking
 * lookup on the RxJava io scheduler and reports failures as errors. The plain form runs on the
 * caller's thread and leaves the holder untouched on failure. Both write into a DeviceAddress that
 * the caller passes in rather than creating one.
 */
package com.ralsato.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class GpsUtil {

    // // // // //  // // // // // // // // // // // // // // // // // //
    // Public classes
    // // // // //  // // // // // // // // // // // // // // // // // //
    public static class DeviceAddress {

        private String mAddress;
        private String mCity;

        /**
         * Both fields start as empty strings here, but a lookup may later overwrite them with null
         * values taken from the geocoder's Address.
         */
        public DeviceAddress() {
            this("", "");
        }

        public DeviceAddress(String address, String city) {
            mAddress = address;
            mCity = city;
        }

        public String getAddress() {
            return mAddress;
        }

        public void setAddress(String address) {
            this.mAddress = address;
        }

        public String getCity() {
            return mCity;
        }

        public void setCity(String city) {
            this.mCity = city;
        }
    }

    // // // // //  // // // // // // // // // // // // // // // // // //
    // Public methods
    // // // // //  // // // // // // // // // // // // // // // // // //
    public static Observable<DeviceAddress> getAddressFromLocationObservable(Context context,
                                                                             DeviceAddress deviceAddress,
                                                                             double latitude,
                                                                             double longitude) {
        // The source is cold, so nothing runs until subscription and each subscriber triggers its
        // own geocoder query.
        Observable<DeviceAddress> deviceAddressObservable = Observable.create(emitter -> {
            try {
                Timber.d("Getting address from location: %f, %f", latitude, longitude);

                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

                if (addresses != null && !addresses.isEmpty()) {
                    // Example: feature name "12", thoroughfare "Main St" and locality
                    // "Springfield" give address "12 Main St" and city "Springfield". If the
                    // locality were also "12", the city would be blanked and the address would
                    // stay "12 Main St".
                    String street = addresses.get(0).getFeatureName();
                    String name = addresses.get(0).getThoroughfare();
                    String city = addresses.get(0).getLocality();

                    // The branches are exclusive, so only one value is blanked per lookup; once
                    // the city matches, the thoroughfare is not compared.
                    if (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(city) &&
                            (city.compareToIgnoreCase(street) == 0)) {

                        // city is the same as the street value
                        city = "";
                    } else if (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(name) &&
                            name.compareToIgnoreCase(street) == 0) {
                        // name is the same as the street value
                        name = "";
                    }

                    // With no feature name the thoroughfare is dropped and the address is the
                    // empty or null feature name; with no thoroughfare the address is the feature
                    // name alone.
                    String address = (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(name)) ? street.concat(" ").concat(name) : street;
                    deviceAddress.setAddress(address);
                    deviceAddress.setCity(city);

                    // The same instance the caller passed in is emitted, already updated.
                    emitter.onNext(deviceAddress);
                    emitter.onComplete();
                } else {
                    // no address returned
                    emitter.onError(new Exception("No address found"));
                }

            } catch (IOException e) {
                emitter.onError(e);
            }
        });

        // Subscribing on the io scheduler keeps the blocking geocoder call off the subscriber's
        // thread; observers also receive results on that io thread unless they add observeOn.
        return deviceAddressObservable
                .subscribeOn(Schedulers.io());
    }

    /**
     * Runs the same lookup synchronously on the calling thread. On an empty result or an
     * IOException it returns without touching deviceAddress, so the holder keeps whatever it held
     * before.
     */
    public static void getAddressFromLocation(Context context, DeviceAddress deviceAddress, double latitude, double longitude) {

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                String street = addresses.get(0).getFeatureName();
                String name = addresses.get(0).getThoroughfare();
                String city = addresses.get(0).getLocality();

                if (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(city) &&
                        (city.compareToIgnoreCase(street) == 0)) {

                    // city is the same as the street value
                    city = "";
                } else if (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(name) &&
                        name.compareToIgnoreCase(street) == 0) {
                    // name is the same as the street value
                    name = "";
                }

                String address = (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(name)) ? street.concat(" ").concat(name) : street;
                deviceAddress.setAddress(address);
                deviceAddress.setCity(city);
            }


        } catch (IOException e) {
            Timber.e("Error when retrieving address from location: " + e.getMessage());
        }
    }

    /**
     * Forward lookup of up to geoAddressCount candidates. It returns an empty list when the
     * geocoder throws IOException, and otherwise whatever the geocoder returned.
     */
    public static List<Address> geodecode(Context context, String addressStr, int geoAddressCount) {
        Geocoder geocoder = new Geocoder(context);
        List<Address> addressList = new ArrayList<>();
        try {
            // up to geoAddressCount address candidates matching the address string
            addressList = geocoder.getFromLocationName(addressStr, geoAddressCount);

        } catch (IOException e) {
            Timber.e(e);
        }
        return addressList;
    }
}
