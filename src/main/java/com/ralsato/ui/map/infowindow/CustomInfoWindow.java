/*
 * Info window built on BaseInfoWindow; it passes its constructor arguments straight to the base
 * class and leaves getInfoWindow to the base implementation.
 */
package com.ralsato.ui.map.infowindow;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.settings.model.DeviceSettingsV2;
import com.ralsato.ui.map.GoogleMapsMapPresenter;
import com.ralsato.ui.map.MapWrapperLayout;

public class CustomInfoWindow extends BaseInfoWindow {

    public CustomInfoWindow(Context context, MapWrapperLayout mapWrapperLayout, OnInfoWindowClicked callback) {
        super(context, mapWrapperLayout, callback);
    }

    @Override
    protected void updateInfoWindow(final MarkerState state) {
    }

    @Override
    public void createInfoWindow(Marker marker, Device device, DeviceSettingsV2 deviceSettings, CharSequence content, GoogleMapsMapPresenter.Callback googleMapsMapPresenter) {
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The result is whatever BaseInfoWindow builds for this marker.
        return super.getInfoWindow(marker);
    }
}
