package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Maps client's GoogleMap (minified name), which needs Google Play
 * services on a device. It draws nothing: it keeps the markers and ground overlays added until
 * a() clears them, the camera updates it was given, the map type, the my-location flag, the
 * listeners and the info-window adapter. The user's part is played by openInfoWindow,
 * clickInfoWindow and clickMap. Inside this class the nested a_2, b_2, d_2 and e_2 hide the
 * top-level and model types of those names, which are therefore written in full.
 */
public final class c_2 {

    /** InfoWindowAdapter: a() is the whole window, b() its contents; null means the default. */
    public interface a_2 {
        View a(com.google.android.gms.maps.model.e_2 marker);

        View b(com.google.android.gms.maps.model.e_2 marker);
    }

    /** OnInfoWindowClickListener. */
    public interface b_2 {
        void a(com.google.android.gms.maps.model.e_2 marker);
    }

    /** OnInfoWindowCloseListener. */
    public interface c_3 {
        void a(com.google.android.gms.maps.model.e_2 marker);
    }

    /** OnMapClickListener. */
    public interface d_2 {
        void a(LatLng point);
    }

    /** OnMapLoadedCallback. */
    public interface e_2 {
        void i();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<com.google.android.gms.maps.model.e_2> markers = new ArrayList<>();
    private final List<com.google.android.gms.maps.model.d_2> groundOverlays = new ArrayList<>();
    private final List<com.google.android.gms.maps.a_2> cameraUpdates = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = 1;
    private boolean myLocationEnabled;
    private a_2 infoWindowAdapter;
    private b_2 infoWindowClickListener;
    private c_3 infoWindowCloseListener;
    private d_2 mapClickListener;
    private com.google.android.gms.maps.model.e_2 shownMarker;

    /** Removes all markers and ground overlays. */
    public void a() {
        markers.clear();
        groundOverlays.clear();
        shownMarker = null;
    }

    /** Map type: 1 normal, 2 satellite. */
    public void a(int type) {
        mapType = type;
    }

    public void a(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Moves the camera. */
    public void a(com.google.android.gms.maps.a_2 update) {
        cameraUpdates.add(update);
    }

    public void a(com.google.android.gms.maps.model.d_2 options) {
        groundOverlays.add(options);
    }

    public com.google.android.gms.maps.model.e_2 a(com.google.android.gms.maps.model.f options) {
        com.google.android.gms.maps.model.e_2 marker = new com.google.android.gms.maps.model.e_2(this, options);
        markers.add(marker);
        return marker;
    }

    public void a(a_2 adapter) {
        infoWindowAdapter = adapter;
    }

    public void a(b_2 listener) {
        infoWindowClickListener = listener;
    }

    public void a(c_3 listener) {
        infoWindowCloseListener = listener;
    }

    public void a(d_2 listener) {
        mapClickListener = listener;
    }

    /** The map has nothing to load, so the callback follows on the main thread. */
    public void a(final e_2 callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.i();
            }
        });
    }

    public UiSettings b() {
        return uiSettings;
    }

    public List<com.google.android.gms.maps.model.e_2> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<com.google.android.gms.maps.model.d_2> getGroundOverlays() {
        return Collections.unmodifiableList(groundOverlays);
    }

    public List<com.google.android.gms.maps.a_2> getCameraUpdates() {
        return Collections.unmodifiableList(cameraUpdates);
    }

    public int getMapType() {
        return mapType;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public com.google.android.gms.maps.model.e_2 getShownMarker() {
        return shownMarker;
    }

    /**
     * The user taps a marker: an open window closes, the adapter builds the new one (a(), else
     * b()), and the view is returned; null means the default window (or no adapter).
     */
    public View openInfoWindow(com.google.android.gms.maps.model.e_2 marker) {
        if (shownMarker != null && shownMarker != marker) {
            hideInfoWindow(shownMarker);
        }
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.a(marker);
            if (view == null) {
                view = infoWindowAdapter.b(marker);
            }
        }
        shownMarker = marker;
        return view;
    }

    /** The user taps the open info window of the marker. */
    public void clickInfoWindow(com.google.android.gms.maps.model.e_2 marker) {
        if (shownMarker != marker) {
            throw new IllegalStateException("the marker's info window is not open");
        }
        if (infoWindowClickListener != null) {
            infoWindowClickListener.a(marker);
        }
    }

    /** The user taps the map away from markers: an open window closes first. */
    public void clickMap(LatLng point) {
        if (shownMarker != null) {
            hideInfoWindow(shownMarker);
        }
        if (mapClickListener != null) {
            mapClickListener.a(point);
        }
    }

    /** Closes the marker's window if it is open, telling the close listener. */
    public void hideInfoWindow(com.google.android.gms.maps.model.e_2 marker) {
        if (shownMarker == marker) {
            shownMarker = null;
            if (infoWindowCloseListener != null) {
                infoWindowCloseListener.a(marker);
            }
        }
    }
}
