package com.google.android.gms.maps.model;

import com.google.android.gms.maps.c_2;

/**
 * Stand-in for the Google Maps client's Marker (minified name), which needs Google Play services
 * on a device. Made by c_2 from the options it was added with: a() snippet, b() title, c() hides
 * its info window.
 */
public final class e_2 {

    private final c_2 map;
    private final f options;

    public e_2(c_2 map, f options) {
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

    public f getOptions() {
        return options;
    }
}
