/*
 * Draws the app's devices and safe zones on a Google map and moves its camera. Markers are kept in
 * a SparseArray keyed by device id, so adding, moving, hiding, re-iconing and zooming all look a
 * device up by id. Each marker's tag holds the latest Device for taps and phone-number updates.
 * Safe-zone circles are not tracked, and only clear() removes them, together with the markers.
 * Display density turns dp constants into pixel sizes for padding and marker icons.
 */
package com.ralsato.ui.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.util.Pair;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.safezonev2.SafeZoneV2;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.settings.model.DeviceSettingsV2;

/**
 * MapPresenter on a Google map: one marker per device, with the device's picture, tagged with the
 * device; safe zones as circles. Marker taps select the device, map taps and long taps go to the
 * callback as points.
 */
public class GoogleMapsMapPresenter implements MapPresenter {

    /**
     * Close zoom used for a single device and for the user's own place.
     */
    private static final float DEVICE_ZOOM = 16;
    private static final int MARKER_DP = 40;
    private static final float USA_ZOOM = 3;
    /**
     * Fallback view when no device is visible; this point at USA_ZOOM shows the whole country.
     */
    private static final LatLng USA = new LatLng(39.8283, -98.5795);

    private final Context context;
    private final GoogleMap map;
    private final ImageService imageService;
    /**
     * Maps device id to its marker; entries stay after hideDevice, which only hides the marker.
     */
    private final SparseArray<Marker> markers = new SparseArray<>();

    /** mapWrapperLayout (may be null) is the layout around the map view. */
    public GoogleMapsMapPresenter(Context context, GoogleMap map, ImageService imageService, MapWrapperLayout mapWrapperLayout, MapPresenterCallback callback) {
        this.context = context;
        this.map = map;
        this.imageService = imageService;
        // Without a wrapper layout the map is used as it is.
        if (mapWrapperLayout != null) {
            mapWrapperLayout.init(map);
        }
        // addOrUpdateDevice sets every marker's tag to its Device, so the cast holds for markers
        // made here.
        map.setOnMarkerClickListener(marker -> {
            callback.deviceSelected((Device) marker.getTag());
            // Returning true consumes the tap, so the map neither opens an info window nor moves
            // the camera on its own.
            return true;
        });
        // Map points are converted to the app's own LatLng type before they reach the callback.
        map.setOnMapClickListener(point -> callback.shortClick(new com.ralsato.framework.model.LatLng(point.latitude, point.longitude)));
        map.setOnMapLongClickListener(point -> callback.longClick(new com.ralsato.framework.model.LatLng(point.latitude, point.longitude)));
    }

    @Override
    public void clear() {
        map.clear();
        // map.clear() removes the markers from the map, so the array is emptied too; otherwise
        // addOrUpdateDevice would update removed markers instead of adding new ones.
        markers.clear();
    }

    @Override
    public void zoomToDevice(Device device) {
        Marker marker = markers.get(device.getId());
        // A device without a marker, because it was never added or had no position, leaves the
        // camera where it is.
        if (marker != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), DEVICE_ZOOM));
        }
    }

    @Override
    public void zoomToSafeZone(SafeZoneV2 safeZone) {
        // A box around the circle: a degree of latitude is about 111 km.
        double lat = safeZone.getLatitudeToDouble();
        double lng = safeZone.getLongitudeToDouble();
        // Half-height of the box in degrees of latitude, derived from the radius in metres.
        double dLat = safeZone.getRadius() / 111_000;
        // Degrees of longitude shrink with cos(latitude), so at 60° the box is twice as wide in
        // degrees as it is tall. The 0.01 floor keeps the division finite near the poles.
        double dLng = dLat / Math.max(0.01, Math.cos(Math.toRadians(lat)));
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
                .include(new LatLng(lat - dLat, lng - dLng))
                .include(new LatLng(lat + dLat, lng + dLng))
                .build(), padding()));
    }

    /** Fits every shown device; one is shown as close as zoomToDevice; with none, the whole USA. */
    @Override
    public void zoomToEveryone() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        int shown = 0;
        for (int i = 0; i < markers.size(); i++) {
            // Hidden devices are left out of the fit.
            if (markers.valueAt(i).isVisible()) {
                bounds.include(markers.valueAt(i).getPosition());
                shown++;
            }
        }
        if (shown == 0) {
            centerToUSA();
        } else if (shown == 1) {
            // With a single point the bounds' corners coincide, so northeast is that device's
            // position.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.build().northeast, DEVICE_ZOOM));
        } else {
            // Padding keeps the outermost markers away from the map edges.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding()));
        }
    }

    @Override
    public boolean isSatelliteEnabled() {
        // Hybrid, the type turnOnSatellite sets, is what counts as satellite here.
        return map.getMapType() == GoogleMap.MAP_TYPE_HYBRID;
    }

    @Override
    public void turnOnSatellite() {
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }

    @Override
    public void turnOffSatellite() {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    /** Devices that never reported a position get no marker (null, null). */
    @Override
    public Pair<Marker, Circle> addOrUpdateDevice(Device device, Bitmap bitmap, float zIndex) {
        if (!device.isValid()) {
            // isValid() false means no position, so no marker is created or changed.
            return new Pair<>(null, null);
        }
        LatLng position = new LatLng(device.getLatitude(), device.getLongitude());
        Marker marker = markers.get(device.getId());
        if (marker == null) {
            // A new marker takes its title from the first name and is stored, so later calls
            // update it instead of adding another.
            marker = map.addMarker(new MarkerOptions().position(position).title(device.getFirstName()).zIndex(zIndex));
            markers.put(device.getId(), marker);
        } else {
            marker.setPosition(position);
            // The z-index is set again on every update, so callers can reorder overlapping
            // markers.
            marker.setZIndex(zIndex);
        }
        // The tag is replaced by the latest Device object on each call, so taps and the
        // phone-number update see current data.
        marker.setTag(device);
        // A null bitmap keeps the marker's current icon, which is the default pin on a new marker.
        if (bitmap != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerSized(bitmap)));
        }
        // The circle slot is always null here.
        return new Pair<>(marker, null);
    }

    @Override
    public void addSafeZone(SafeZoneV2 safeZone) {
        // Circles are not stored; they disappear only through clear().
        map.addCircle(new CircleOptions()
                .center(new LatLng(safeZone.getLatitudeToDouble(), safeZone.getLongitudeToDouble()))
                .radius(safeZone.getRadius())
                .fillColor(Color.argb(0x40, 0x1E, 0x88, 0xE5)));
    }

    /** The marker's icon is the device's picture, as cached by the image service. */
    @Override
    public void updateDeviceIcon(Device device, DeviceSettingsV2 settings) {
        Marker marker = markers.get(device.getId());
        // Nothing changes when the device has no marker or the image service returns no picture.
        Bitmap picture = imageService.getCachedDevicePicture(device.getId());
        if (marker != null && picture != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerSized(picture)));
        }
    }

    /** phoneNumber is the device's GSM number, as digits. */
    @Override
    public void updateDeviceLocation(int phoneNumber, double latitude, double longitude) {
        for (int i = 0; i < markers.size(); i++) {
            Device device = (Device) markers.valueAt(i).getTag();
            // Matches the number's decimal text against the stored GSM number, so 5551234 matches
            // only "5551234"; stored text with a leading zero, plus sign or spaces does not match.
            // Every marker with that number is moved.
            if (String.valueOf(phoneNumber).equals(device.getGsmNumber())) {
                markers.valueAt(i).setPosition(new LatLng(latitude, longitude));
            }
        }
    }

    @Override
    public void updateDeviceSettings(Device device, DeviceSettingsV2 settings) {
        // The settings are stored on the Device object itself before the icon is refreshed.
        device.setSettings(settings);
        updateDeviceIcon(device, settings);
    }

    /** The stand-in map draws no heading, so speed and bearing are not shown. */
    @Override
    public void updateDeviceLocation(Device device, double latitude, double longitude, double speed, float bearing) {
        Marker marker = markers.get(device.getId());
        // Devices without a marker are ignored.
        if (marker != null) {
            marker.setPosition(new LatLng(latitude, longitude));
        }
    }

    /** Shows or hides the user's own place; from the button, also moves to it when it is known. */
    @Override
    public void setShowUserLocation(boolean enable, boolean isFromButton) {
        // Either fine or coarse location permission is enough.
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permitted) {
            // Without either permission nothing changes, since turning on the my-location layer
            // would throw a SecurityException.
            return;
        }
        map.setMyLocationEnabled(enable);
        // The camera moves only when the layer is switched on from the button, and only if some
        // provider has a fix.
        if (enable && isFromButton) {
            Location location = lastKnownLocation();
            if (location != null) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), DEVICE_ZOOM));
            }
        }
    }

    @Override
    public void centerToUSA() {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(USA, USA_ZOOM));
    }

    @Override
    public void hideDevice(Device device) {
        Marker marker = markers.get(device.getId());
        if (marker != null) {
            marker.setVisible(false);
        }
    }

    @Override
    public void showDevice(Device device) {
        Marker marker = markers.get(device.getId());
        if (marker != null) {
            marker.setVisible(true);
        }
    }

    /**
     * Called only from setShowUserLocation, after the location permissions have been checked.
     */
    @SuppressWarnings("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and the fix with the latest time wins whatever its
        // accuracy.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** A picture no larger than a marker. */
    private Bitmap markerSized(Bitmap picture) {
        // MARKER_DP in pixels: at density 2.0 that is 80 px.
        int size = (int) (MARKER_DP * context.getResources().getDisplayMetrics().density);
        // Pictures within that size are kept as they are. Larger ones are scaled to a square of
        // that size, so on a density-2 screen a 200×100 picture becomes 80×80.
        return picture.getWidth() <= size && picture.getHeight() <= size ? picture : Bitmap.createScaledBitmap(picture, size, size, true);
    }

    private int padding() {
        // 48 dp of padding around fitted bounds, which is 144 px at density 3.0.
        return (int) (48 * context.getResources().getDisplayMetrics().density);
    }
}
