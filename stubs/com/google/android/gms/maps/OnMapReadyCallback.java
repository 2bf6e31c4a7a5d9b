package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps client's OnMapReadyCallback, which needs Google Play services on a
 * device. SupportMapFragment.getMapAsync calls it with the fragment's map.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
