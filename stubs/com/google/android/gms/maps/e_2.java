package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps client's OnMapReadyCallback (minified name), which needs Google
 * Play services on a device. SupportMapFragment.a(e_2) calls it with the fragment's map.
 */
public interface e_2 {

    void a(c_2 map);
}
