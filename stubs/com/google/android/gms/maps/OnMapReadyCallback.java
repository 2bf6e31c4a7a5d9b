package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps client's OnMapReadyCallback, which needs Google Play services on a
 * device. SupportMapFragment.a(OnMapReadyCallback) calls it with the fragment's map.
 */
public interface OnMapReadyCallback {

    void a(GoogleMap map);
}
