package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for the Google Maps client's Marker, which needs Google Play services on a device.
 * Made by GoogleMap from the options it was added with: a() snippet, b() title, c() hides its
 * info window.
 */
public final class Marker {

    private final GoogleMap map;
    private final MarkerOptions options;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String a() {
        return options.getSnippet();
    }

    public String b() {
        return options.getTitle();
    }

    public void c() {
        map.hideInfoWindow(this);
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
