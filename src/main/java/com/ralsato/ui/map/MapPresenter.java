/*
 * Declares what a map display offers its caller: clearing, zooming to a device, a safe zone or
 * everyone, toggling satellite imagery, and adding, updating, hiding or showing device markers and
 * safe zones. MapPresenterCallback runs the other way, reporting map events such as device
 * selection and short or long clicks at a coordinate.
 */
package com.ralsato.ui.map;

import android.graphics.Bitmap;
import android.util.Pair;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.LatLng;
import com.ralsato.framework.safezonev2.SafeZoneV2;
import com.ralsato.framework.settings.model.DeviceSettingsV2;

public interface MapPresenter {
    /* Lifecycle */
    void clear();

    /* Interaction */
    void zoomToDevice(Device device);

    void zoomToSafeZone(SafeZoneV2 safeZone);

    void zoomToEveryone();

    /* Satellite View */
    boolean isSatelliteEnabled();

    void turnOnSatellite();

    void turnOffSatellite();

    /* Maintenance*/
    Pair<Marker, Circle> addOrUpdateDevice(Device device, Bitmap bitmap, float zIndex);

    void addSafeZone(SafeZoneV2 safeZone);

    void updateDeviceIcon(Device device, DeviceSettingsV2 settings);

    /**
     * This overload identifies the device by an int phone number, while the later one takes the
     * Device itself plus speed and bearing.
     */
    void updateDeviceLocation(int phoneNumber, double latitude, double longitude);

    void updateDeviceSettings(Device device, DeviceSettingsV2 settings);

    void updateDeviceLocation(Device device, double latitude, double longitude, double speed, float bearing);

    void setShowUserLocation(boolean enable, boolean isFromButton);

    void centerToUSA();

    void hideDevice(Device device);

    void showDevice(Device device);

    /**
     * Map Events
     */
    interface MapPresenterCallback {

        void locateDevice(Device device);

        void deviceSelected(Device device);

        void shortClick(LatLng latlng);

        void longClick(LatLng latlng);
    }
}
