// Stand-in for the Google Maps SDK (play-services-maps), which draws with Google Play services and
// cannot run on these machines. Same package and names; only the members the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
