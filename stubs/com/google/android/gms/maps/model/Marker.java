package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for the Google Maps client's Marker, which needs Google Play services on a device.
 * Made by GoogleMap from the options it was added with: snippet and title are the options'.
 */
public final class Marker {

    private final GoogleMap map;
    private final MarkerOptions options;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
