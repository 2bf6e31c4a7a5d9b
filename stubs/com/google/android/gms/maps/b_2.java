package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the Google Maps client's CameraUpdateFactory (minified name), which needs Google
 * Play services on a device.
 */
public final class b_2 {

    private b_2() {
    }

    /** Centre and zoom. */
    public static a_2 a(LatLng target, float zoom) {
        return new a_2(target, zoom, null, 0);
    }

    /** Zoom only. */
    public static a_2 a(float zoom) {
        return new a_2(null, zoom, null, 0);
    }

    /** Centre only. */
    public static a_2 a(LatLng target) {
        return new a_2(target, Float.NaN, null, 0);
    }

    /** Fit the bounds, keeping padding pixels free at the map view's edges. */
    public static a_2 a(LatLngBounds bounds, int padding) {
        return new a_2(null, Float.NaN, bounds, padding);
    }
}
