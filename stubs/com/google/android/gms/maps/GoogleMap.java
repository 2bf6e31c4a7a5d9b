package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Maps client's GoogleMap, which needs Google Play services on a device.
 * It draws nothing: it keeps the markers and ground overlays added until a() clears them, the
 * camera updates it was given, the map type, the my-location flag, the listeners and the
 * info-window adapter. The user's part is played by openInfoWindow, clickInfoWindow and clickMap.
 */
public final class GoogleMap {

    /** InfoWindowAdapter: a() is the whole window, b() its contents; null means the default. */
    public interface InfoWindowAdapter {
        View a(Marker marker);

        View b(Marker marker);
    }

    /** OnInfoWindowClickListener. */
    public interface OnInfoWindowClickListener {
        void a(Marker marker);
    }

    /** OnInfoWindowCloseListener. */
    public interface OnInfoWindowCloseListener {
        void a(Marker marker);
    }

    /** OnMapClickListener. */
    public interface OnMapClickListener {
        void a(LatLng point);
    }

    /** OnMapLoadedCallback. */
    public interface OnMapLoadedCallback {
        void i();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = 1;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;
    private OnMapClickListener mapClickListener;
    private Marker shownMarker;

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
    public void a(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public void a(GroundOverlayOptions options) {
        groundOverlays.add(options);
    }

    public Marker a(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void a(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void a(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void a(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    public void a(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The map has nothing to load, so the callback follows on the main thread. */
    public void a(final OnMapLoadedCallback callback) {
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

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<GroundOverlayOptions> getGroundOverlays() {
        return Collections.unmodifiableList(groundOverlays);
    }

    public List<CameraUpdate> getCameraUpdates() {
        return Collections.unmodifiableList(cameraUpdates);
    }

    public int getMapType() {
        return mapType;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Marker getShownMarker() {
        return shownMarker;
    }

    /**
     * The user taps a marker: an open window closes, the adapter builds the new one (a(), else
     * b()), and the view is returned; null means the default window (or no adapter).
     */
    public View openInfoWindow(Marker marker) {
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
    public void clickInfoWindow(Marker marker) {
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
    public void hideInfoWindow(Marker marker) {
        if (shownMarker == marker) {
            shownMarker = null;
            if (infoWindowCloseListener != null) {
                infoWindowCloseListener.a(marker);
            }
        }
    }
}
